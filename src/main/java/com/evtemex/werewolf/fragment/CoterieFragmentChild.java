package com.evtemex.werewolf.fragment;

import android.os.Bundle;
import android.support.v4.app.o;
import android.support.v4.app.y;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.a.a.a.b_2;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.ColumnTabAdapter;
import com.evtemex.werewolf.api.ApiRequests;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.ColumnItem;
import com.evtemex.werewolf.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class CoterieFragmentChild extends o implements ResultCallback {

    private View rootView;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    public static CoterieFragmentChild newInstance() {
        return new CoterieFragmentChild();
    }

    @Override
    public View a(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        if (rootView == null) {
            ThemeUtils.applyTheme(d());
            rootView = paramLayoutInflater.inflate(R.layout.fragment_video, paramViewGroup, false);
            ButterKnife.bind(this, rootView);

            recyclerView.setLayoutManager(new LinearLayoutManager(c()));

            recyclerView.setHasFixedSize(true);

            TypedValue style = new TypedValue();
            c().getTheme().resolveAttribute(R.attr.bg_toolbar, style, true);
            columnAdapter = new ColumnTabAdapter(c(), R.layout.item_prop_tab);
            columnAdapter.j();

            recyclerView.setAdapter(columnAdapter);

            recyclerView.a(new com.a.a.a.a.c.a_2() {
                @Override
                public void e(b_2 adapter, View view, int position) {
                    columnAdapter.setSelectedPosition(position);
                    columnAdapter.c();
                    showColumn(position);
                }
            });
            loadColumns();
        }
        ViewGroup localViewGroup = (ViewGroup) this.rootView.getParent();
        if (localViewGroup != null) {
            localViewGroup.removeView(this.rootView);
        }
        ButterKnife.bind(this, rootView);
        return this.rootView;
    }

    private ColumnTabAdapter columnAdapter;
    private List<ColumnItem> columns = new ArrayList();

    private void loadColumns() {
        ApiRequests.loadCoterieSorts(this);
    }

    private void showColumn(int index) {
        y fragmentTransaction = f().a();
        StarFragment fragment = StarFragment.newInstance(columns.get(index).getId());
        fragmentTransaction.b(R.id.frame, fragment);
        fragmentTransaction.b();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

    }

    @Override
    public void onSuccess(Object data, String title) {
        columns = (List<ColumnItem>) data;
        columnAdapter.a(columns);
        if (columns.size() > 0) {
            showColumn(0);
        }
    }

    @Override
    public void handleBackPress() {

    }


    @Override
    public void o() {
        super.o();
        ButterKnife.unbind(this);
    }

    @Override
    public void p() {
        super.p();
    }

}

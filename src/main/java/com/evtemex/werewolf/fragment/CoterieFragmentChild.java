/*
 * Shows a list of column tabs and swaps a StarFragment for the selected column into R.id.frame. On
 * first creation it inflates and caches the view, sets up ColumnTabAdapter and a tap listener, and
 * calls loadColumns, whose result arrives in onSuccess. onSuccess stores the result as the shared
 * columns list, fills the adapter and shows the first column. Tapping a row marks it selected and
 * shows that column. showColumn indexes into columns, so columns has to hold the loaded list
 * before any tap or show.
 */
package com.evtemex.werewolf.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.ColumnTabAdapter;
import com.evtemex.werewolf.api.ApiRequests;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.ColumnItem;
import com.evtemex.werewolf.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class CoterieFragmentChild extends Fragment implements ResultCallback {

    private View rootView;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    public static CoterieFragmentChild newInstance() {
        return new CoterieFragmentChild();
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        if (rootView == null) {
            ThemeUtils.applyTheme(getActivity());
            rootView = paramLayoutInflater.inflate(R.layout.fragment_video, paramViewGroup, false);
            ButterKnife.bind(this, rootView);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            recyclerView.setHasFixedSize(true);

            TypedValue style = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.bg_toolbar, style, true);
            columnAdapter = new ColumnTabAdapter(getContext(), R.layout.item_prop_tab);
            columnAdapter.openLoadMore();

            recyclerView.setAdapter(columnAdapter);

            // A tap moves the selection, redraws every row so the highlight follows, and replaces
            // the frame content with the tapped column.
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    columnAdapter.setSelectedPosition(position);
                    columnAdapter.notifyDataSetChanged();
                    showColumn(position);
                }
            });
            loadColumns();
        }
        // A cached rootView may still have a parent from an earlier view, and it must be detached
        // before it can be returned again.
        ViewGroup localViewGroup = (ViewGroup) this.rootView.getParent();
        if (localViewGroup != null) {
            localViewGroup.removeView(this.rootView);
        }
        ButterKnife.bind(this, rootView);
        return this.rootView;
    }

    private ColumnTabAdapter columnAdapter;
    /**
     * Starts empty and is replaced as a whole by each onSuccess. showColumn reads ids from it by
     * position, which matches the adapter's rows because the adapter is given this same list.
     */
    private List<ColumnItem> columns = new ArrayList();

    private void loadColumns() {
        // ApiRequests reports back to this fragment's onSuccess or onFailure.
        ApiRequests.loadCoterieSorts(this);
    }

    private void showColumn(int index) {
        // Replaces whatever sits in R.id.frame with a new StarFragment built from the column's id;
        // for example, index 2 shows the third column.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        StarFragment fragment = StarFragment.newInstance(columns.get(index).getId());
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onSuccess(Object data, String tag) {
        // The unchecked cast expects the column request to deliver a List of ColumnItem.
        columns = (List<ColumnItem>) data;
        columnAdapter.setNewData(columns);
        // An empty list leaves the frame as it was, and no column is shown.
        if (columns.size() > 0) {
            showColumn(0);
        }
    }

    @Override
    public void onFailure() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

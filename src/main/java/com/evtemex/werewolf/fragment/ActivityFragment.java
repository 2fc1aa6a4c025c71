package com.evtemex.werewolf.fragment;

import android.os.Bundle;
import android.support.v4.app.o;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.evtemex.werewolf.adapter.ActivityAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.ActivityData;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;

public class ActivityFragment extends o implements ResultCallback {

    private View rootView;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private ActivityAdapter adapter;

    public static ActivityFragment newInstance() {
        return new ActivityFragment();
    }

    @Override
    public View a(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        if (rootView == null) {
            ThemeUtils.applyTheme(d());
            rootView = paramLayoutInflater.inflate(R.layout.fragment_list, paramViewGroup, false);
            ButterKnife.bind(this, rootView);

            recyclerView.setLayoutManager(new LinearLayoutManager(c()));
            recyclerView.setHasFixedSize(true);

            TypedValue style = new TypedValue();
            c().getTheme().resolveAttribute(R.attr.bg_toolbar, style, true);

            swipeRefreshLayout.setColorSchemeColors(style.data);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.b_2() {
                @Override
                public void a() {
                    loadData();
                }
            });
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    loadData();
                }
            });

            adapter = new ActivityAdapter(c(), R.layout.item_activity);
            adapter.j();
            adapter.c(View.inflate(c(), R.layout.view_activity_empty, null));
            //绑定加载更多监听事件
            adapter.a(new b_2.a_2() {
                @Override
                public void a() {
                    loadMore();
                }
            });
            recyclerView.setAdapter(adapter);
        }
        ViewGroup localViewGroup = (ViewGroup) this.rootView.getParent();
        if (localViewGroup != null) {
            localViewGroup.removeView(this.rootView);
        }
        ButterKnife.bind(this, rootView);
        return this.rootView;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

    }

    /**
     * 加载更多
     */
    private void loadMore() {
        String id = adapter.e().size() > 0 ? adapter.e().get(adapter.e().size() - 1).getId() : "0";
        String id_2 = DesUtils.encryptWithDefaultKey(id);
        new RequestSubscriber(this, "doMore").subscribe(ApiClient.createService().getActivityList(id_2));
    }

    /**
     * 加载最新数据
     */
    private void loadData() {
        String uid_2 = DesUtils.encryptWithDefaultKey("0");
        new RequestSubscriber(this, "doPost").subscribe(ApiClient.createService().getActivityList(uid_2));

    }


    @Override
    public void onSuccess(Object res, String type) {
        swipeRefreshLayout.setRefreshing(false);
        if (type.equals("doPost")) {
            ActivityData result = (ActivityData) res;
            adapter.a(result.getActivity_list());
        } else {
            ActivityData result = (ActivityData) res;
            adapter.b(result.getActivity_list());
            adapter.d();
        }
        if (((ActivityData) res).getIsfinal() == 1) {
            adapter.a(true);
        }
    }

    @Override
    public void handleBackPress() {
        swipeRefreshLayout.setRefreshing(false);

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

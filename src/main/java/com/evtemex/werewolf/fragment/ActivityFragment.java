/*
 * Shows a pull-to-refresh, paged list of activities. The inflated root view is cached in rootView,
 * so the adapter, listeners and first load are set up once per fragment instance, while
 * ButterKnife is rebound on every onCreateView. Refresh and the initial post both call loadData,
 * which requests the list from id "0" under tag "doPost". The adapter's load-more hook calls
 * loadMore, which requests from the last item's id under tag "doMore". onSuccess uses the tag to
 * replace or append the data, and stops paging when the response is marked final.
 */
package com.evtemex.werewolf.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.ActivityAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.ActivityData;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;

public class ActivityFragment extends Fragment implements ResultCallback {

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
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // Only the first call builds the view; later calls reuse the cached rootView.
        if (rootView == null) {
            ThemeUtils.applyTheme(getActivity());
            rootView = paramLayoutInflater.inflate(R.layout.fragment_list, paramViewGroup, false);
            ButterKnife.bind(this, rootView);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setHasFixedSize(true);

            TypedValue style = new TypedValue();
            // Resolves the theme's bg_toolbar attribute, and style.data is passed as the spinner
            // colour so it follows the applied theme.
            getContext().getTheme().resolveAttribute(R.attr.bg_toolbar, style, true);

            swipeRefreshLayout.setColorSchemeColors(style.data);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }
            });
            // Posting to the view's queue runs this after the current layout pass, so the spinner
            // shows while the first load runs.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    loadData();
                }
            });

            adapter = new ActivityAdapter(getContext(), R.layout.item_activity);
            adapter.openLoadMore();
            adapter.setEmptyView(View.inflate(getContext(), R.layout.view_activity_empty, null));
            //绑定加载更多监听事件
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMore();
                }
            });
            recyclerView.setAdapter(adapter);
        }
        // A cached rootView can still sit in the container of an earlier view, and a view that
        // already has a parent cannot be added again, so it is detached first.
        ViewGroup localViewGroup = (ViewGroup) this.rootView.getParent();
        if (localViewGroup != null) {
            localViewGroup.removeView(this.rootView);
        }
        // Rebinds the fields that onDestroyView cleared, since a cached view skips the first-time
        // bind above.
        ButterKnife.bind(this, rootView);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Pages by the id of the last loaded item, or "0" when the list is empty. For example, if
        // the last item's id is "57", the next request is built from "57".
        String id = adapter.getData().size() > 0 ? adapter.getData().get(adapter.getData().size() - 1).getId() : "0";
        String id_2 = DesUtils.encryptWithDefaultKey(id);
        new RequestSubscriber(this, "doMore").subscribe(ApiClient.createService().getActivities(id_2));
    }

    /**
     * 加载最新数据
     */
    private void loadData() {
        String id_2 = DesUtils.encryptWithDefaultKey("0");
        new RequestSubscriber(this, "doPost").subscribe(ApiClient.createService().getActivities(id_2));

    }


    @Override
    public void onSuccess(Object res, String tag) {
        // The field is null once onDestroyView() has unbound the views.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // "doPost" replaces the whole list, as on first load or refresh. Any other tag, such as
        // "doMore", appends the new items and ends the adapter's loading state.
        if (tag.equals("doPost")) {
            ActivityData result = (ActivityData) res;
            adapter.setNewData(result.getActivity_list());
        } else {
            ActivityData result = (ActivityData) res;
            adapter.addData(result.getActivity_list());
            adapter.loadMoreComplete();
        }
        // getIsfinal() == 1 marks the last page for either tag, and loadMoreEnd(true) then tells
        // the adapter there are no more pages.
        if (((ActivityData) res).getIsfinal() == 1) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onFailure() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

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

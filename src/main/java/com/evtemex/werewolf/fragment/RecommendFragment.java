/*
 * Shows a vertical list of recommendations with swipe refresh, paging and a search menu item.
 * onCreateView builds the list, refresh layout and adapter once and posts the first refresh; later
 * calls reuse the cached root view and rebind it. refresh and loadMore both call getRecommend:
 * refresh sends an empty id tagged "doPost", and loadMore sends the encrypted id of the last
 * loaded item tagged "doMore". onSuccess replaces or appends by tag. Both onSuccess and onFailure
 * stop the spinner while the refresh layout is still bound.
 */
package com.evtemex.werewolf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.SearchActivity;
import com.evtemex.werewolf.adapter.RecommendAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.RecommendData;
import com.evtemex.werewolf.util.DensityUtil;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.widget.TopSpacingItemDecoration;

import java.util.ArrayList;

public class RecommendFragment extends Fragment implements ResultCallback {

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private View rootView;
    private RecommendAdapter adapter;

    private void loadMore() {

        // Unlike the grid fragments, an empty list falls back to an empty last id. A load-more
        // before any data arrives then sends the same id as refresh, but under "doMore", which
        // appends.
        String lastId = adapter.getData().size() > 0 ?
                adapter.getData().get(adapter.getData().size() - 1).getId() : "";
        String encLastId = DesUtils.encryptWithDefaultKey(lastId);

        new RequestSubscriber(this, "doMore").subscribe(
                ApiClient.createService().getRecommend(encLastId)
        );

    }

    private void refresh() {

        new RequestSubscriber(this, "doPost").subscribe(
                ApiClient.createService().getRecommend("")
        );

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        if (rootView == null) {
            ThemeUtils.applyTheme(getActivity());
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
            ButterKnife.bind(this, rootView);

            // Lets this fragment add to the options menu; onCreateOptionsMenu then fills the menu
            // from R.menu.main.
            setHasOptionsMenu(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // A spacing of 10 dp, converted to pixels, is given to the top-spacing decoration.
            recyclerView.addItemDecoration(new TopSpacingItemDecoration(DensityUtil.dp2px(getContext(), 10.0F)));
            recyclerView.setHasFixedSize(true);

            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.bg_toolbar, typedValue, true);
            swipeRefreshLayout.setColorSchemeColors(typedValue.data);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
            // Posted so it runs after this method returns; it shows the spinner and starts the
            // first load.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    refresh();
                }
            });

            // Starts with an empty list, so the first page arrives through setNewData after
            // refresh.
            adapter = new RecommendAdapter(getContext(), new ArrayList<RecommendData.RecommendListBean>());
            adapter.openLoadMore();
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMore();
                }
            });
            recyclerView.setAdapter(adapter);
        }
        // Detaches the cached view from an earlier container, since a view can have only one
        // parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Rebind on every call because onDestroyView() nulls both bound fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the items of R.menu.main, whatever the activity or other
        // fragments added.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onSuccess(Object result, String tag) {
        // The field is null once onDestroyView() has unbound the views.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // "doPost" replaces the list. Any other tag appends the page and then calls
        // loadMoreComplete().
        if (tag.equals("doPost")) {
            adapter.setNewData(((RecommendData) result).getRecommend_list());
        } else {
            adapter.addData(((RecommendData) result).getRecommend_list());
            adapter.loadMoreComplete();
        }

        if (((RecommendData) result).getIsfinal() == 1) {
            // Passes false here, where the grid fragments pass true.
            adapter.loadMoreEnd(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.search:
                // Opens SearchActivity with a "type" extra of 1; returning true below marks the
                // item as handled.
                startActivity(new Intent(getContext(), SearchActivity.class).putExtra("type", 1));
                break;
            default:
                // Any other item goes to the default handling, which returns false.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onFailure() {
        // The field is null once onDestroyView() has unbound the views, so it is checked before
        // use.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields but keeps rootView and adapter, which is why both callbacks check
        // swipeRefreshLayout for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows one category's article list with pull-to-refresh and paging. Requests go through
 * RequestSubscriber with a tag: doPost for a refresh that replaces the list, doMore for a page
 * appended after the last loaded article. The category and the cursor are encrypted with DesUtils'
 * default key before they are sent. onSuccess and onFailure both stop the spinner. The root is
 * cached in rootView, so setup and the first refresh run once per instance.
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
import com.evtemex.werewolf.adapter.StrategyAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.data.ArticleData;

public class StrategyFragment extends Fragment implements ResultCallback {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private View rootView;
    private String category;
    private StrategyAdapter strategyAdapter;

    public StrategyFragment() {
    }

    public StrategyFragment(String category) {
        this.category = category;
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }


    private void loadMore() {
        // The category is encrypted on every call, while the field keeps the plain value.
        String category = DesUtils.encryptWithDefaultKey(this.category);
        // For an empty list the cursor stays "", and it is encrypted like any other id before the
        // request.
        String lastId = "";
        if (strategyAdapter.getData().size() > 0) {
            lastId = strategyAdapter.getData().get(strategyAdapter.getData().size() - 1).getId();
        }

        String last_articleId = DesUtils.encryptWithDefaultKey(lastId);
        new RequestSubscriber(this, "doMore").subscribe(ApiClient.createService().getArticleList(category, last_articleId));
    }

    private void refresh() {
        String category = DesUtils.encryptWithDefaultKey(this.category);
        // A refresh passes an empty last id as is, without encrypting it, and tags the reply
        // doPost.
        new RequestSubscriber(this, "doPost").subscribe(ApiClient.createService().getArticleList(category, ""));
    }

    public static StrategyFragment newInstance(String category) {

        return new StrategyFragment(category);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            category = getArguments().getString("category");
            // The theme is applied before inflating, so both the layout and the bg_toolbar lookup
            // below resolve against it.
            ThemeUtils.applyTheme(getActivity());
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
            ButterKnife.bind(this, rootView);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Tells RecyclerView that changes to the adapter's content do not change the
            // RecyclerView's own size.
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
            // Posted to run after the current UI-thread work, where it shows the spinner and
            // starts the first load.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    refresh();
                }
            });
            strategyAdapter = new StrategyAdapter(getContext(), R.layout.item_strategy);
            // Turns on the adapter's load-more support. When the adapter asks for the next page,
            // it calls loadMore.
            strategyAdapter.openLoadMore();
            strategyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMore();
                }
            });

            recyclerView.setAdapter(strategyAdapter);
        }
        // A view can have only one parent, so the cached root is detached from its previous
        // container before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void onSuccess(Object o, String tag) {
        // The spinner is stopped for both a refresh result and a page result, while the view is
        // bound (onDestroyView() nulls the field).
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Any tag other than doPost is handled as a page to append after the current items.
        if (tag.equals("doPost")) {
            strategyAdapter.setNewData(((ArticleData) o).getArticle_list());
        } else {
            strategyAdapter.addData(((ArticleData) o).getArticle_list());
            strategyAdapter.loadMoreComplete();
        }

        // An isfinal of 1 marks loading as ended in the adapter, after the data for this reply has
        // already been applied.
        if (((ArticleData) o).getIsfinal() == 1) {
            strategyAdapter.loadMoreEnd(true);
        }


    }

    @Override
    public void onFailure() {
        // A failed request only stops the spinner and leaves the list content as it is.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields while rootView stays cached for the next onCreateView.
        ButterKnife.unbind(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}

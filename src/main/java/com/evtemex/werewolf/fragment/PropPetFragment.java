/*
 * Loads pets page by page into the grid described on the class. onCreateView builds the grid,
 * refresh layout and adapter once, keeps the root view for later calls, and posts a first refresh.
 * refresh and loadMore both call getPetList with no category: refresh passes an empty string
 * tagged "doPost", and loadMore passes the encrypted id of the last loaded pet tagged "doMore".
 * onSuccess stops the spinner and then replaces or appends the adapter's items by tag. It ends
 * paging when the result's isfinal is 1.
 */
package com.evtemex.werewolf.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.PetListAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.PropPetData;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.widget.GridSpacingItemDecoration;

/**
 * Three-column grid from getPetList, refreshed by swipe and paged through the adapter's load-more
 * callback.
 */
public class PropPetFragment extends Fragment implements ResultCallback {

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Inflated once and returned on every later onCreateView, so the adapter and its data outlive
     * view re-creation.
     */
    private View rootView;
    private PetListAdapter adapter;

    private void loadMore() {

        // The last pet's id is the paging cursor, so at least one item must be loaded before this
        // runs.
        String lastId = adapter.getData().get(adapter.getData().size() - 1).getId();
        String encLastId = DesUtils.encryptWithDefaultKey(lastId);

        // The "doMore" tag makes onSuccess append the page and call loadMoreComplete.
        new RequestSubscriber(this, "doMore").subscribe(
                ApiClient.createService().getPetList(encLastId)
        );

    }

    private void refresh() {

        // The "doPost" tag makes onSuccess replace the whole list with this page.
        new RequestSubscriber(this, "doPost").subscribe(
                ApiClient.createService().getPetList("")
        );

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
            ButterKnife.bind(this, rootView);

            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            // Three columns, matching the span count of the layout manager.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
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
            // Runs from the view's message queue after this method returns; it shows the spinner
            // and starts the first load.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    refresh();
                }
            });

            // Pet rows use the item_prop_pet layout, and the adapter's load-more callback drives
            // loadMore.
            adapter = new PetListAdapter(getContext(), R.layout.item_prop_pet);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMore();
                }
            });
            recyclerView.setAdapter(adapter);
        }

        // Detaches the cached view from any earlier container, because a view can have only one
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
            adapter.setNewData(((PropPetData) result).getPet_list());
        } else {
            adapter.addData(((PropPetData) result).getPet_list());
            adapter.loadMoreComplete();
        }

        // For example, a page with isfinal 1 ends paging through loadMoreEnd(true), whichever tag
        // brought it.
        if (((PropPetData) result).getIsfinal() == 1) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields but keeps rootView and adapter, so the next onCreateView rebinds
        // them instead of rebuilding.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

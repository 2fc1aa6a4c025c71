/*
 * Shows the props of one category in a three-column grid with swipe refresh and paging.
 * onCreateView reads the category id from the arguments, builds the views and adapter once, and
 * posts the first refresh. refresh and loadMore both call getPropList with the category id passed
 * through DesUtils.encryptWithDefaultKey. refresh sends an empty last id under the tag "doPost",
 * and loadMore sends the encrypted id of the last loaded item under "doMore". onSuccess uses that
 * tag to replace or append the adapter's data.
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
import com.evtemex.werewolf.adapter.PropListAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.PropData;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.widget.GridSpacingItemDecoration;

public class PropFragment extends Fragment implements ResultCallback {

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private View rootView;
    private PropListAdapter adapter;
    private String categoryId;

    private void loadMore() {

        String encCategoryId = DesUtils.encryptWithDefaultKey(categoryId);
        // Paging resumes after the last item shown, so that item's id is the cursor; this needs at
        // least one item to be loaded already.
        String lastId = adapter.getData().get(adapter.getData().size() - 1).getId();
        String encLastId = DesUtils.encryptWithDefaultKey(lastId);

        new RequestSubscriber(this, "doMore").subscribe(
                ApiClient.createService().getPropList(encCategoryId, encLastId)
        );

    }

    private void refresh() {

        String encCategoryId = DesUtils.encryptWithDefaultKey(categoryId);
        new RequestSubscriber(this, "doPost").subscribe(
                ApiClient.createService().getPropList(encCategoryId, "")
        );

    }

    public PropFragment() {
    }

    /**
     * Puts the id in the arguments bundle as well as the field, because a fragment the framework
     * re-creates goes through the no-argument constructor and gets back only its arguments.
     */
    public PropFragment(String categoryId) {
        this.categoryId = categoryId;
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        setArguments(args);
    }


    public static PropFragment newInstance(String categoryId) {

        return new PropFragment(categoryId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        if (rootView == null) {
            // Read from the arguments rather than the field, so a re-created instance still has
            // its category.
            categoryId = getArguments().getString("categoryId");
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
            ButterKnife.bind(this, rootView);
            // setup views
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            // The span count of 3 matches the grid layout manager set above.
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
            // Posted to the view's message queue so it runs after this method returns; it shows
            // the refresh spinner and then starts the first load.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    refresh();
                }
            });

            adapter = new PropListAdapter(getContext(), R.layout.item_prop);
            // The adapter is built only in the first-time block, so loaded items and paging state
            // survive view re-creation.
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMore();
                }
            });
            recyclerView.setAdapter(adapter);
        }

        // A cached root view may still sit in an earlier container and must be detached before it
        // is returned, since a view can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Rebind on every call because onDestroyView() unbinds, which nulls both bound fields.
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
            adapter.setNewData(((PropData) result).getProp_list());
        } else {
            adapter.addData(((PropData) result).getProp_list());
            adapter.loadMoreComplete();
        }

        // An isfinal of 1 ends paging with loadMoreEnd(true), after either a refresh or an
        // appended page.
        if (((PropData) result).getIsfinal() == 1) {
            adapter.loadMoreEnd(true);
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

/*
 * Shows one category's star list with pull-to-refresh and paging. A refresh requests the first
 * page with tag doPost and replaces the adapter's data. The adapter's load-more callback requests
 * the entries after the last shown id with tag doMore, and that reply is appended. Both replies
 * reach onSuccess, which tells them apart by tag, stops the spinner and ends paging when the reply
 * marks the last page. The root is cached in rootView, so setup and the first refresh run once per
 * instance.
 */
package com.evtemex.werewolf.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.StarListAdapter;
import com.evtemex.werewolf.api.ApiRequests;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.data.StarData;
import com.evtemex.werewolf.data.UserData;

public class StarFragment extends Fragment implements ResultCallback {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private View rootView;
    private StarListAdapter starAdapter;
    /**
     * Read again from the arguments in onCreateView, so it is set even when the fragment is
     * recreated without the one-argument constructor.
     */
    private String category;

    public StarFragment() {
    }

    @SuppressLint("ValidFragment")
    public StarFragment(String category) {
        this.category = category;
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }


    /**
     * The cursor is the id of the last loaded item, or "0" for an empty list. If the list ends in
     * an item with id "42", the request carries "42" together with the current user's id.
     */
    private void loadMore() {
        String lastId = "0";
        if (starAdapter.getData().size() > 0) {
            lastId = starAdapter.getData().get(starAdapter.getData().size() - 1).getId();
        }

        UserData user = new UserData(getContext());
        ApiRequests.loadCoterieStars(this, category, lastId, user.getId(), "doMore");
    }

    /**
     * Always starts from "0" and tags the reply doPost, so onSuccess replaces the list instead of
     * appending to it.
     */
    private void refresh() {
        UserData user = new UserData(getContext());
        ApiRequests.loadCoterieStars(this, category, "0", user.getId(), "doPost");
    }

    public static StarFragment newInstance(String category) {

        return new StarFragment(category);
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
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.bg_toolbar, typedValue, true);
            // The resolved data of the bg_toolbar theme attribute becomes the spinner colour.
            swipeRefreshLayout.setColorSchemeColors(typedValue.data);
            swipeRefreshLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
            // Posted to run after the current UI-thread work, where it shows the spinner and
            // starts the first load. The null check skips this if onDestroyView has already nulled
            // the field.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                        refresh();
                    }
                }
            });

            starAdapter = new StarListAdapter(getContext(), R.layout.item_star);
            // Turns on the adapter's load-more support. When the adapter asks for the next page,
            // it calls loadMore.
            starAdapter.openLoadMore();
            starAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMore();
                }
            });

            recyclerView.setAdapter(starAdapter);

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
        // The spinner is stopped only while the view is bound and actually refreshing.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Any tag other than doPost is handled as a page to append.
        if (tag.equals("doPost")) {
            StarData data = (StarData) o;
            starAdapter.setNewData(data.getStar_list());
            // The empty view is inflated and set again on each refresh result, so an empty first
            // page shows it.
            View emptyView = LinearLayout.inflate(getContext(), R.layout.view_star_empty, null);
            starAdapter.setEmptyView(emptyView);
        } else {
            starAdapter.addData(((StarData) o).getStar_list());
            starAdapter.loadMoreComplete();
        }

        // An isfinal of 1 marks loading as ended in the adapter, after the data for this reply has
        // already been applied.
        if (((StarData) o).getIsfinal() == 1) {
            starAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onFailure() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Exceptions while setting the empty view are printed and swallowed, so onFailure does
        // not throw.
        try{
            View emptyView = LinearLayout.inflate(getContext(), R.layout.view_star_empty, null);
            starAdapter.setEmptyView(emptyView);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound fields. Callbacks that arrive later depend on the null checks of
        // swipeRefreshLayout.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}

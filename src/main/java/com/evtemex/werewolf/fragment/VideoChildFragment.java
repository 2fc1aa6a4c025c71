/*
 * Shows one category's videos in a two-column grid with pull-to-refresh and paging. Requests go
 * through ApiRequests.loadVideoList with a tag: doPost for a refresh that replaces the list,
 * doMore for the page after the last loaded item, which is appended. onSuccess tells the replies
 * apart by tag and ends paging on the last page. An empty view with a fixed message is set once
 * when the view is first built. The root is cached in rootView, so that setup and the first
 * refresh run once per instance.
 */
package com.evtemex.werewolf.fragment;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.NewsListAdapter;
import com.evtemex.werewolf.api.ApiRequests;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.data.NewsData;

public class VideoChildFragment extends Fragment implements ResultCallback {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private View rootView;
    /**
     * Read again from the arguments in onCreateView, so it is set even when the fragment is
     * recreated without the one-argument constructor.
     */
    private String category;

    private NewsListAdapter videoAdapter;

    public VideoChildFragment() {

    }

    @SuppressLint("ValidFragment")
    public VideoChildFragment(String category) {
        this.category = category;
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }

    /**
     * The cursor is the id of the last loaded item, or "0" for an empty list. If the list ends in
     * an item with id "17", the request carries "17".
     */
    private void loadMore() {
        String last_articleId = "0";
        if (videoAdapter.getData().size() > 0) {
            last_articleId = videoAdapter.getData().get(videoAdapter.getData().size() - 1).getId();
        }

        ApiRequests.loadVideoList(this, category, last_articleId, "doMore");
    }


    /**
     * Always starts from "0" and tags the reply doPost, so onSuccess replaces the list.
     */
    private void refresh() {
        String last_articleId = "0";

        ApiRequests.loadVideoList(this, category, last_articleId, "doPost");
    }

    public static VideoChildFragment newInstance(String category) {

        return new VideoChildFragment(category);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            category = getArguments().getString("category");
            ThemeUtils.applyTheme(getActivity());
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
            ButterKnife.bind(this, rootView);

            // Lays items out in two columns.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.setHasFixedSize(true);
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.bg_toolbar, typedValue, true);
            swipeRefreshLayout.setColorSchemeColors(typedValue.data);
            swipeRefreshLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
            // Posted to run after the current UI-thread work. The null check skips it if
            // onDestroyView has already nulled the field.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                        refresh();
                    }
                }
            });
            // Turns on load-more for this adapter. When the adapter asks for the next page, it
            // calls loadMore.
            videoAdapter = new NewsListAdapter(getContext(), R.layout.item_video_content);
            videoAdapter.openLoadMore();
            videoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMore();
                }
            });

            recyclerView.setAdapter(videoAdapter);

            // The empty view is built once with a fixed message before any data arrives, and it
            // stays set across later refreshes.
            View emptyView = LinearLayout.inflate(getContext(), R.layout.view_star_empty, null);
            ((TextView) emptyView.findViewById(R.id.tv)).setText("暂无视频");
            videoAdapter.setEmptyView(emptyView);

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
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Any tag other than doPost is handled as a page to append.
        if (tag.equals("doPost")) {
            NewsData data = (NewsData) o;
            videoAdapter.setNewData(data.getArticle_list());
        } else {
            videoAdapter.addData(((NewsData) o).getArticle_list());
            videoAdapter.loadMoreComplete();
        }

        // An isfinal of 1 marks loading as ended in the adapter, after this reply's items have
        // been applied.
        if (((NewsData) o).getIsfinal() == 1) {
            videoAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onFailure() {
        // A failure only stops the spinner, leaving the list and the empty view as they were.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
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

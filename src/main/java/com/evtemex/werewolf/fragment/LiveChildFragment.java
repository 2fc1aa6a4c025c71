/*
 * Loads the live streams of one category through ApiRequests.loadLiveListByTag and shows them with
 * a white background, a pull-to-refresh spinner and a fallback text when the list is empty. The
 * view, adapter and empty view are set up once and kept in rootView. Later onCreateView calls
 * detach that view from any old parent and bind the fields again. The first posted load and each
 * swipe both call loadLiveList, and onSuccess stops the spinner and hands the reply's list to the
 * adapter.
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

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.LiveListAdapter;
import com.evtemex.werewolf.api.ApiRequests;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.LiveListData;
import com.evtemex.werewolf.util.ThemeUtils;

/**
 * Two-column grid of live streams for one category. Each reply goes to adapter.setNewData as a
 * whole, with no paging.
 */
public class LiveChildFragment extends Fragment implements ResultCallback {
    /**
     * Kept in the arguments too, so a fragment that Android re-creates through the no-arg
     * constructor reads it back in onCreateView.
     */
    private String category;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private View rootView;
    private LiveListAdapter adapter;

    public LiveChildFragment() {
    }

    @SuppressLint("ValidFragment")
    public LiveChildFragment(String category) {
        this.category = category;
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }

    /**
     * The reply comes back to this fragment's onSuccess or onFailure. category must already be
     * set, which onCreateView does before the first load is posted.
     */
    private void loadLiveList() {
        ApiRequests.loadLiveListByTag(this, category);
    }

    public static LiveChildFragment newInstance(String category) {
        return new LiveChildFragment(category);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null)
        {
            // Read before anything is posted, so the first loadLiveList already sends the right
            // category.
            category = getArguments().getString("category");

            ThemeUtils.applyTheme(getActivity());

            rootView = inflater.inflate(R.layout.fragment_list, container,
                    false);
            ButterKnife.bind(this, rootView);

            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                    2));
            // setHasFixedSize tells RecyclerView that changes in the adapter's content do not
            // change the view's own size, so it can skip a full relayout on each update.
            recyclerView.setHasFixedSize(true);


            final TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.bg_toolbar, typedValue, true);
            swipeRefreshLayout.setColorSchemeColors(typedValue.data);
            swipeRefreshLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadLiveList();
                }
            });
            // The runnable waits in the view's queue until onCreateView has returned, so adapter
            // is set by the time the reply reaches onSuccess.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    loadLiveList();
                }
            });

            adapter = new LiveListAdapter(getContext(), R.layout.item_video_content);
            adapter.openLoadMore();
            recyclerView.setAdapter(adapter);

            // This empty-state view goes to adapter.setEmptyView, and its text is set here rather
            // than taken from view_star_empty.
            View emptyView = LinearLayout.inflate(getContext(), R.layout.view_star_empty, null);
            ((TextView) emptyView.findViewById(R.id.tv)).setText("暂无直播");
            adapter.setEmptyView(emptyView);
        }

        // A view can have only one parent, and the cached view may still be attached from an
        // earlier creation, so it is detached first.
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
    public void onSuccess(Object data, String tag) {
        // isRefreshing is checked first, so a reply that arrives while no spinner is showing
        // leaves the layout alone. The field is null after onDestroyView.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // When the list in the reply is empty, the adapter shows the empty view given to
        // setEmptyView in onCreateView.
        adapter.setNewData(((LiveListData) data).getList());
    }

    @Override
    public void onFailure() {
        // The previous list stays on screen; only the spinner is stopped.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only the bound fields. rootView and adapter stay for the next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

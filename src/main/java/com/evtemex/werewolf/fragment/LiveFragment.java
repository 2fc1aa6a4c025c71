/*
 * Shows a list of live categories and swaps a LiveChildFragment into the frame container for the
 * chosen one. onCreateView builds the view only once and keeps it in rootView; that first build
 * requests the tags through ApiRequests with this fragment as the callback. onSuccess stores the
 * list, hands it to the adapter and shows the first entry 100 ms later. A tap selects a row and
 * shows its entry after the same delay, and both paths read liveList through showChildAt.
 */
package com.evtemex.werewolf.fragment;

import android.content.Intent;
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.SearchActivity;
import com.evtemex.werewolf.adapter.LiveTabAdapter;
import com.evtemex.werewolf.api.ApiRequests;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.data.LiveData;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends Fragment implements ResultCallback {

    private View rootView;

    public static LiveFragment newInstance() {
        return new LiveFragment();
    }
    private LiveTabAdapter liveTabAdapter;
    /**
     * Holds the list from the last successful response; showChildAt indexes into it, so a position
     * is only valid once a response with at least that many entries has arrived.
     */
    private List<LiveData.ListBean> liveList = new ArrayList<>();
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private void loadData() {
        ApiRequests.loadLiveTags(this);
    }

    /**
     * Replaces whatever child is in R.id.frame with a LiveChildFragment for the entry's id in
     * string form, e.g. id 7 becomes "7".
     */
    private void showChildAt(int position){
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame,LiveChildFragment.newInstance("" + liveList.get(position).getId()) );
        fragmentTransaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is built only on the first call; rootView survives onDestroyView, so a later
        // call reuses the adapter and loaded data instead of requesting the tags again.
        if (rootView == null) {
            ThemeUtils.applyTheme(getActivity());
            rootView = inflater.inflate(R.layout.fragment_live, container, false);
            ButterKnife.bind(this,rootView);
            recyclerView.setLayoutManager( new LinearLayoutManager(getContext()));
            recyclerView.setHasFixedSize(true);
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.bg_toolbar, typedValue, true);
            liveTabAdapter = new LiveTabAdapter(getContext(),R.layout.item_prop_tab);
            liveTabAdapter.openLoadMore();
            recyclerView.setAdapter(liveTabAdapter);
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    // Records the tapped row in the adapter and rebinds every row before the
                    // delayed switch of the child fragment.
                    liveTabAdapter.setSelectedPosition(position);
                    liveTabAdapter.notifyDataSetChanged();
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showChildAt(position);
                        }
                    },100);
                }
            });
            loadData();
        }

        // A reused rootView may still belong to the container of an earlier view, and adding a
        // view that already has a parent throws an IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Binds again on every call because onDestroyView unbinds and sets recyclerView to null.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSuccess(Object response, String tag) {
        // Once onDestroyView() has unbound the views there is no list to fill.
        if (recyclerView == null) {
            return;
        }
        // The response arrives as an untyped Object; this unchecked cast assumes the tag request
        // delivers a list of ListBean.
        liveList = (List<LiveData.ListBean>) response;
        // A null or empty list leaves both the adapter and the child frame unchanged.
        if (liveList != null && liveList.size() > 0) {
            liveTabAdapter.setNewData(liveList);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showChildAt(0);
                }
            },100);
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

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        startActivity(new Intent(getContext(),SearchActivity.class).putExtra("type",4));
    }
}

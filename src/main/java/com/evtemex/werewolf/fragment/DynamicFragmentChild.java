/*
 * Shows one tab of the dynamics feed as a pull-to-refresh list, sorted "hot" when tabType is 1 and
 * "new" otherwise. The hot tab also gets a list header holding a two-column grid of talk items,
 * which are requested once, when the view is first built. Requests go through ApiClient and
 * RequestSubscriber with DesUtils-encrypted arguments, and replies return to onSuccess. onSuccess
 * sorts them by type: DynamicData updates the list and a List fills the header grid. The page
 * counter decides whether a list reply replaces the data or extends it.
 */
package com.evtemex.werewolf.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.evtemex.werewolf.adapter.DynamicAdapter;
import com.evtemex.werewolf.adapter.DynamicTalkAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.DynamicData;
import com.evtemex.werewolf.data.TalkItem;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.widget.FullyGridLayoutManager;
import com.evtemex.werewolf.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragmentChild extends Fragment implements ResultCallback {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set only by createHeaderView, so it is assigned only on tab 1, where the header is built.
     */
    RecyclerView headRecyclerView;
    private DynamicAdapter adapter;


    private View rootView;
    private List<DynamicData.DynamicListBean> dataList = new ArrayList<>();
    /**
     * Kept in the arguments too, so a fragment that Android re-creates through the no-arg
     * constructor reads it back in onCreateView.
     */
    private int tabType = 1;
    /**
     * Filled from a List reply in onSuccess and handed to a new DynamicTalkAdapter each time.
     */
    private List<TalkItem> talkItems;


    /**
     * Starts at 1 and resets to 1 on pull-to-refresh. onSuccess uses it only to choose between
     * adapter.setNewData and adapter.addData.
     */
    private int page = 1;

    public DynamicFragmentChild() {

    }

    @SuppressLint("ValidFragment")
    public DynamicFragmentChild(int type) {
        tabType = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }


    /**
     * Inflates the header and sets up its grid but gives it no adapter; bindTalkAdapter supplies
     * one once talk items arrive. The span lookup reads headRecyclerView's adapter, so it works
     * only after that adapter has been set.
     */
    private View createHeaderView() {
        View view = LinearLayout.inflate(getContext(), R.layout.view_dynamic_child_head, null);
        headRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);


        final FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getContext(),
                2);

        // the banner header spans both columns
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return headRecyclerView.getAdapter().getItemViewType(position) == 0 ? 2 : 1;
            }
        });
        headRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2,
                1, true));
        headRecyclerView.setLayoutManager(layoutManager);
        return view;
    }

    private void bindTalkAdapter() {
        DynamicTalkAdapter talkAdapter = new DynamicTalkAdapter(getContext(), talkItems);
        headRecyclerView.setAdapter(talkAdapter);
    }

    /**
     * page is not changed here. The refresh listener sets it to 1 before calling, and the first
     * posted load relies on its starting value of 1, so both replies replace the list.
     */
    private void loadFirstPage() {
        // Both the user id and the tab tag go through DesUtils.encryptWithDefaultKey. The first
        // page sends an unencrypted empty string as the second argument.
        String user_id = DesUtils.encryptWithDefaultKey(new UserData(getContext()).getId());
        String order_type = DesUtils.encryptWithDefaultKey("new");
        if (tabType == 1)
            order_type = DesUtils.encryptWithDefaultKey("hot");

        new RequestSubscriber(this).subscribe(ApiClient.createService().getDynamicHome(
                user_id, "", order_type));
    }

    /**
     * page goes up before the request is sent, so its reply arrives with page above 1 and is
     * appended. Example: the first load runs at page 1, the first load-more raises it to 2 and the
     * next to 3, and a pull-to-refresh sets it back to 1.
     */
    private void loadNextPage() {
        page++;
        String user_id = DesUtils.encryptWithDefaultKey(new UserData(getContext()).getId());
        // last_id holds the encrypted id of the last element in adapter.getData(), or an
        // encrypted empty string when there is none.
        String last_id = DesUtils.encryptWithDefaultKey(adapter.getData().size() > 0 ? adapter.getData().get(adapter.getData().size() - 1).getId() : "");
        String order_type = DesUtils.encryptWithDefaultKey("new");
        if (tabType == 1)
            order_type = DesUtils.encryptWithDefaultKey("hot");
        new RequestSubscriber(this).subscribe(ApiClient.createService().getDynamicHome(
                user_id, last_id, order_type));
    }


    public static DynamicFragmentChild newInstance(int type) {
        return new DynamicFragmentChild(type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null)
        {
            // The type is read before the adapter and header are set up, since both depend on it.
            tabType = getArguments().getInt("type");
            rootView = inflater.inflate(R.layout.fragment_list, container,
                    false);
            ButterKnife.bind(this, rootView);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            final TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.bg_toolbar, typedValue, true);
            swipeRefreshLayout.setColorSchemeColors(typedValue.data);

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    page = 1;
                    loadFirstPage();
                }
            });
            // Posted so it runs after onCreateView has returned, by which point adapter exists for
            // the reply.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    loadFirstPage();
                }
            });

            adapter = new DynamicAdapter(getContext(), dataList);
            if (tabType == 1) {
                adapter.addHeaderView(createHeaderView());
            }
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadNextPage();
                }
            });
            recyclerView.setAdapter(adapter);


            // The talk list is requested only after the adapter and header exist, because its
            // reply goes through bindTalkAdapter into headRecyclerView.
            if (tabType==1) {
                new RequestSubscriber(this).subscribe(ApiClient.createService().getTalkList());
            }
        }

        // The cached view may still belong to an old container, and a view can have only one
        // parent, so it is detached here.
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
        // Replies are told apart by type rather than by the tag: DynamicData feeds the list
        // and a List feeds the header grid.
        if (data instanceof DynamicData) {

            // The field is null once onDestroyView() has unbound the views.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // A list reply that follows a refresh replaces everything, including items from
            // earlier load-more pages.
            if (page == 1) {
                adapter.setNewData(((DynamicData) data).getDynamic_list());
            } else {
                adapter.addData(((DynamicData) data).getDynamic_list());
                adapter.loadMoreComplete();
            }
            // This check sits outside the if/else, so a one-page feed stops load-more after its
            // first reply.
            if (((DynamicData) data).getIsfinal() == 1) {
                adapter.loadMoreEnd(false);
            }
        }
        // Any List reply is taken as talk items; the element type is not tested before the cast.
        if (data instanceof List) {
            talkItems = (List<TalkItem>) data;
            bindTalkAdapter();
        }
    }

    @Override
    public void onFailure() {
        // Only the spinner is stopped. page and the adapter's data keep their values.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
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

/*
 * Shows the signed-in user's own posts in a pull-to-refresh list with paging. A refresh requests
 * posts with an empty last id and replaces the list. Reaching the end of the list requests posts
 * after the last shown item and appends them. Both responses arrive in onSuccess, told apart by
 * the tags "doPost" and "doMore", and a response flagged as final ends paging.
 */
package com.evtemex.werewolf.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.DynamicAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.DynamicData;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;

import java.util.ArrayList;

public class MyDynamicListActivity extends BaseActivity implements ResultCallback {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private DynamicAdapter adapter;

    private void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        // The refresh spinner takes the colour of the theme's bg_toolbar attribute. It is resolved
        // at run time, so it follows the theme applied in onCreate.
        theme.resolveAttribute(R.attr.bg_toolbar, typedValue, true);
        int toolbarColor = typedValue.data;
        swipeRefreshLayout.setColorSchemeColors(toolbarColor);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Posting delays the first refresh until the layout is attached, so the spinner can show
        // while the first posts load.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                refresh();
            }
        });
        // The adapter starts empty; its first items arrive through refresh.
        adapter = new DynamicAdapter(context, new ArrayList<DynamicData.DynamicListBean>());
        // called when the list is scrolled to its end
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initToolbar() {
        toolbarTitle.setText("我的帖子");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void refresh() {
        // refresh encodes the raw user id itself, while loadMore sends the stored desId. The last
        // id is left empty here, whereas loadMore passes the last shown item's id.
        String userId = DesUtils.encryptWithDefaultKey(new UserData(context).getId());
        new RequestSubscriber(this, "doPost").subscribe(ApiClient.createService().getMyDynamics(userId, ""));
    }

    private void loadMore() {
        String desId = new UserData(context).getDesId();
        // The paging cursor is the id of the last item shown. With three items it is the third
        // item's id, encoded before sending; with an empty list it is an encoded empty string.
        String lastId = adapter.getData().size() > 0 ? (adapter.getData().get(adapter.getData().size() - 1)).getId() : "";
        lastId = DesUtils.encryptWithDefaultKey(lastId);
        new RequestSubscriber(this, "doMore").subscribe(ApiClient.createService().getMyDynamics(desId, lastId));
    }

    @Override
    public void onSuccess(Object result, String tag) {
        // The spinner is stopped first for both tags, since a pull or the initial refresh may be
        // showing it.
        swipeRefreshLayout.setRefreshing(false);
        if (tag.equals("doPost")) {
            // doPost replaces the whole list. doMore appends and calls loadMoreComplete so the
            // adapter can request the next page later.
            adapter.setNewData(((DynamicData) result).getDynamic_list());
        } else {
            adapter.addData(((DynamicData) result).getDynamic_list());
            adapter.loadMoreComplete();
        }
        // An isfinal of 1 ends paging; loadMoreEnd(true) stops further load-more requests from the
        // adapter.
        if (((DynamicData) result).getIsfinal() == 1) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onFailure() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        ButterKnife.bind(this);
        initToolbar();
        // initToolbar runs before initList, and both run after ButterKnife.bind has filled the
        // view fields they use.
        initList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @OnClick(R.id.img_toolbar_left)
    public void onViewClicked() {
        onBackPressed();
    }
}

/*
 * Shows a pull-to-refresh, paged list of likes for the current user. onCreate applies the theme
 * and binds the views, then sets up the toolbar and the list, and the list starts the first
 * request itself. requestLikes and loadMore both call getMyLikes. The response reaches onSuccess
 * with the tag "doPost" or "doMore", which either replaces or appends the adapter's data and ends
 * paging once the response's isfinal flag is set.
 */
package com.evtemex.werewolf.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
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
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.data.DynamicData;
import com.evtemex.werewolf.data.LikeData;
import com.evtemex.werewolf.data.UserData;

import java.util.ArrayList;
import java.util.List;

public class MyZanListActivity extends BaseActivity implements ResultCallback {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Assigned in initRecycler and used by onSuccess and loadMore, so it must exist before any
     * response or scroll event arrives.
     */
    private DynamicAdapter adapter;

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.bg_toolbar, typedValue, true);
        swipeRefreshLayout.setColorSchemeColors(typedValue.data);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestLikes();
            }
        });
        // Posted rather than run inline, so it runs after onCreate returns, by which point adapter
        // has been assigned below. That order lets the first response find an adapter.
        swipeRefreshLayout.post(new Runnable() {
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                requestLikes();
            }
        });
        List<DynamicData.DynamicListBean> data = new ArrayList<>();
        adapter = new DynamicAdapter(context, data);
        // load-more listener: fetches the next page when the list end is reached
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initToolbar() {
        toolbarTitle.setText("赞我的");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Fetches the first page. The user id is passed through DesUtils here, and the second argument
     * is empty, unlike loadMore, which sends the last item's id. The "doPost" tag makes onSuccess
     * replace the list.
     */
    private void requestLikes() {
        String userId = DesUtils.encryptWithDefaultKey(new UserData(context).getId());
        new RequestSubscriber(this, "doPost").subscribe(ApiClient.createService()
                .getMyLikes(userId, ""));
    }


    /**
     * Pages from the last loaded item. With 20 items it sends the 20th item's id, and with none it
     * sends an empty id. Unlike requestLikes, the user id comes ready from getDesId instead of
     * being encrypted here.
     */
    private void loadMore() {
        String userId = new UserData(context).getDesId();
        String lastId;
        if (adapter.getData().size() > 0) {
            lastId = adapter.getData().get(adapter.getData().size() - 1).getId();
        } else {
            lastId = "";
        }
        lastId = DesUtils.encryptWithDefaultKey(lastId);
        new RequestSubscriber(this, "doMore").subscribe(ApiClient.createService()
                .getMyLikes(userId, lastId));
    }

    @Override
    public void onSuccess(Object object, String tag) {
        // Either kind of response stops the spinner. The casts below expect every result delivered
        // to this callback to be a LikeData.
        swipeRefreshLayout.setRefreshing(false);
        // Any tag other than "doPost" (here only "doMore") appends the new items. It then releases
        // the adapter's load-more state with loadMoreComplete.
        if (tag.equals("doPost")) {
            adapter.setNewData(((LikeData) object).getLike_list());
        } else {
            adapter.addData(((LikeData) object).getLike_list());
            adapter.loadMoreComplete();
        }

        // Only isfinal == 1 calls adapter.loadMoreEnd(true). Any other value leaves the adapter as it was.
        if (((LikeData) object).getIsfinal() == 1) {
            adapter.loadMoreEnd(true);
        }
    }


    @Override
    public void onFailure() {
        // The null check covers a failure that arrives while the field is null, as it is after the
        // binder's unbind.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView, so the inflated views and the
        // bg_toolbar lookup in initRecycler use this theme.
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        ButterKnife.bind(this);
        initToolbar();
        initRecycler();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu holds no items.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        // The search id is consumed without any action, home goes back, and every other id is
        // passed to the superclass.
        if (id == R.id.search) {

        } else if (id == android.R.id.home) {
            onBackPressed();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @OnClick(R.id.img_toolbar_left)
    public void onViewClicked() {
        onBackPressed();
    }
}

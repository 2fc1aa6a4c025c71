/*
 * Shows a paged list of dynamics for one talk, whose id and title come from the starting intent.
 * initList sets up pull-to-refresh and starts the first load. loadTalks fetches the first page
 * tagged doPost, and loadMoreTalks fetches the page after the last shown item tagged doMore. Both
 * replies reach onSuccess, which uses the tag to replace or append the list and stops paging when
 * the server marks the last page.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.DynamicAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.data.DynamicData;
import com.evtemex.werewolf.data.UserData;

import java.util.ArrayList;

public class TalkListActivity extends BaseActivity implements ResultCallback {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private String talkId;
    private DynamicAdapter talkAdapter;

    private void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        TypedValue value = new TypedValue();
        // The refresh spinner takes the color of the theme's bg_toolbar attribute. Resolving with
        // true follows references, so value.data holds the color itself.
        getTheme().resolveAttribute(R.attr.bg_toolbar, value, true);
        swipeRefreshLayout.setColorSchemeColors(value.data);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTalks();
            }
        });
        // Posted so it runs after layout, when setRefreshing(true) can show. By then talkAdapter
        // below is set, which onSuccess needs.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadTalks();
            }
        });
        talkAdapter = new DynamicAdapter(context, new ArrayList<DynamicData.DynamicListBean>());
        // next page
        talkAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreTalks();
            }
        });
        recyclerView.setAdapter(talkAdapter);
    }

    private void initToolbar() {
        toolbarTitle.setText(getIntent().getStringExtra("title"));
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Sends an empty last id to ask for the first page; the tag doPost makes onSuccess replace the
     * list.
     */
    private void loadTalks() {
        String desId = DesUtils.encryptWithDefaultKey(new UserData(context).getId());
        String desTalkId = DesUtils.encryptWithDefaultKey(talkId);
        new RequestSubscriber(this, "doPost").subscribe(ApiClient.createService().getTalkDynamics(desId, "", desTalkId));
    }

    private void loadMoreTalks() {
        String desId = new UserData(context).getDesId();
        // The last shown item's id marks where the next page starts. With an empty list this falls
        // back to an empty string, as for the first page.
        String lastId = talkAdapter.getData().size() > 0 ? talkAdapter.getData().get(talkAdapter.getData().size() - 1).getId() : "";
        String encLastId = DesUtils.encryptWithDefaultKey(lastId);
        String desTalkId = DesUtils.encryptWithDefaultKey(talkId);
        new RequestSubscriber(this, "doMore").subscribe(ApiClient.createService().getTalkDynamics(desId, encLastId, desTalkId));
    }

    @Override
    public void onSuccess(Object result, String tag) {
        // The spinner stops on every reply, whether first page or more.
        swipeRefreshLayout.setRefreshing(false);
        // Any tag other than doPost is treated as a load-more reply: items are appended and the
        // load-more footer is released for the next request.
        if (tag.equals("doPost")) {
            talkAdapter.setNewData(((DynamicData) result).getDynamic_list());
        } else {
            talkAdapter.addData(((DynamicData) result).getDynamic_list());
            talkAdapter.loadMoreComplete();
        }
        // no more pages
        if (((DynamicData) result).getIsfinal() == 1) {
            // isfinal of 1 marks the last page and ends load-more; any other value leaves paging
            // on.
            talkAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onFailure() {
        // The null check covers a failure that arrives when the view field is not set.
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
        // talkId must be read before initList, because the load it starts uses talkId.
        talkId = getIntent().getStringExtra("id");
        initToolbar();
        initList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The search item is consumed with no action, while home acts as back.
        if (item.getItemId() == R.id.search) {

        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}

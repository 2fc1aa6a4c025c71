/*
 * Shows a list screen whose rows are made locally rather than fetched. onCreate binds the views,
 * sets up the toolbar, then gives a RecyclerView a TalkAdapter with an image header,
 * pull-to-refresh and load-more. The first fill and each refresh replace the list with ten new
 * random items. Each load-more request adds ten more after one second, so the list keeps growing.
 */
package com.evtemex.werewolf.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.TalkAdapter;
import com.evtemex.werewolf.util.ScreenUtils;
import com.evtemex.werewolf.data.StrategyItem;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpecialPlayActivity extends BaseActivity {


    private List<String> titles = new ArrayList<>();
    private TalkAdapter strategyAdapter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.img_toolbar_left)
    ImageView imgToolbarLeft;
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        ButterKnife.bind(this);
        initToolbar();
        initRecyclerView();
    }


    private void initToolbar() {
        // On API 19 and later the toolbar container grows by the status bar height and pads its
        // top by the same amount, keeping its content below the status bar. For example, a 56px
        // container with a 24px status bar becomes 80px tall with 24px of top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = rlToolbar.getLayoutParams();
            int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
            rlToolbar.setPadding(0, statusBarHeight, 0, 0);
            layoutParams.height = layoutParams.height + statusBarHeight;
            rlToolbar.setLayoutParams(layoutParams);
        }
        //设置返回
        tvToolbarTitle.setText("特色玩法");
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(toolbar);
        // The action bar's own title is hidden because the custom title TextView set above shows
        // it instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }



    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned on and straight off, so none stays visible. The new items
                // are built synchronously, so there is nothing to wait for.
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.setRefreshing(false);
                strategyAdapter.setNewData(createStrategyItems());
            }
        });

        // Posted, so it runs after onCreate returns. By then strategyAdapter, which is created
        // further down, has been assigned. Run inline here, it would find the adapter still null.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.setRefreshing(false);
                strategyAdapter.setNewData(createStrategyItems());
            }
        });
        ImageView imageView = (ImageView) LinearLayout.inflate(context, R.layout.img_recycler_head, null);
        strategyAdapter = new TalkAdapter(context, R.layout.item_strategy);
        strategyAdapter.openLoadMore();
        strategyAdapter.addHeaderView(imageView);
        strategyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Adds the next ten items one second after the request, through a Handler on the
                // looper of the thread that made the request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        strategyAdapter.loadMoreEnd(false);
                        strategyAdapter.addData(createStrategyItems());
                    }
                }, 1000);
            }
        });
        recyclerView.setAdapter(strategyAdapter);
    }

    /**
     * Builds ten StrategyItem rows titled with the numbers 1 to 10 and a fixed image value. Each
     * gets a count that is a random 0–99 turned into a string, and a type of 1–4, since nextInt(4)
     * gives 0–3 and one is added.
     */
    private List<Object> createStrategyItems() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            StrategyItem item = new StrategyItem();
            item.setTitle("乘坐摩天轮玩法" + (i + 1));
            item.setImg("123");
            Random random = new Random();
            item.setCount(random.nextInt(100) + "");
            item.setType(random.nextInt(4) + 1);
            list.add(item);
        }
        return list;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.search) {

        } else if (id == android.R.id.home) {
            onBackPressed();
        } else {
            // Items this method doesn't handle go to the superclass. The search and home branches
            // return true to mark the event as consumed.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }
}

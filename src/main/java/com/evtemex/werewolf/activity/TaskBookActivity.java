/*
 * Shows a list screen with a custom toolbar and a pull-to-refresh list of generated strategy items
 * under a header image. onCreate inflates the layout, binds the views, then sets up the toolbar
 * and the list, in that order. The list's data comes from createStrategyItems. A refresh, and the
 * first post after setup, replace the adapter's contents with ten new items, while each load-more
 * request appends ten more after a one-second delay. The adapter field is shared by these
 * callbacks and is assigned during initRecyclerView after the listeners that use it are created.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.TalkAdapter;
import com.evtemex.werewolf.data.StrategyItem;
import com.evtemex.werewolf.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TaskBookActivity extends BaseActivity {
    @Bind(R.id.img_toolbar_left)
    ImageView imgToolbarLeft;
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private List<String> items = new ArrayList<>();
    private TalkAdapter adapter;


    //初始化标题栏
    private void setUpToolbar() {
        // From KitKat on, the status bar height is added both as top padding and to the
        // container's height. For example, a 150 px container with a 60 px status bar becomes 210
        // px with 60 px padding, so the toolbar content sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = rlToolbar.getLayoutParams();
            int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
            rlToolbar.setPadding(0, statusBarHeight, 0, 0);
            layoutParams.height = layoutParams.height + statusBarHeight;
            rlToolbar.setLayoutParams(layoutParams);
        }
        tvToolbarTitle.setText("任务宝典");
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        // setSupportActionBar must come before getSupportActionBar, which would otherwise return
        // no bar. The built-in title is then hidden so only tvToolbarTitle shows text.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The indicator is switched on and straight off, and the new items are then set
                // synchronously in the same call.
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.setRefreshing(false);
                adapter.setNewData(createStrategyItems());
            }
        });
        // The posted runnable runs only after this method returns and the view is laid out, by
        // which time adapter has been assigned below, so it fills the list once on open.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.setRefreshing(false);
                adapter.setNewData(createStrategyItems());
            }
        });


        // The header is inflated with no parent and then handed to the adapter, which places it
        // above the items.
        ImageView img = (ImageView) LinearLayout.inflate(context, R.layout.img_recycler_head, null);
        img.setImageResource(R.mipmap.ic_map);
        adapter = new TalkAdapter(context, R.layout.item_strategy);
        adapter.openLoadMore();
        adapter.addHeaderView(img);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // The Handler is created inside a callback on the main thread, so the delayed
                // append runs on that thread 1000 ms later. No count limits the appends here, and
                // each request adds ten more items.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.loadMoreEnd(false);
                        adapter.addData(createStrategyItems());
                    }
                }, 1000);
            }
        });


        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds ten items titled Lv.1 to Lv.10 from i + 1. Count is a random 0 to 99 stored as a
     * string, and type is nextInt(4) + 1, so 1 to 4.
     */
    private List<Object> createStrategyItems() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            StrategyItem item = new StrategyItem();

            item.setTitle("普隆德拉南门 Lv." + (i + 1));
            item.setImg("123");
            Random random = new Random();
            item.setCount("" + random.nextInt(100));
            item.setType(random.nextInt(4) + 1);
            list.add(item);
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        // Binding must follow setContentView so the views exist, and both setup methods rely on
        // the bound fields.
        ButterKnife.bind(this);
        setUpToolbar();
        initRecyclerView();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The search item is consumed without any action.
            case R.id.search:
                break;
            // android.R.id.home is the toolbar's navigation (back) icon.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }

        return true;
    }

}

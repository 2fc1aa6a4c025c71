/*
 * Lists jobs in three grids, one per level, with pull-to-refresh. onCreate binds views, sets up
 * the toolbar, then the lists, which configures the three grids, schedules the initial load and
 * creates one adapter per grid. loadJobs sends the job-list request with this activity as
 * callback; onSuccess stops the spinner and bindJobs splits the result by level into the three
 * adapters, while onFailure only stops the spinner and leaves the previous lists shown.
 */
package com.evtemex.werewolf.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.JobGuideAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.JobGuideItem;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.widget.FullyGridLayoutManager;
import com.evtemex.werewolf.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class JobGuideActivity extends BaseActivity implements ResultCallback {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.recyclerView1)
    RecyclerView recyclerView1;

    @Bind(R.id.recyclerView2)
    RecyclerView recyclerView2;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    private JobGuideAdapter level0Adapter, level1Adapter, level2Adapter;


    /**
     * 绑定更新职业数据
     */
    private void bindJobs(List<JobGuideItem> jobGuideItemList) {
        // Fresh lists on each call, so setNewData replaces the previous contents instead of adding
        // to them; an empty response empties all three grids.
        List<JobGuideItem> level0List = new ArrayList<>();
        List<JobGuideItem> level1List = new ArrayList<>();
        List<JobGuideItem> level2List = new ArrayList<>();

        for (JobGuideItem item : jobGuideItemList) {
            // Levels are compared as strings: "0" and "1" get their own grid and anything else
            // falls to the third. For levels "0", "2", "1", "3" the grids receive one, one and two
            // items. A null level fails here.
            if (item.getLevel().equals("0")) {
                level0List.add(item);
            } else if (item.getLevel().equals("1")) {
                level1List.add(item);
            } else {
                level2List.add(item);
            }
        }

        level0Adapter.setNewData(level0List);
        level1Adapter.setNewData(level1List);
        level2Adapter.setNewData(level2List);
    }

    private void initToolbar() {
        toolbarTitle.setText("职业指南");
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);

        setSupportActionBar(toolbar);
        // The built-in title is hidden because the name is shown in toolbarTitle instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initRecyclerViews() {

        recyclerView.setLayoutManager(new FullyGridLayoutManager(context, 5));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 5, true));

        recyclerView1.setLayoutManager(new FullyGridLayoutManager(context, 5));
        recyclerView1.addItemDecoration(new GridSpacingItemDecoration(5, 5, true));

        recyclerView2.setLayoutManager(new FullyGridLayoutManager(context, 5));
        recyclerView2.addItemDecoration(new GridSpacingItemDecoration(5, 5, true));

        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.bg_toolbar, tv, true);
        swipeRefreshLayout.setColorSchemeColors(tv.data);
        // A pull and the initial load both go through loadJobs; the spinner is cleared in
        // onSuccess or onFailure.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadJobs();
            }
        });
        //首次加载
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadJobs();
            }
        });


        level0Adapter = new JobGuideAdapter(context, R.layout.item_jobguide);
        level1Adapter = new JobGuideAdapter(context, R.layout.item_jobguide);
        level2Adapter = new JobGuideAdapter(context, R.layout.item_jobguide);


        recyclerView.setAdapter(level0Adapter);
        recyclerView1.setAdapter(level1Adapter);
        recyclerView2.setAdapter(level2Adapter);
    }

    private void loadJobs() {
        new RequestSubscriber(this).subscribe(ApiClient.createService().getJobList());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_guide);
        ButterKnife.bind(this);

        initToolbar();
        initRecyclerViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search:
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @Override
    public void onSuccess(Object data, String tag) {
        swipeRefreshLayout.setRefreshing(false);
        // The data is cast without checks, so the request's result must be a list of JobGuideItem;
        // the tag is ignored.
        bindJobs((List<JobGuideItem>) data);
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
    }
}

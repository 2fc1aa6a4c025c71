/*
 * Shows the guide page for one job passed in the launching intent: a collapsing header with the
 * job's background image, a toolbar titled with the job name, and a tabbed pager whose tabs depend
 * on the stored game mode. onCreate applies the theme, inflates and binds views and reads the job,
 * then sets up the toolbar, banner and tabs; all three read jobItem, so it is read first.
 */
package com.evtemex.werewolf.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.JobGuidePagerAdapter;
import com.evtemex.werewolf.data.JobGuideItem;
import com.evtemex.werewolf.util.DensityUtil;
import com.evtemex.werewolf.util.ScreenUtils;
import com.evtemex.werewolf.util.SpUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class JobActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;

    @Bind(R.id.tabsviewpager)
    ViewPager viewpager;

    @Bind(R.id.banner)
    ImageView banner;

    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    private JobGuidePagerAdapter pagerAdapter;

    private JobGuideItem jobItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views and
        // the theme attributes resolved later pick it up.
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job);
        ButterKnife.bind(this);

        // The intent must carry a JobGuideItem under "item"; without it jobItem is null and
        // setupToolbar fails on getTitle.
        jobItem = (JobGuideItem) getIntent().getSerializableExtra("item");

        setupToolbar();
        loadBanner();
        initTabs();
    }

    private void setupToolbar() {
        // On KitKat and later the toolbar grows by the status bar height and pads its top by the
        // same amount: a 56px toolbar with a 24px status bar becomes 80px tall with 24px top
        // padding. The layout must give the toolbar a fixed height for this sum to hold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams =  toolbar.getLayoutParams();
            int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
            toolbar.setPadding(0,statusBarHeight,0,0);
            layoutParams.height=layoutParams.height+statusBarHeight;
            toolbar.setLayoutParams(layoutParams);
        }

        collapsingToolbar.setTitle(jobItem.getTitle());
        // The expanded title is transparent, so the job name only shows once the header collapses.
        collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);

        setSupportActionBar(toolbar);
    }

    private void initTabs() {
        List<String> strings = new ArrayList<>();

        // Mode 0 gives three tabs and any other stored value gives four; the list order is the tab
        // order handed to the adapter.
        Integer gameMode=(Integer)SpUtils.getValue(context, "GAME",0);
        if(gameMode==0) {
            strings.add("技能详情");
            strings.add("属性加点");
            strings.add("冒险者攻略");
        }else {
            strings.add("角色介绍");
            strings.add("装备");
            strings.add("转职");
            strings.add("相关攻略");
        }

        TypedValue tv = new TypedValue();

        // Selected tab text takes its color from the theme's bg_toolbar attribute, resolved
        // through references, so it follows the applied theme.
        getTheme().resolveAttribute(R.attr.bg_toolbar, tv, true);

        tabs.setSelectTextColor(tv.data);
        tabs.setTextColor(ContextCompat.getColor(context, R.color.et_hite));
        tabs.setTextSize(DensityUtil.dp2px(context, 14));
        tabs.setIndicatorWidth(DensityUtil.dp2px(context, 25));
        tabs.setTypeface(null, Typeface.NORMAL);
        pagerAdapter = new JobGuidePagerAdapter(getSupportFragmentManager(), strings, jobItem);
        viewpager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewpager);
    }

    private void loadBanner() {
        Picasso.with(context).load(jobItem.getBg_img()).into(banner);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search:
                break;
            // The toolbar's home icon acts like the back key; search is consumed with no action,
            // and every other item goes to the base class.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}

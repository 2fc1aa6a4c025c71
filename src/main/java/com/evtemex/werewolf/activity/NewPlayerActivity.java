/*
 * Builds a tabbed guide screen. On newer Android versions the toolbar extends under the status
 * bar, and a pager holds one empty fragment per title, linked to a tab strip. onCreate must bind
 * the views before initToolbar and initTabs, because both read the bound fields. initTabs fills
 * the title list that the pager adapter reads for its page count and titles.
 */
package com.evtemex.werewolf.activity;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.util.DensityUtil;
import com.evtemex.werewolf.util.ScreenUtils;
import com.evtemex.werewolf.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class NewPlayerActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.img_toolbar_left)
    ImageView imgToolbarLeft;
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Filled by initTabs before the adapter is set. The adapter reads it live, so getCount and
     * getPageTitle follow its current contents.
     */
    private List<String> tabTitles = new ArrayList<>();

    private void initToolbar() {
        // From KitKat on, the header gets top padding equal to the status bar height and grows by
        // the same amount, which keeps the toolbar below the bar. For example, a 56px header with
        // a 24px bar becomes 80px tall with 24px of top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams1 = rlToolbar.getLayoutParams();
            int statusHeight = ScreenUtils.getStatusBarHeight(context);
            //获取通知栏高度
            rlToolbar.setPadding(0, statusHeight, 0, 0);
            layoutParams1.height = statusHeight + layoutParams1.height;
            rlToolbar.setLayoutParams(layoutParams1);
        }
        tvToolbarTitle.setText("新手入门");
        // The navigation icon reports android.R.id.home, which onOptionsItemSelected turns into a
        // back press.
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initTabs() {
        tabTitles.add("入门引导");
        tabTitles.add("转职流程");
        tabTitles.add("NPC");
        tabTitles.add("地图");
        tabTitles.add("附魔");

        tabs.setSelectTextColor(ContextCompat.getColor(context, R.color.text_title));
        tabs.setTextColor(ContextCompat.getColor(context, R.color.tab_select_text_color));
        // Text size and indicator height are converted from dp to pixels, while the indicator
        // width of 25 is passed as is.
        tabs.setTextSize(DensityUtil.dp2px(context, 14.0F));
        tabs.setIndicatorColor(ContextCompat.getColor(context, R.color.text_title));
        tabs.setIndicatorHeight(DensityUtil.dp2px(context, 2.0F));
        tabs.setIndicatorWidth(25);
        tabs.setTypeface(null, Typeface.NORMAL);
        // One page per title; the pages have no content of their own yet.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return new Fragment();
            }

            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        });
        // Linked after setAdapter, so the strip is attached to a pager that already has its pages
        // and titles.
        tabs.setViewPager(viewpager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stategy);
        ButterKnife.bind(this);
        initToolbar();
        initTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Unlike MyZanListActivity, this screen inflates R.menu.main, and its search item is
        // consumed below without effect.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        if (id == R.id.search) {

        } else if (id == android.R.id.home) {
            onBackPressed();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}

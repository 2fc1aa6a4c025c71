/*
 * Shows one article column as swipeable tabs. onCreate applies the theme, inflates and binds the
 * views, reads the "column" and "title" extras, and styles the toolbar and tab strip. It then
 * requests the column's list from the API, with this activity as the callback. When the list
 * arrives, onSuccess wraps it in a StrategyPagerAdapter, gives it to the pager and links the tab
 * strip to that pager.
 */
package com.evtemex.werewolf.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.StrategyPagerAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.util.DensityUtil;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.widget.PagerSlidingTabStrip;

import java.util.List;

public class StrategyActivity extends BaseActivity implements ResultCallback {

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.tabs) PagerSlidingTabStrip tabs;
    @Bind(R.id.viewpager) ViewPager viewpager;
    @Bind(R.id.toolbar_title) TextView toolbarTitle;
    private String column = "";
    private StrategyPagerAdapter pagerAdapter;

    private void initToolbar() {
        toolbarTitle.setText(getIntent().getStringExtra("title"));
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        setSupportActionBar(toolbar);
        // Hides the action bar's own title so that only toolbarTitle shows the text; this must
        // come after setSupportActionBar, which is what makes getSupportActionBar non-null.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initTabs() {
        TypedValue colorPrimary = new TypedValue();
        // resolveRefs is true, so a theme attribute that points at a color resource resolves to
        // the final color, which is then read from data.
        getTheme().resolveAttribute(R.attr.bg_toolbar, colorPrimary, true);
        tabs.setSelectTextColor(colorPrimary.data);
        tabs.setTextColor(ContextCompat.getColor(context, R.color.et_hite));
        tabs.setTextSize(DensityUtil.dp2px(context, 14.0F));
        tabs.setIndicatorWidth(DensityUtil.dp2px(context, 25.0F));
        tabs.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public void onSuccess(Object t, String tag) {
        // The result is used as a raw List of pages; each success builds a fresh adapter in place
        // of any earlier one, and the tab strip is linked only after the pager has that adapter.
        pagerAdapter = new StrategyPagerAdapter(getSupportFragmentManager(), (List) t);
        viewpager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewpager);
    }

    @Override
    public void onFailure() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stategy);
        // Binding must come before initToolbar and initTabs, which use the bound fields.
        ButterKnife.bind(this);
        column = getIntent().getStringExtra("column");
        initToolbar();
        initTabs();
        String columnResult = DesUtils.encryptWithDefaultKey(column);
        new RequestSubscriber(this).subscribe(ApiClient.createService().getArticleColumn(columnResult));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}

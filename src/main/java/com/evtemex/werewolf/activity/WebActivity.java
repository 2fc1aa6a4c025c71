/*
 * Loads a page into a ProgressWebView under a toolbar. onCreate themes the screen, binds the
 * views, sets the title, enables JavaScript and then calls load. Subclasses such as
 * NewsDetailActivity override load to fetch their own url, which is why toolbarTitle and webView
 * are protected. The web view is destroyed together with the activity.
 */
package com.evtemex.werewolf.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.widget.ProgressWebView;

/**
 * Shows the page from the "url" extra under a toolbar titled from the "title" extra. Live rooms
 * are opened with "live" set to "1" and no title, so they are titled 直播.
 */
public class WebActivity extends BaseActivity {
    private Toolbar toolbar;
    protected TextView toolbarTitle;
    protected ProgressWebView webView;

    private void initToolbar() {
        String title = getIntent().getStringExtra("title");
        // The fixed title is used only when no title extra is present; an empty title, as
        // openDetailByType sends, is kept as it is.
        if (title == null && "1".equals(getIntent().getStringExtra("live"))) {
            title = "直播";
        }
        toolbarTitle.setText(title);
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        webView = (ProgressWebView) findViewById(R.id.webView);
        initToolbar();
        // Enabled before load() so that pages from the extra and from a subclass's load both run
        // their scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        load();
    }

    protected void load() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate ended before the web view was found.
        if (webView != null) {
            webView.destroy();
        }
    }
}

package com.evtemex.werewolf.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.api.ApiRequests;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.NewsData;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.widget.ProgressWebView;

/**
 * One news article: the detail for the "id" extra is loaded, then its title goes into the toolbar
 * and its page (url) into the web view.
 */
public class NewsDetailActivity extends BaseActivity implements ResultCallback {
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ProgressWebView webView;

    private void initToolbar() {
        toolbarTitle.setText("详情");
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onSuccess(Object result, String tag) {
        NewsData.ArticleListBean news = (NewsData.ArticleListBean) result;
        toolbarTitle.setText(news.getTitle());
        webView.loadUrl(news.getUrl());
    }

    @Override
    public void handleBackPress() {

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
        webView.getSettings().setJavaScriptEnabled(true);
        // loadNewsDetail encrypts the id and the user id itself.
        ApiRequests.loadNewsDetail(this, getIntent().getStringExtra("id"), new UserData(context).getId(), "detail");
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
        if (webView != null) {
            webView.destroy();
        }
    }
}

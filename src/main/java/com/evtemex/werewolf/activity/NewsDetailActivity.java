package com.evtemex.werewolf.activity;

import com.evtemex.werewolf.api.ApiRequests;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.NewsData;
import com.evtemex.werewolf.data.UserData;

/**
 * One news article: the detail for the "id" extra is loaded, then its title goes into the toolbar
 * and its page (url) into the web view.
 */
public class NewsDetailActivity extends WebActivity implements ResultCallback {

    @Override
    protected void load() {
        toolbarTitle.setText("详情");
        // loadNewsDetail encrypts the id and the user id itself.
        ApiRequests.loadNewsDetail(this, getIntent().getStringExtra("id"), new UserData(context).getId(), "detail");
    }

    @Override
    public void onSuccess(Object result, String tag) {
        NewsData.ArticleListBean news = (NewsData.ArticleListBean) result;
        toolbarTitle.setText(news.getTitle());
        webView.loadUrl(news.getUrl());
    }

    @Override
    public void onFailure() {

    }
}

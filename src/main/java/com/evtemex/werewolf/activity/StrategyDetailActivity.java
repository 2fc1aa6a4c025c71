/*
 * Shows one strategy article with its like count and a short comment list. onCreate reads the "id"
 * extra, binds views, subscribes to the app event bus and sends two requests, one for the article
 * detail and one for comments, both with this activity as callback. onSuccess either stores a
 * StrategyItem, which fills the header and loads its URL into the WebView, or puts CommentData
 * into the list. strategyItem stays null until the detail arrives, and the click handlers and the
 * reply dialog do nothing before then. Like and cancel-like requests carry tags, so onSuccess can
 * update the local count and icon without reloading.
 */
package com.evtemex.werewolf.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.CommentAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.config.Constants;
import com.evtemex.werewolf.data.CommentData;
import com.evtemex.werewolf.data.StrategyItem;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.data.UserEvent;
import com.evtemex.werewolf.dialog.CommentDialog;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ScreenUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.util.ToastUtils;
import com.evtemex.werewolf.widget.EventBus;
import com.evtemex.werewolf.widget.ProgressWebView;

import java.lang.reflect.InvocationTargetException;

import rx.Subscription;
import rx.functions.Action1;

public class StrategyDetailActivity extends BaseActivity implements ResultCallback {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et)
    TextView et;
    @Bind(R.id.tv_zan)
    TextView tvZan;
    @Bind(R.id.tv_reply)
    TextView tvReply;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.img_zan)
    ImageView imgZan;
    @Bind(R.id.webView)
    ProgressWebView webView;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.ll_edit)
    LinearLayout llEdit;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.view_toolbar_line)
    View viewToolbarLine;
    @Bind(R.id.layout_loading_animation)
    LinearLayout layoutLoadingAnimation;
    private StrategyItem strategyItem;
    private String type;
    private String articleId;
    /**
     * Empty for a new top-level comment and set to a comment's id when replying to that comment;
     * it is passed to CommentDialog either way.
     */
    private String replyCommentId = "";
    private CommentAdapter commentAdapter;
    /**
     * Assigned in subscribeEvents during onCreate; onDestroy reads it, so it depends on that call
     * having happened.
     */
    private Subscription busSubscription;

    private void updateInfo() {
        if (strategyItem != null) {
            // is_like 0 means not liked; any other value shows the liked icon.
            if (strategyItem.getIs_like() == 0) {
                imgZan.setImageResource(R.mipmap.ic_dynamic_zan);
            } else {
                imgZan.setImageResource(R.mipmap.ic_dynamic_zaned);
            }
            toolbarTitle.setText(strategyItem.getTitle());
            // Appending "" turns the count into a String; passing the int alone would select
            // TextView.setText(int), which treats the value as a string resource id.
            tvZan.setText(strategyItem.getLike_count() + "");
            tvReply.setText(strategyItem.getComment_count() + "");
        }
    }

    private void subscribeEvents() {
        busSubscription = EventBus.getInstance().observe(UserEvent.class)
                .subscribe(new Action1<UserEvent>() {
                    @Override
                    public void call(UserEvent event) {
                        // A TYPE_COMMENT event triggers a fresh comment request, and its result
                        // replaces the list in onSuccess.
                        if (event.getType() == UserEvent.TYPE_COMMENT) {
                            loadComments();
                        }
                        if (event.getType() == UserEvent.TYPE_FULLSCREEN) { //横竖屏切换处理
                            adjustForOrientation();
                        }
                        if (event.getType() == UserEvent.TYPE_HIDE_LOADING) {
                            layoutLoadingAnimation.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Supplying an error action keeps RxJava from throwing
                    // OnErrorNotImplementedException when the stream fails; the error is dropped
                    // and the subscription ends.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private void loadWebContent() {
        // JavaScript is enabled so the page can run the setFrameSize calls made in
        // adjustForOrientation.
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch the page from the network instead of the WebView
        // cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Called only from onSuccess right after strategyItem is assigned, so getUrl is read from
        // a non-null item.
        webView.loadUrl(strategyItem.getUrl());
    }

    private void initComments() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        commentAdapter = new CommentAdapter(context, R.layout.item_comment);
        recyclerView.setAdapter(commentAdapter);
        // Tapping any comment opens a one-entry menu, and choosing that entry opens CommentDialog
        // aimed at that comment.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String[] arr = {"回复"};
                builder.setItems(arr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The reply carries the article's id and title, so it waits for the detail.
                        if (strategyItem == null) {
                            return;
                        }
                        // replyCommentId is kept in the field, so it stays set to this comment
                        // until the comment box resets it to empty.
                        replyCommentId = commentAdapter.getData().get(position).getId();
                        String nickname = commentAdapter.getData().get(position).getNickname();
                        new CommentDialog(context, articleId, type, replyCommentId, nickname, strategyItem.getId(), strategyItem.getTitle()).show();
                    }
                }).show();
            }
        });
    }

    private void initToolbar() {
        toolbarTitle.setText("详情");
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Called from onCreate and again on each TYPE_COMMENT bus event; every result replaces the
     * whole list.
     */
    private void loadComments() {
        String desId = new UserData(context).getDesId();
        // The article id, the type and the fixed page size "3" are each encrypted with the default
        // key. The second argument is sent empty.
        String articleId2 = DesUtils.encryptWithDefaultKey(articleId);
        String type2 = DesUtils.encryptWithDefaultKey(type);
        String pageSize = DesUtils.encryptWithDefaultKey("3");
        // desId is passed as UserData returns it, without a further encryptWithDefaultKey call.
        new RequestSubscriber(this).subscribe(ApiClient.createService().getCommentsPaged(desId, "", articleId2, type2, pageSize));
    }

    @Override
    public void onSuccess(Object t, String tag) {
        // Tags set by the like requests in onClick are checked first. Any other result is routed
        // by its runtime type, and a result that is neither CommentData nor StrategyItem is
        // ignored.
        if (tag.equals("like")) {
            ToastUtils.show(context, "该帖子获得一滴金水");
            strategyItem.setIs_like(1);
            // The count is updated locally instead of refetching the detail: a count of 7 becomes
            // 8, and the icon switches to liked.
            strategyItem.setLike_count(strategyItem.getLike_count() + 1);
            imgZan.setImageResource(R.mipmap.ic_dynamic_zaned);
            tvZan.setText(strategyItem.getLike_count() + "");
        } else if (tag.equals("cancelLike")) {
            strategyItem.setIs_like(0);
            // Mirrors the like branch: 8 becomes 7 and is_like returns to 0, so the next tap sends
            // a like again.
            strategyItem.setLike_count(strategyItem.getLike_count() - 1);
            imgZan.setImageResource(R.mipmap.ic_dynamic_zan);
            tvZan.setText(strategyItem.getLike_count() + "");
        } else {
            if (t instanceof CommentData) {
                commentAdapter.setNewData(((CommentData) t).getComment_list());
            } else if (t instanceof StrategyItem) {
                // Assigning strategyItem unlocks onClick and the reply dialog, which both return
                // early while it is null.
                strategyItem = (StrategyItem) t;
                updateInfo();
                loadWebContent();
            }
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stategy_detail);
        ButterKnife.bind(this);
        // type is fixed to the strategy constant and is sent with every comment request and every
        // dialog.
        type = Constants.TYPE_STRATEGY;
        articleId = getIntent().getStringExtra("id");
        initToolbar();
        initComments();
        subscribeEvents();
        String desId = new UserData(context).getDesId();
        String articleId2 = DesUtils.encryptWithDefaultKey(articleId);
        // The detail and the first comment page are requested together and either may arrive
        // first; a comment result only fills the list, while the header waits for the detail.
        new RequestSubscriber(this).subscribe(ApiClient.createService().getArticleDetail(desId, articleId2));
        loadComments();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is destroyed after super.onDestroy, and the bus subscription is ended so later
        // events no longer reach this activity's views.
        if (webView != null) {
            webView.destroy();
        }
        if (!busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search id is consumed with no action and returns true, like the home button.
        if (item.getItemId() == R.id.search) {

        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {  //通过反射调用WebView的onPause
        super.onPause();
        if (webView != null) {
            // The three reflective exceptions are only printed, so a WebView without a public
            // onPause does not stop the activity from pausing.
            try {
                webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {  //通过反射调用WebView的onResume
        super.onResume();
        if (webView != null) {
            // The same reflective call for onResume, with its exceptions printed and otherwise
            // ignored.
            try {
                webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }


    @OnClick({R.id.et, R.id.img_zan, R.id.tv_zan, R.id.img_comment, R.id.tv_reply})
    public void onClick(View view) {
        // Every button acts on the article, so none works until the detail has arrived.
        if (strategyItem == null) {
            return;
        }
        // Comment and reply open CommentActivity with no login check, while like and the comment
        // box require a login first.
        switch (view.getId()) {
            case R.id.img_comment:
            case R.id.tv_reply:
                Intent intent = new Intent(context, CommentActivity.class);
                intent.putExtra("id", strategyItem.getId());
                intent.putExtra("type", Constants.TYPE_STRATEGY);
                intent.putExtra("content", strategyItem.getTitle());
                startActivity(intent);
                break;
            case R.id.img_zan:
            case R.id.tv_zan:
                // If the login check fails, the click ends here and no request is sent.
                if (!CommonUtils.checkLogin(context)) {
                    return;
                }
                String desId = new UserData(context).getDesId();
                String article_id = DesUtils.encryptWithDefaultKey(strategyItem.getId());
                String article_kind = DesUtils.encryptWithDefaultKey(Constants.TYPE_STRATEGY);
                // The current is_like picks the request: 0 sends like, and any other value sends
                // cancelLike. The tag passed with it selects the matching branch in onSuccess.
                if (strategyItem.getIs_like() == 0) {
                    new RequestSubscriber(this, context, true, "like").subscribe(ApiClient.createService().like(desId, article_id, article_kind));
                } else {
                    new RequestSubscriber(this, context, true, "cancelLike").subscribe(ApiClient.createService().cancelLike(desId, article_id, article_kind));
                }
                break;
            case R.id.et:
                if (!CommonUtils.checkLogin(context)) {
                    return;
                }
                // Cleared so the dialog posts a top-level comment even if a reply target was
                // chosen earlier.
                replyCommentId = "";
                new CommentDialog(context, articleId, type, replyCommentId, "", strategyItem.getId(), strategyItem.getTitle()).show();
                break;
        }
    }

    //调整横屏竖屏
    public void adjustForOrientation() {
        // Posting to webView runs the changes on the UI thread through the view's message queue.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The current orientation decides the direction. Portrait switches to landscape
                // with the WebView alone on screen; landscape switches back to portrait and shows
                // the toolbar, comments and edit bar again.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    llEdit.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    toolbar.setVisibility(View.GONE);
                    viewToolbarLine.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    // Height and width are read while the screen is still portrait and passed
                    // height first: if getScreenHeight returns 1920 and getScreenWidth returns
                    // 1080, the page receives setFrameSize(1920,1080).
                    webView.loadUrl("javascript:setFrameSize(" + ScreenUtils.getScreenHeight(context) + "," + ScreenUtils.getScreenWidth(context) + ");");
                } else {
                    llEdit.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                    viewToolbarLine.setVisibility(View.VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // Going back to portrait passes a single 0 to the page's setFrameSize.
                    webView.loadUrl("javascript:setFrameSize(" + 0 + ");");
                }
            }
        });

    }
}

/*
 * Lists the comments on one item, named by the "id" and "type" extras, with paging and replies.
 * refresh asks for the first page under the tag "doPost", and loadMore asks for the page after the
 * last loaded comment under "doMore". Both send the user's encrypted id with the encrypted item id
 * and type, and onSuccess uses the tag to decide between replacing and appending. Tapping a
 * comment or the input box opens CommentDialog after a login check, either as a reply or as a
 * top-level comment. A UserEvent subscription reloads the list when a comment is posted or
 * deleted, and onDestroy unsubscribes it.
 */
package com.evtemex.werewolf.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action1;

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
import com.evtemex.werewolf.data.CommentData;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.data.UserEvent;
import com.evtemex.werewolf.dialog.CommentDialog;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.LogUtil;
import com.evtemex.werewolf.widget.EventBus;

public class CommentActivity extends BaseActivity implements ResultCallback {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.img_toolbar_left)
    ImageView imgToolbarLeft;
    /**
     * Item type from the "type" extra. It is encrypted for each request and passed as-is to the
     * dialog.
     */
    private String type;
    /**
     * Id of the item whose comments are shown, from the "id" extra.
     */
    private String id;
    /**
     * Id of the comment being replied to. An empty string marks a top-level comment.
     */
    private String replyId = "";
    private CommentAdapter adapter;
    private Subscription subscription;
    @Bind(R.id.et)
    TextView et;
    /**
     * The "" default is overwritten in onCreate by the "content" extra, which is null when that
     * extra is absent. The value is only passed on to CommentDialog.
     */
    private String content = "";


    private void subscribeEvents() {
        // Both the posted and the deleted event reload the first page so the list matches the
        // server. The empty error action keeps RxJava from throwing when the stream fails.
        subscription = EventBus.getInstance()
                .observe(UserEvent.class)
                .subscribe(new Action1<UserEvent>() {
                    @Override
                    public void call(UserEvent event) {
                        if (event.getType() == UserEvent.TYPE_COMMENT) {
                            refresh();
                        }
                        if (event.getType() == UserEvent.TYPE_COMMENT_DEL) {
                            refresh();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {

                    }
                });

    }

    private void initToolbar() {
        toolbarTitle.setText("回复列表");
        imgToolbarLeft.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.main_ro));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Posted so the spinner shows once the layout is ready, and the first page is requested in
        // the same step.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                refresh();
            }
        });
        adapter = new CommentAdapter(context, R.layout.item_comment);
        // The adapter calls this when the list scrolls near its end, until loadMoreEnd stops it.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // CommentActivity.this.adapter is needed inside the dialog because the listener's
                // own adapter parameter shadows the field. position is final so the dialog
                // callback can read the tapped row.
                new AlertDialog.Builder(context)
                        .setItems(new String[]{"回复"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (CommonUtils.checkLogin(context)) {
                                    replyId = CommentActivity.this.adapter.getData().get(position).getId();
                                    String name = CommentActivity.this.adapter.getData().get(position).getNickname();
                                    new CommentDialog(context, id, type, replyId, name, id, content).show();
                                }
                            }
                        })
                        .show();
            }
        });
    }

    private void loadMore() {
        String desId = new UserData(context).getDesId();
        // the next page is requested after the id of the last loaded comment
        String lastId = "";
        if (adapter.getData().size() > 0) {
            lastId = adapter.getData().get(adapter.getData().size() - 1).getId();
            LogUtil.log("lastid" + lastId);
        }
        // The last id, item id and type are all encrypted before sending, including an empty last
        // id.
        lastId = DesUtils.encryptWithDefaultKey(lastId);
        String itemId = DesUtils.encryptWithDefaultKey(id);
        String viewType = DesUtils.encryptWithDefaultKey(type);
        new RequestSubscriber(this, "doMore").subscribe(ApiClient.createService()
                .getComments(desId, lastId, itemId, viewType));
    }

    private void refresh() {
        String desId = new UserData(context).getDesId();
        String itemId = DesUtils.encryptWithDefaultKey(id);
        String viewType = DesUtils.encryptWithDefaultKey(type);
        // An empty last id gives no anchor, so the first page is returned.
        new RequestSubscriber(this, "doPost").subscribe(ApiClient.createService()
                .getComments(desId, "", itemId, viewType));
    }

    @Override
    public void onSuccess(Object result, String tag) {
        // The spinner stops for both tags, since a pull and a page load share this callback.
        swipeRefreshLayout.setRefreshing(false);
        // "doPost" replaces the list, "doMore" appends a page
        if (tag.equals("doPost")) {
            adapter.setNewData(((CommentData) result).getComment_list());
        } else {
            adapter.addData(((CommentData) result).getComment_list());
            // Clears the adapter's loading state so the next page can be requested. This happens
            // only for "doMore".
            adapter.loadMoreComplete();
        }
        // An isfinal of 1 means no further pages. loadMoreEnd(true) stops later load-more calls
        // and hides the end footer, so a first page flagged final never pages at all.
        if (((CommentData) result).getIsfinal() == 1) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @OnClick(R.id.et)
    public void onClick() {
        // replyId is reset so a reply target chosen earlier is not reused for a new top-level
        // comment.
        if (CommonUtils.checkLogin(context)) {
            replyId = "";
            new CommentDialog(context, id, type, replyId, "", id, content).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        // The extras are read before initRecyclerView, whose posted refresh needs id and type.
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        content = getIntent().getStringExtra("content");
        initToolbar();
        initRecyclerView();
        // This is where subscription is assigned; onDestroy relies on it to unsubscribe.
        subscribeEvents();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event-driven refreshes from reaching this activity once it is destroyed.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @OnClick({R.id.img_toolbar_left})
    public void onViewClicked(View view) {
        // The left toolbar image behaves like the back key.
        switch (view.getId()) {
            case R.id.img_toolbar_left:
                onBackPressed();
                break;
        }
    }
}

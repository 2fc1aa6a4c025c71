/*
 * Shows one post with its comments. onCreate binds the views, sets up the toolbar and the comment
 * list, subscribes to comment events and requests the post detail. Each network reply comes back
 * through onSuccess, which dispatches on the request tag, or on the result type for comment pages.
 * The detail reply builds a header above the comments and fills the counters; from then on
 * dynamicDetail is the shared state that the like, reply and delete actions read and update. The
 * delete menu item is shown only when the logged-in user's id matches the post's uid.
 */
package com.evtemex.werewolf.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action1;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.config.Constants;
import com.evtemex.werewolf.adapter.CommentAdapter;
import com.evtemex.werewolf.adapter.ImageGridAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.CommentData;
import com.evtemex.werewolf.data.DynamicData;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.data.UserEvent;
import com.evtemex.werewolf.dialog.CommentDialog;
import com.evtemex.werewolf.image.CircleTransform;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.LogUtil;
import com.evtemex.werewolf.util.ToastUtils;
import com.evtemex.werewolf.widget.EventBus;

/**
 * 狼帖 详情
 */
public class DynamicDetailActivity extends BaseActivity implements ResultCallback {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.et)
    TextView et;
    @Bind(R.id.tv_zan)
    TextView tvZan;
    @Bind(R.id.tv_reply)
    TextView tvReply;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Adapter for the comment rows; the post header is added to it as a header view once the
     * detail arrives.
     */
    private CommentAdapter commentAdapter;

    /**
     * Kept so onDestroy can unsubscribe from the event bus.
     */
    private Subscription eventSubscription;
    /**
     * An empty replyToCommentId means a reply to the post itself; it holds a comment's id when
     * replying to that comment. objectType is set in onCreate and sent encrypted with every
     * comment request.
     */
    private String replyToCommentId = "", objectType;
    /**
     * Only tells onSuccess whether a comment page replaces the list (1) or is appended (above 1).
     * The request itself pages by the last comment id.
     */
    private int pageNumber = 1;
    private String dynamicId;
    /**
     * Captured in onPrepareOptionsMenu so that ownership can be applied later; it stays null until
     * the menu has been prepared.
     */
    private Menu optionsMenu;
    /**
     * Null until the getDetail reply arrives; the click handlers check for null before using it.
     */
    private DynamicData.DynamicListBean dynamicDetail;
    /**
     * Set to true in showCounts and never reset.
     */
    private boolean isOwner = false;
    @Bind(R.id.img_zan)
    ImageView imgZan;
    @Bind(R.id.img_toolbar_left)
    ImageView imgToolbarLeft;

    /*显示点赞回复数量*/
    private void showCounts() {
        // Fills the bottom bar's counters, meaning the fields and not the header's own copies. If
        // the post's uid equals the stored user id, it marks the owner and reapplies menu
        // visibility, because the menu may already have been prepared before the detail arrived.
        tvZan.setText(dynamicDetail.getLike_count());
        tvReply.setText("" + dynamicDetail.getComment_count());
        if (dynamicDetail.getUid().equals(new UserData(context).getId())) {
            isOwner = true;
            updateMenuItems();
        }
    }

    private void subscribeUserEvents() {
        // For a new comment, reloads page one and adds one to the count, e.g. 4 becomes 5. For a
        // deleted comment, reloads and subtracts one. Errors go to an empty action.
        eventSubscription = EventBus.getInstance().observe(UserEvent.class).subscribe(new Action1<UserEvent>() {
            @Override
            public void call(UserEvent event) {
                if (event.getType() == UserEvent.TYPE_COMMENT) { //发表评论
                    loadComments();
                    dynamicDetail.setComment_count(dynamicDetail.getComment_count() + 1);
                    tvReply.setText(dynamicDetail.getComment_count() + "");
                }
                if (event.getType() == UserEvent.TYPE_COMMENT_DEL) { //删除评论
                    loadComments();
                    dynamicDetail.setComment_count(dynamicDetail.getComment_count() - 1);
                    tvReply.setText(dynamicDetail.getComment_count() + "");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
            }
        });
    }

    private void addDetailHeader() {
        // Builds the post header and adds it to the comment adapter. The item type picks the
        // media: 1 shows every image in a three-column grid, and 2 shows the first image alone,
        // which opens the image pager at index 0 when tapped. Type 0 leaves the media views as
        // laid out.
        View view = LinearLayout.inflate(context, R.layout.view_dynamic_detail, null);
        switch (dynamicDetail.getItemType()) {
            case 0:
                break;
            case 1:
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                recyclerView.setAdapter(new ImageGridAdapter(context, dynamicDetail.getContent_imgs()));
                break;
            case 2:
                view.findViewById(R.id.img).setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(dynamicDetail.getContent_imgs().get(0))
                        .into((ImageView) view.findViewById(R.id.img));
                view.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ImgViewPagerActivity.class)
                                .putStringArrayListExtra("list", dynamicDetail.getContent_imgs())
                                .putExtra("id", 0));
                    }
                });
                break;
        }
        // These locals shadow the fields of the same names: they fill the header's copies, while
        // the fields remain the bottom bar's.
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);
        TextView tvZan = (TextView) view.findViewById(R.id.tv_zan);
        TextView tvReply = (TextView) view.findViewById(R.id.tv_reply);
        TextView tvDevice = (TextView) view.findViewById(R.id.tv_device);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);

        String nickname = dynamicDetail.getNickname();
        // An empty nickname falls back to a fixed prefix followed by the uid.
        tvName.setText(CommonUtils.isNotEmpty(nickname) ? nickname : "狼窝用户" + dynamicDetail.getUid());
        tvInfo.setText(dynamicDetail.getContent());
        // "1" means the current user has already liked the post. The icon set here is the bottom
        // bar's imgZan field, not a view in the header.
        if (dynamicDetail.getIs_like().equals("1")) { //是否我已经赞过
            imgZan.setImageResource(R.mipmap.ic_dynamic_zaned);
        } else {
            imgZan.setImageResource(R.mipmap.ic_dynamic_zan);
        }
        tvZan.setText(dynamicDetail.getLike_count());
        tvReply.setText(dynamicDetail.getComment_count() + "");
        tvDevice.setText("发表自 " + dynamicDetail.getTalk_name() + "圈");
        tvTime.setText(dynamicDetail.getCreate_time());
        // The header's own bottom row is hidden, since the screen's bottom bar carries the
        // counters and actions.
        view.findViewById(R.id.ll_bottom).setVisibility(View.GONE);

        Picasso.with(context)
                .load(dynamicDetail.getImg())
                .transform(new CircleTransform())
                .placeholder(R.mipmap.ic_avatar_default)
                .into(((ImageView) view.findViewById(R.id.img_user)));
        commentAdapter.addHeaderView(view);
    }

    private void initCommentList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.main_ro));
        // Pull-to-refresh starts again from page one.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                loadComments();
            }
        });

        // Posted rather than run directly, so the spinner is switched on after the view has been
        // laid out. It then triggers the first page load.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadComments();
            }
        });

        commentAdapter = new CommentAdapter(context, R.layout.item_comment);
        // The load-more callback fetches the page after the last loaded comment.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextComments();
            }
        });
        recyclerView.setAdapter(commentAdapter);


        // Tapping a comment offers a single reply option. Choosing it requires a loaded detail and
        // a logged-in user; it records that comment's id and nickname and opens CommentDialog
        // addressed to that comment.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                new AlertDialog.Builder(context)
                        .setItems(new String[]{"回复"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (dynamicDetail != null && CommonUtils.checkLogin(context)) {
                                    replyToCommentId = commentAdapter.getData().get(position).getId();
                                    String nickname = commentAdapter.getData().get(position).getNickname();
                                    new CommentDialog(context, dynamicId, objectType, replyToCommentId, nickname,
                                            dynamicDetail.getId(), dynamicDetail.getContent() + "").show();
                                }
                            }
                        })
                        .show();
            }
        });
    }

    private void initToolbar() {
        // The title is shown through toolbarTitle, so the action bar's built-in title is hidden.
        // The left image acts as the back button through onClick.
        toolbarTitle.setText("详情");
        imgToolbarLeft.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Requests the first page: resets pageNumber to 1 and sends an empty last id, with the post id
     * and object type encrypted with the default key. The untagged reply is recognised in
     * onSuccess by its CommentData type.
     */
    private void loadComments() {
        pageNumber = 1;
        String des_id = new UserData(context).getDesId();
        String id = DesUtils.encryptWithDefaultKey(dynamicId);
        String key = DesUtils.encryptWithDefaultKey(objectType);
        new RequestSubscriber(this)
                .subscribe(ApiClient.createService().getComments(des_id, "", id, key));

    }

    /**
     * The comment entry opens CommentDialog for a top-level reply, with an empty comment id and
     * nickname. The like views send like when is_like is "0" and cancelLike otherwise. The icon
     * and count change only in onSuccess, once the server confirms.
     */
    @OnClick({R.id.et, R.id.img_zan, R.id.tv_zan, R.id.img_toolbar_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et:
                if (dynamicDetail != null && CommonUtils.checkLogin(context)) {
                    replyToCommentId = "";
                    new CommentDialog(context, dynamicId, objectType, replyToCommentId, "",
                            dynamicDetail.getId(), dynamicDetail.getContent() + "").show();
                }
                break;
            case R.id.img_zan:
            case R.id.tv_zan:
                if (dynamicDetail != null && CommonUtils.checkLogin(context)) {
                    String des_id = new UserData(context).getDesId();
                    String id = DesUtils.encryptWithDefaultKey(dynamicDetail.getId());
                    String key = DesUtils.encryptWithDefaultKey(Constants.OBJECT_TYPE_DYNAMIC);
                    if (dynamicDetail.getIs_like().equals("0")) { //没赞过
                        new RequestSubscriber(this, context, true, "like")
                                .subscribe(ApiClient.createService().like(des_id, id, key));
                    } else { //赞过，取消赞
                        new RequestSubscriber(this, context, true, "cancelLike")
                                .subscribe(ApiClient.createService().cancelLike(des_id, id, key));
                    }
                }
                break;
            case R.id.img_toolbar_left:
                onBackPressed();
                break;
        }
    }

    /**
     * Deletes the current post. The reply comes back tagged "delMyDynamic", and onSuccess closes
     * the screen.
     */
    private void deleteDynamic() {
        String des_id = new UserData(context).getDesId();
        String id = DesUtils.encryptWithDefaultKey(dynamicId);
        new RequestSubscriber(this, "delMyDynamic")
                .subscribe(ApiClient.createService().deleteMyDynamic(des_id, id));
    }

    /**
     * Shows and enables every item for the owner, and hides and disables them otherwise. It does
     * nothing until the menu has been prepared.
     */
    private void updateMenuItems() {
        if (optionsMenu != null) {
            if (isOwner) {
                for (int i = 0; i < optionsMenu.size(); i++) {
                    optionsMenu.getItem(i).setVisible(true);
                    optionsMenu.getItem(i).setEnabled(true);
                }
            } else {
                for (int i = 0; i < optionsMenu.size(); i++) {
                    optionsMenu.getItem(i).setVisible(false);
                    optionsMenu.getItem(i).setEnabled(false);
                }
            }
        }
    }


    private void loadNextComments() {
        // The increment makes onSuccess append the page. The encrypted id of the last loaded
        // comment is the cursor; with an empty list, the cursor is the encrypted empty string, as
        // for page one.
        pageNumber++;
        String des_id = new UserData(context).getDesId();
        String last_id = "";
        if (commentAdapter.getData().size() > 0) {
            last_id = commentAdapter.getData().get(commentAdapter.getData().size() - 1).getId();
            LogUtil.log("lastid" + last_id);
        }
        String desLastId = DesUtils.encryptWithDefaultKey(last_id);
        String id = DesUtils.encryptWithDefaultKey(dynamicId);
        String key = DesUtils.encryptWithDefaultKey(objectType);
        new RequestSubscriber(this)
                .subscribe(ApiClient.createService().getComments(des_id, desLastId, id, key));

    }

    @Override
    public void onSuccess(Object o, String tag) {
        if (tag.equals("delMyDynamic")) {
            ToastUtils.show(context, "删除帖子成功");
            finish();
        } else if (tag.equals("getDetail")) {
            dynamicDetail = (DynamicData.DynamicListBean) o;
            if (dynamicDetail.getErrorcode() == 1) {
                ToastUtils.show(context, "该帖子已被删除");
                finish();
            } else {
                addDetailHeader();
                showCounts();
            }
        } else if (tag.equals("like")) {
            ToastUtils.show(context, "该帖子获得一滴金水");
            dynamicDetail.setIs_like("1");
            dynamicDetail.setLike_count((Integer.valueOf(dynamicDetail.getLike_count()) + 1) + "");
            imgZan.setImageResource(R.mipmap.ic_dynamic_zaned);
            tvZan.setText(dynamicDetail.getLike_count());
        } else if (tag.equals("cancelLike")) {
            dynamicDetail.setIs_like("0");
            dynamicDetail.setLike_count((Integer.valueOf(dynamicDetail.getLike_count()) - 1) + "");
            imgZan.setImageResource(R.mipmap.ic_dynamic_zan);
            tvZan.setText(dynamicDetail.getLike_count());
        } else if (o instanceof CommentData) {
            // Page 1 replaces the list, while later pages are appended and their load-more marked
            // complete. An isfinal of 1 tells the adapter that no more pages follow.
            swipeRefreshLayout.setRefreshing(false);
            if (pageNumber == 1) {
                commentAdapter.setNewData(((CommentData) o).getComment_list());
            } else {
                commentAdapter.addData(((CommentData) o).getComment_list());
                commentAdapter.loadMoreComplete();
            }
            if (((CommentData) o).getIsfinal() == 1) {
                commentAdapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void onFailure() {
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        ButterKnife.bind(this);


        objectType = Constants.OBJECT_TYPE_DYNAMIC;
        dynamicId = getIntent().getStringExtra("id");
        initToolbar();
        initCommentList();
        subscribeUserEvents();
        String des_id = new UserData(context).getDesId();
        String id = DesUtils.encryptWithDefaultKey(dynamicId);
        new RequestSubscriber(this, "getDetail")
                .subscribe(ApiClient.createService().getDynamicDetail(des_id, id));

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.detele, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.detele) {// 删除
            new AlertDialog.Builder(context).setTitle("确认").setMessage("确认要删除该帖子吗")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteDynamic();
                        }
                    })
                    .create().show();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);

        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        optionsMenu = menu;
        updateMenuItems();
        return super.onPrepareOptionsMenu(menu);
    }
}

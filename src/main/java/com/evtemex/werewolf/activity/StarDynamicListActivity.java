/*
 * Shows a star's page within a coterie: a header with avatar, banner, follow and post counts and a
 * follow toggle, above a paged list of dynamics for the coterie id in the "id" extra. Each result
 * of the shown requests comes back through onSuccess, which branches on the tag sent with the
 * request. "doPost" replaces the list and rebuilds the header, "doMore" appends a page, and "like"
 * or "cancellike" flips the follow state and changes the count by one. A TYPE_SEND UserEvent on
 * the event bus reloads the list, and onDestroy releases that subscription.
 */
package com.evtemex.werewolf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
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

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.config.Constants;
import com.evtemex.werewolf.adapter.CoterieDynamicAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.ApiRequests;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.image.GlideUtils;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.util.ToastUtils;
import com.evtemex.werewolf.widget.EventBus;
import com.evtemex.werewolf.data.CoterieData;
import com.evtemex.werewolf.data.StarData;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.data.UserEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class StarDynamicListActivity extends BaseActivity implements ResultCallback {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.img_toolbar_left)
    ImageView imgToolbarLeft;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.img_toolbar_right)
    ImageView imgToolbarRight;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set in subscribeEvents, which onCreate always calls, so onDestroy can use it without a null
     * check.
     */
    private Subscription subscription;
    private CoterieDynamicAdapter dynamicAdapter;
    private String coterieId;
    /**
     * These point into the header most recently built by bindStarHeader. They stay null until the
     * first doPost result, and the like and cancellike results write to them.
     */
    private TextView followCountView;
    private TextView likeView;
    /**
     * Star details from the latest doPost response. The follow handlers read this object and
     * change it in place.
     */
    private StarData.StarListBean starDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        ButterKnife.bind(this);

        coterieId = getIntent().getStringExtra("id");
        // Subscribed before the first load, so any TYPE_SEND event posted while this activity
        // exists reloads the list.
        subscribeEvents();
        initToolbar();
        initRecyclerView();
    }

    private void subscribeEvents() {
        subscription = EventBus.getInstance().observe(UserEvent.class)
                .subscribe(new Action1<UserEvent>() {
                    @Override
                    public void call(UserEvent userEvent) {
                        if (userEvent.getType() == UserEvent.TYPE_SEND) {
                            loadDynamicList();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // errors from the event stream are ignored
                    }
                });
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The spinner color comes from the bg_toolbar theme attribute. resolveAttribute with true
        // follows references, so typedValue.data holds the final color value.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.bg_toolbar, typedValue, true);
        swipeRefreshLayout.setColorSchemeColors(typedValue.data);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDynamicList();
            }
        });
        // Posted, so the spinner shows once the view is laid out. The first load also runs here,
        // after dynamicAdapter has been assigned below.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadDynamicList();
            }
        });
        // Starts empty, and the first doPost result fills it through setNewData.
        dynamicAdapter = new CoterieDynamicAdapter(context, new ArrayList<CoterieData.DynamicListBean>());
        dynamicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreDynamics();
            }
        });

        recyclerView.setAdapter(dynamicAdapter);
    }

    private void initToolbar() {
        toolbarTitle.setText(getIntent().getStringExtra("name"));
        imgToolbarLeft.setVisibility(View.VISIBLE);
        imgToolbarRight.setVisibility(View.VISIBLE);
        imgToolbarRight.setImageResource(R.mipmap.ic_toorbar_pan);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * A lastId of "0" asks for the first page. The "doPost" tag makes onSuccess replace the data
     * and rebuild the header.
     */
    private void loadDynamicList() {
        ApiRequests.loadCoterieDynamics(this, coterieId, "0", new UserData(context).getId(), "doPost");
    }

    private void loadMoreDynamics() {
        // Pages by the id of the last loaded dynamic. If the last item's id is "57", the request
        // starts from "57". With an empty list it sends "0", the same start as a full reload, but
        // tagged "doMore", so the results are appended.
        String lastId = dynamicAdapter.getData().size() > 0 ? dynamicAdapter.getData().get(dynamicAdapter.getData().size() - 1).getId() : "0";
        ApiRequests.loadCoterieDynamics(this, coterieId, lastId,
                new UserData(context).getId(), "doMore");
    }

    private void bindStarHeader() {
        // Old headers are removed first, so each doPost, including every pull-to-refresh, leaves
        // exactly one header instead of stacking another.
        dynamicAdapter.removeAllHeaderView();
        toolbarTitle.setText(starDetail.getNickname());

        View view = LinearLayout.inflate(context, R.layout.view_star_top, null);
        ImageView imgB = (ImageView) view.findViewById(R.id.img_bg);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        followCountView = (TextView) view.findViewById(R.id.tv_guanzhu);
        TextView tvTiezi = (TextView) view.findViewById(R.id.tv_tiezi);
        likeView = (TextView) view.findViewById(R.id.tv_like);

        GlideUtils.loadCircleImage(context, starDetail.getAvatar_img(), img);
        GlideUtils.loadImage(context, starDetail.getBanner(), imgB);
        followCountView.setText(starDetail.getFollow_count() + "关注");
        tvTiezi.setText(starDetail.getPosts_count() + "帖子");
        tvTitle.setText(starDetail.getNickname());


        // Only an is_follow of exactly "0" shows the button as not followed. Any other value shows
        // it as followed.
        if ("0".equals(starDetail.getIs_follow())) {
            likeView.setText("关注");
        } else {
            likeView.setText("已关注");
        }
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless checkLogin returns true. The user id, star id and object
                // type are sent encrypted. The current is_follow decides whether like or
                // cancelLike is sent, and the request's tag picks the onSuccess branch.
                if (CommonUtils.checkLogin(context)) {
                    String desId = new UserData(context).getDesId();
                    String starId = DesUtils.encryptWithDefaultKey(starDetail.getId());
                    String objectType = DesUtils.encryptWithDefaultKey(Constants.FOLLOW_TYPE_STAR);

                    if (starDetail.getIs_follow().equals("0")) {
                        new RequestSubscriber(StarDynamicListActivity.this, context, true, "like").subscribe(ApiClient.createService().like(desId, starId, objectType));
                    } else {
                        new RequestSubscriber(StarDynamicListActivity.this, context, true, "cancellike").subscribe(ApiClient.createService().cancelLike(desId, starId, objectType));
                    }
                }
            }
        });

        dynamicAdapter.addHeaderView(view);
    }

    @Override
    public void onSuccess(Object object, String tag) {
        // The spinner is stopped for every tag, including follow results that arrive when no
        // refresh is running.
        swipeRefreshLayout.setRefreshing(false);
        if (tag.equals("doPost")) {
            CoterieData data = (CoterieData) object;
            dynamicAdapter.setNewData(data.getDynamic_list());
            this.starDetail = data.getStar_detail();
            bindStarHeader();
            // An isfinal of 1 marks the last page, and loadMoreEnd then stops further load-more
            // requests.
            if (data.getIsfinal() == 1) {
                dynamicAdapter.loadMoreEnd(true);
            }
        } else if (tag.equals("doMore")) {
            dynamicAdapter.addData(((CoterieData) object).getDynamic_list());
            // Completing the load-more first readies the adapter for the next page, and a final
            // page then ends paging.
            dynamicAdapter.loadMoreComplete();
            if (((CoterieData) object).getIsfinal() == 1) {
                dynamicAdapter.loadMoreEnd(true);
            }
        } else if (tag.equals("like")) {
            ToastUtils.show(context, "关注成功");
            likeView.setText("已关注");
            // Local state changes without a reload. With 12 followers, a like success sets
            // is_follow to "1" and shows 13 with the follow suffix, and cancellike undoes both.
            starDetail.setFollow_count(starDetail.getFollow_count() + 1);
            starDetail.setIs_follow("1");
            followCountView.setText(starDetail.getFollow_count() + "关注");
        } else if (tag.equals("cancellike")) {
            ToastUtils.show(context, "取消关注成功");
            likeView.setText("关注");
            starDetail.setIs_follow("0");
            starDetail.setFollow_count(starDetail.getFollow_count() - 1);
            followCountView.setText(starDetail.getFollow_count() + "关注");
        }
    }

    @Override
    public void onFailure() {
        // A failure only stops a running spinner, and the list, header and follow state stay as
        // they were.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here. The right toolbar image opens the same send screen that the
        // send item opens in onOptionsItemSelected.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops event delivery, so later UserEvents no longer trigger reloads on
        // this destroyed activity.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.send) {
            if (CommonUtils.checkLogin(context)) {
                startActivity(new Intent(context, SendNewActivity.class)
                        .putExtra("id", coterieId));
            }
        } else if (id == android.R.id.home) {
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @OnClick({R.id.img_toolbar_left, R.id.img_toolbar_right})
    public void onViewClicked(View view) {
        // The left image goes back. The right image opens SendNewActivity for this coterie, only
        // when checkLogin returns true, just as the send menu item does.
        switch (view.getId()) {
            case R.id.img_toolbar_left:
                onBackPressed();
                break;
            case R.id.img_toolbar_right:
                if (CommonUtils.checkLogin(context)) {
                    startActivity(new Intent(context, SendNewActivity.class)
                            .putExtra("id", coterieId));
                }
                break;
        }
    }


}

/*
 * Runs the app's main screen: a navigation drawer, a toolbar with the user's avatar, and four tab
 * buttons that switch between fragments kept in one FrameLayout. onCreate builds the views in a
 * fixed order, shows the first fragment and then listens for UserEvents on the app's EventBus.
 * handleEvent reacts to those events by closing the drawer, refreshing the avatar, opening pushed
 * or ad links, or uploading channel info after a login. The upload's result comes back through
 * onSuccess as a new event, so userData and the avatar update along the same path. setupFragments
 * and onClick share selectedTab and the fragments array to know which fragment is shown.
 */
package com.evtemex.werewolf.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.NavViewNewAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.image.CircleTransform;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.LogUtil;
import com.evtemex.werewolf.util.SpUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.data.User;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.data.UserEvent;
import com.evtemex.werewolf.data.VersionData;
import com.evtemex.werewolf.fragment.ActivityFragment;
import com.evtemex.werewolf.fragment.CoterieFragment;
import com.evtemex.werewolf.fragment.LiveFragment;
import com.evtemex.werewolf.fragment.NewsFragment;
import com.evtemex.werewolf.widget.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class TabMainNewActivity extends BaseActivity implements ResultCallback {
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.img_toolbar_left)
    ImageView imgToolbarLeft;
    @Bind(R.id.nav_recyclerView)
    RecyclerView navRecyclerView;

    private NavViewNewAdapter navAdapter;
    private Subscription subscription;
    private UserData userData;

    @Bind(R.id.tab_rb_1)
    RadioButton tabRb1;

    @Bind(R.id.rg1)
    RadioGroup rg1;

    @Bind(R.id.tabcontent)
    FrameLayout tabcontent;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Built once per activity instance. Indexes 0 to 3 match tab_rb_1 to tab_rb_4 and the values
     * selectedTab takes, so onClick can hide fragments[selectedTab].
     */
    private final Fragment[] fragments = {NewsFragment.newInstance(), CoterieFragment.newInstance(), ActivityFragment.newInstance()
            , LiveFragment.newInstance()
    };
    /**
     * Starts at 0 because setupFragments shows fragments[0] first. onClick relies on it naming the
     * fragment currently shown.
     */
    private int selectedTab = 0;

    /**
     * Dispatches on the event type, and types without a case are ignored. It is called for a
     * sticky event left before this screen subscribed and for each live event, so drawerLayout,
     * navAdapter and userData must already be set.
     */
    private void handleEvent(UserEvent event) {
        switch (event.getType()) {
            case UserEvent.TYPE_CLOSEDRAWLAYOUT:
                // close the navigation drawer
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case UserEvent.TYPE_UPDATEUSER:
                // user info changed
                if (event.getObject() != null && event.getObject() instanceof User) {
                    userData.update((User) event.getObject());
                }
                // Runs even when the payload is not a User, so the nav list and avatar are redrawn
                // from whatever userData already holds.
                refreshUserAvatar();
                break;
            case UserEvent.TYPE_PUSH:
                // The payload is read as a JSONObject, and a link opens only when objecttype is
                // present and not JSON null. If objectid is missing, getString throws, the
                // JSONException is caught and printed, and nothing opens.
                JSONObject message = (JSONObject) event.getObject();
                LogUtil.log("收到消息" + message.toString());
                if (!message.isNull("objecttype")) {
                    try {
                        CommonUtils.openLinkByType(context, message.getString("objecttype"), message.getString("objectid"), "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case UserEvent.TYPE_LOADING:
                //广告推荐点击
                VersionData.AdBean adData = (VersionData.AdBean) event.getObject();
                // A null ad payload opens nothing. Otherwise its type, id and URL pick the detail
                // screen.
                if (adData != null) {
                    //调转界面
                    CommonUtils.openDetailByType(context, adData.getObjecttype(), adData.getObjectid(), adData.getUrl());
                }
                break;
            case UserEvent.TYPE_LOGIN:
                // After a login the channel info is sent, which also fetches fresh user data that
                // arrives through onSuccess.
                uploadChannelInfo();
                break;
        }
    }

    /**
     * Encrypts the stored buserid and channelid with the default key and requests user info with
     * userData's encrypted id. This activity is the callback, so the reply reaches onSuccess or
     * onFailure.
     */
    private void uploadChannelInfo() {
        String bUserid = DesUtils.encryptWithDefaultKey(SpUtils.getString(context, "buserid"));
        String channelId = DesUtils.encryptWithDefaultKey(SpUtils.getString(context, "channelid"));
        new RequestSubscriber(this).subscribe(ApiClient.createService().getUserInfo(userData.getDesId(), bUserid, channelId));
    }

    private void subscribeEvents() {
        // A sticky UserEvent posted before this activity subscribed is handled first, then removed
        // so it is handled only once.
        UserEvent userEvent = EventBus.getInstance().getSticky(UserEvent.class);
        if (userEvent != null) {
            handleEvent(userEvent);
            EventBus.getInstance().removeSticky(UserEvent.class);
        }

        // Kept so onDestroy can stop delivery. Errors from the stream are swallowed, and since an
        // error ends an Rx stream, no events arrive here after one.
        subscription = EventBus.getInstance().observe(UserEvent.class)
                .subscribe(new Action1<UserEvent>() {
                    @Override
                    public void call(UserEvent changeEvent) {
                        handleEvent(changeEvent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // errors are ignored
                    }
                });

    }

    /**
     * Must run before initToolbar, because refreshUserAvatar calls notifyDataSetChanged on
     * navAdapter.
     */
    private void initNavView() {
        navAdapter = new NavViewNewAdapter(context);
        navRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        navRecyclerView.setAdapter(navAdapter);
    }

    /**
     * Closes the start drawer when it is visible and not locked open, and otherwise opens it
     * unless it is locked closed. Example: with the drawer hidden and unlocked, the first test
     * fails on visibility and the second passes, so the drawer opens.
     */
    private void toggleDrawer() {
        int lockMode = drawerLayout.getDrawerLockMode(GravityCompat.START);
        if (drawerLayout.isDrawerVisible(GravityCompat.START) && lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    private void initToolbar() {
        refreshUserAvatar();

        // Clears the toolbar's own title; the visible title text goes through the separate
        // toolbarTitle view in setToolbarTitle.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

    }

    /**
     * Redraws the nav list, re-attaches the avatar click that toggles the drawer, then loads the
     * avatar. With an image URL, Picasso fetches it, crops it to 160 by 160, rounds it with
     * CircleTransform and shows the default avatar meanwhile. With no URL, the default avatar is
     * set directly.
     */
    private void refreshUserAvatar() {
        navAdapter.notifyDataSetChanged();
        imgToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawer();
            }
        });
        if (CommonUtils.isNotEmpty(userData.getImg())) {
            Picasso.with(context)
                    .load(userData.getImg())
                    .resize(160, 160)
                    .centerCrop()
                    .transform(new CircleTransform())
                    .placeholder(R.mipmap.ic_avatar_default)
                    .into(imgToolbarLeft);
        } else {
            imgToolbarLeft.setImageResource(R.mipmap.ic_avatar_default);
        }
    }

    /**
     * Sets up the first tab at launch with its title, toolbar, drawer and status bar colors; the
     * status bar color is set only on API 21 and up. The isAdded check keeps fragments[0] from
     * being added to tabcontent twice.
     */
    private void setupFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        setToolbarTitle("资讯");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(context, R.color.main_ro));
        }
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.main_ro));
        drawerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.main_ro));
        rg1.setVisibility(View.VISIBLE);
        if (!fragments[0].isAdded()) {
            transaction.add(R.id.tabcontent, fragments[0]);
        }
        transaction.show(fragments[0]);
        transaction.commit();
    }


    /**
     * The only request made with this callback here is getUserInfo. Its result is rebroadcast
     * as type 2, so handleEvent updates userData when it is a User.
     */
    @Override
    public void onSuccess(Object result, String tag) {
        EventBus.getInstance().post(new UserEvent(UserEvent.TYPE_UPDATEUSER, result));
    }

    public void setToolbarTitle(String title) {
        toolbarTitle.setBackgroundResource(R.mipmap.bg_tran);
        toolbarTitle.setText(title);
    }

    /**
     * Failed requests are ignored, so a failed user-info fetch leaves userData and the avatar as
     * they were.
     */
    @Override
    public void onFailure() {
    }

    @Override
    public void onBackPressed() {
        // The back key closes an open drawer first and only leaves the screen once the drawer is
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.tab_rb_1, R.id.tab_rb_2, R.id.tab_rb_3, R.id.tab_rb_4})
    public void onClick(View view) {
        // Each case does its work in one transaction: hide the current fragment, add the chosen
        // one to tabcontent if it is not yet added, show it, record its index and set its title.
        // Tapping the tab already shown hides and shows the same fragment, so it stays visible.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[selectedTab]);
        switch (view.getId()) {
            case R.id.tab_rb_1:
                if (!fragments[0].isAdded()) {
                    transaction.add(R.id.tabcontent, fragments[0]);
                }
                transaction.show(fragments[0]);
                selectedTab = 0;
                setToolbarTitle("资讯");
                break;
            case R.id.tab_rb_2:
                if (!fragments[1].isAdded()) {
                    transaction.add(R.id.tabcontent, fragments[1]);
                }
                transaction.show(fragments[1]);
                selectedTab = 1;
                setToolbarTitle("圈子");
                break;
            case R.id.tab_rb_3:
                if (!fragments[2].isAdded()) {
                    transaction.add(R.id.tabcontent, fragments[2]);
                }
                transaction.show(fragments[2]);
                selectedTab = 2;
                setToolbarTitle("活动");
                break;
            case R.id.tab_rb_4:
                if (!fragments[3].isAdded()) {
                    transaction.add(R.id.tabcontent, fragments[3]);
                }
                transaction.show(fragments[3]);
                selectedTab = 3;
                setToolbarTitle("直播");
                break;
            default:
                break;
        }
        transaction.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // it.
        ThemeUtils.applyTheme(this);
        // The tab fragments are made anew below, so the ones saved with the old screen are not
        // restored beside them.
        super.onCreate(null);
        setContentView(R.layout.activity_tabmain_new);
        // Fields must be bound before the init steps below, which all use the bound views.
        // userData must exist before initToolbar, which reads its image.
        ButterKnife.bind(this);
        userData = new UserData(context);
        initNavView();
        initToolbar();
        setupFragments();
        subscribeEvents();

        // A user already logged in at launch sends channel info now; a user who logs in later
        // triggers it through a TYPE_LOGIN event.
        if (CommonUtils.isLoggedIn(context)) {
            uploadChannelInfo();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar shows no menu items.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscription is set in onCreate. Unsubscribing stops handleEvent from running after the
        // views are gone.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;
        // The home item opens the drawer instead of leaving the screen.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}

/*
 * Runs the main screen: a navigation drawer, a toolbar avatar and a tab area holding three
 * fragments, colored by a game mode kept in SpUtils under "GAME". onCreate reads the mode, builds
 * the user data, the nav list and the toolbar, shows the first tab, then subscribes to UserEvent
 * on the EventBus and, when logged in, requests user info. That response is reposted as a
 * TYPE_UPDATEUSER event, which the subscription turns into an avatar refresh; TYPE_CHANGEGAME
 * re-reads the mode and redoes the tab display. showFragmentsForMode and onClick share
 * shownFragments and selectedTab, so showFragmentsForMode must run before any tab click.
 */
package com.evtemex.werewolf.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action1;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.NavViewAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.image.CircleTransform;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.SpUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.widget.EventBus;
import com.evtemex.werewolf.data.User;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.data.UserEvent;
import com.evtemex.werewolf.fragment.MainFragment;
import com.evtemex.werewolf.fragment.DynamicFragment;
import com.evtemex.werewolf.fragment.NewsFragment;

public class TabMainActivity extends BaseActivity implements ResultCallback {


    /**
     * Shown when the game mode is 0; rg2 is shown for any other mode.
     */
    @Bind(R.id.rg1)
    RadioGroup rg1;

    @Bind(R.id.rg2)
    RadioGroup rg2;

    @Bind(R.id.toolbar)
    Toolbar toolbar;


    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Checked in mode 0; tabRb4 plays the same role in the other mode.
     */
    @Bind(R.id.tab_rb_1)
    RadioButton tabRb1;

    @Bind(R.id.tab_rb_4)
    RadioButton tabRb4;


    @Bind(R.id.img_toolbar_left)
    ImageView imgToolbarLeft;


    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @Bind(R.id.nav_recyclerView)
    RecyclerView navRecyclerView;

    /**
     * Container that every tab fragment is added into.
     */
    @Bind(R.id.tabcontent)  FrameLayout tabcontent;

    @Bind(R.id.img_guid)    ImageView imgGuid;


    /**
     * Held so onDestroy can end the EventBus subscription.
     */
    private Subscription eventSubscription;

    // 游戏模式
    private int gameMode = 0;

    /**
     * Created once with the activity and used by both modes; index 0, 1 and 2 serve the tab pairs
     * 1/4, 2/5 and 3/6.
     */
    private final Fragment[] fragments = new Fragment[]{
            NewsFragment.newInstance(),
            new MainFragment(),
            DynamicFragment.newInstance(),
    };

    /**
     * Null until the first showFragmentsForMode; onClick indexes it without a null check.
     */
    private Fragment shownFragments[]=null;

    /**
     * The index of the tab on screen. onClick hands this fragment to trx.hide before switching.
     */
    private int selectedTab = 0;



    /**
     * 提交频道信息
     */
    private void loadChannelInfo() {
        // Reads "buserid" and "channelid" from SpUtils and encrypts them; userData's DES id is
        // sent with them.
        String userId = DesUtils.encryptWithDefaultKey(SpUtils.getString(context, "buserid"));
        String channelId = DesUtils.encryptWithDefaultKey(SpUtils.getString(context, "channelid"));
        // No tag is passed, and onSuccess here ignores the tag and posts whatever it receives as a
        // user update.
        new RequestSubscriber(this).subscribe(ApiClient.createService().getUserInfo(userData.getDesId(),userId, channelId));
    }


    /**
     * Built in onCreate before initToolbar, because refreshUserAvatar reads its image.
     */
    private UserData userData;

    private void subscribeEvents() {
        eventSubscription = EventBus.getInstance()
                .observe(UserEvent.class)
                .subscribe(new Action1<UserEvent>() {
                    @Override
                    public void call(UserEvent event) {
                        // Each event is handled by type: close the drawer, switch game mode, or
                        // update the user, with a login also requesting user info.
                        if (event.getType() == UserEvent.TYPE_CLOSEDRAWLAYOUT) {
                            drawerLayout.closeDrawer(Gravity.START);
                        }else if(event.getType() == UserEvent.TYPE_CHANGEGAME){
                            // Falls back to 0 when no "GAME" value is stored, which picks the
                            // mode-0 look in showFragmentsForMode.
                            gameMode = (Integer) SpUtils.getValue(context, "GAME", 0);
                            showFragmentsForMode();
                        } else {
                            if (event.getType() == UserEvent.TYPE_UPDATEUSER) {
                                // userData is updated only when the payload is a User, which may
                                // not hold for the getUserInfo response reposted by onSuccess. The
                                // avatar is refreshed either way.
                                if (event.getObject() != null && event.getObject() instanceof User) {
                                    userData.update((User) event.getObject());
                                }
                                refreshUserAvatar();
                            }
                            if (event.getType() == UserEvent.TYPE_LOGIN) {
                                // After a login event the user info is fetched, which in turn
                                // arrives back here as TYPE_UPDATEUSER.
                                loadChannelInfo();
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    private NavViewAdapter navAdapter;

    private void initNavigation() {
        // Must run before initToolbar, since refreshUserAvatar calls notifyDataSetChanged on
        // navAdapter.
        navAdapter = new NavViewAdapter(context);
        navRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        navRecyclerView.setAdapter(navAdapter);
    }


    /**
     * Closes the start drawer when it is visible and not locked open; otherwise opens it unless
     * locked closed. For example, a visible drawer locked open falls to the else branch, and
     * openDrawer is called on it again.
     */
    private void toggleDrawer() {
        int mode = drawerLayout.getDrawerLockMode(Gravity.START);
        if (drawerLayout.isDrawerVisible(Gravity.START) && mode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            if (mode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                drawerLayout.openDrawer(Gravity.START);
            }
        }
    }


    private void initToolbar() {
        // The avatar is drawn before the action bar is set; the empty title leaves text to
        // toolbarTitle.
        refreshUserAvatar();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
    }

    /**
     * Refreshes the nav list, sets the toolbar avatar's click to toggle the drawer, and loads the
     * avatar; each call replaces the previous listener.
     */
    private void refreshUserAvatar(){
        navAdapter.notifyDataSetChanged();
        imgToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawer();
            }
        });

        // A non-empty image is loaded at 160 by 160, center-cropped and cut to a circle, with the
        // default avatar shown until it arrives; otherwise the default avatar is set directly.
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


    private void showFragmentsForMode(){

        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();

        // Hides each fragment of the previous set that is already added, so only the first tab
        // remains visible after the switch.
        if(null != shownFragments){
            for(int i=0; i < shownFragments.length; i++){
                if(shownFragments[i].isAdded()){
                    trx.hide(shownFragments[i]);
                }
            }
        }

        // Mode 0 gets the ro logo and colors and tab group rg1; every other value gets the bl set
        // and rg2.
        if(gameMode == 0){
            setTitleIcon(R.mipmap.ic_logo_toolbar_ro);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                drawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(context,R.color.main_ro));
            }
            toolbar.setBackgroundColor(ContextCompat.getColor(context,R.color.main_ro));
            drawerLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.main_ro));

            rg1.setVisibility(View.VISIBLE);
            rg2.setVisibility(View.GONE);

            shownFragments=fragments;
            // setChecked only updates the radio state and does not go through onClick, so the
            // first fragment is shown explicitly below.
            tabRb1.setChecked(true);

        }else {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                drawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(context,R.color.main_bl));
            }
            setTitleIcon(R.mipmap.ic_logo_toolbar_bl);
            toolbar.setBackgroundColor(ContextCompat.getColor(context,R.color.main_bl));
            drawerLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.main_bl));

            rg2.setVisibility(View.VISIBLE);
            rg1.setVisibility(View.GONE);

            shownFragments=fragments;
            tabRb4.setChecked(true);
        }

        // The first fragment is added on first use, shown, and selectedTab is reset to 0 so the
        // next tab click hides the right one.
        if(!(shownFragments[0].isAdded())){
            trx.add(R.id.tabcontent,shownFragments[0]);
        }
        trx.show(shownFragments[0]);
        selectedTab = 0;
        trx.commit();
    }



    @Override
    public void onSuccess(Object o, String tag) {
        // Every successful response is reposted as a TYPE_UPDATEUSER event carrying the raw result
        // object.
        EventBus.getInstance().post(new UserEvent(UserEvent.TYPE_UPDATEUSER, o));
    }


    public void setTitleText(String text) {
        // Text titles use a bg_tran background; setTitleIcon does the reverse, using an image as
        // the background with empty text.
        toolbarTitle.setBackgroundResource(R.mipmap.bg_tran);
        toolbarTitle.setText(text);
    }


    public void setTitleIcon(int res) {
        toolbarTitle.setBackgroundResource(res);
        toolbarTitle.setText("");
    }

    @Override
    public void onFailure() {

    }


    @Override
    public void onBackPressed() {

        // Looks the drawer up by id; back closes an open start drawer before it can leave the
        // screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Both tab groups route here. Whatever the button, the current fragment goes to trx.hide first.
     * An unknown id commits with only that step.
     */
    @OnClick({ R.id.tab_rb_1, R.id.tab_rb_2,R.id.tab_rb_3, R.id.tab_rb_4,R.id.tab_rb_5, R.id.tab_rb_6 })
    public void onClick(View view) {

        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();

        // The current fragment is hidden even when its own tab is clicked again; the show in this
        // same transaction leaves it visible. For example, with selectedTab at 1 and tab_rb_2
        // clicked, hide(1) then show(1).
        trx.hide(shownFragments[selectedTab]);
        switch (view.getId()) {
            // tab_rb_1 and tab_rb_4 are the first buttons of rg1 and rg2, so both show fragment 0
            // with the logo for the current mode.
            case R.id.tab_rb_1:
            case R.id.tab_rb_4:
                if(!(shownFragments[0].isAdded())){
                    trx.add(R.id.tabcontent,shownFragments[0]);
                }
                trx.show(shownFragments[0]);
                selectedTab=0;
                if (gameMode == 0) {
                    setTitleIcon(R.mipmap.ic_logo_toolbar_ro);
                } else {
                    setTitleIcon(R.mipmap.ic_logo_toolbar_bl);
                }
                break;
            case R.id.tab_rb_2:
            case R.id.tab_rb_5:

                if(!(shownFragments[1].isAdded())){
                    trx.add(R.id.tabcontent,shownFragments[1]);
                }
                trx.show(shownFragments[1]);
                selectedTab=1;
                // Tabs 1 and 2 show a text title instead of the mode's logo.
                setTitleText("攻略");
                break;

            case R.id.tab_rb_3:
            case R.id.tab_rb_6:

                if(!(shownFragments[2].isAdded())){
                    trx.add(R.id.tabcontent,shownFragments[2]);
                }
                trx.show(shownFragments[2]);
                selectedTab=2;
                setTitleText("互动");
                break;
            default:
                break;
        }

        // Commits the hide and the show together.
        trx.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the layout is inflated with the
        // theme.
        ThemeUtils.applyTheme(this);
        // The tab fragments are made anew below, so the ones saved with the old screen are not
        // restored beside them.
        super.onCreate(null);
        setContentView(R.layout.activity_tabmain);
        ButterKnife.bind(this);

        // Created before initToolbar, whose refreshUserAvatar reads it.
        userData=new UserData(context);

        // Read before showFragmentsForMode, which picks colors and tab group from it.
        gameMode = (Integer) SpUtils.getValue(context, "GAME", 0);

        initNavigation();
        initToolbar();

        showFragmentsForMode();
        // Sets eventSubscription, which onDestroy reads.
        subscribeEvents();

        // User info is requested at start only for a logged-in user; otherwise a TYPE_LOGIN event
        // triggers it later.
        if (CommonUtils.isLoggedIn(context)) {
            loadChannelInfo();
        }
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource.
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription so events no longer reach this activity after it is
        // destroyed.
        if (!eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnValue = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls openDrawer on the start drawer directly, without the lock-mode checks used in
                // toggleDrawer.
                drawerLayout.openDrawer(Gravity.START);
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }
}

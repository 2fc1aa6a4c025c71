/*
 * Drives the two main screens under Robolectric and checks several things: which tab fragment is
 * shown, where drawer rows, pushed messages and sticky splash-ad events lead, how back exits, and
 * that toolbar colours follow the stored GAME value. Screens are started through startTracked,
 * which records each controller in started so that tearDown can pause, stop and destroy them. That
 * ends their subscriptions on the static EventBus, and setUp clears any sticky UserEvent, so no
 * test sees another's splash ad. Navigation is mostly read from the next started Intent, not by
 * running the target screen.
 */
package com.evtemex.werewolf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.evtemex.werewolf.activity.AlumbListActivity;
import com.evtemex.werewolf.activity.BaseActivity;
import com.evtemex.werewolf.activity.DynamicDetailActivity;
import com.evtemex.werewolf.activity.FeedBackActivity;
import com.evtemex.werewolf.activity.FrameCommonActivity;
import com.evtemex.werewolf.activity.LoadingActivity;
import com.evtemex.werewolf.activity.LoginActivity;
import com.evtemex.werewolf.activity.ModifyUserActivity;
import com.evtemex.werewolf.activity.MyDynamicListActivity;
import com.evtemex.werewolf.activity.MyZanListActivity;
import com.evtemex.werewolf.activity.SettingActivity;
import com.evtemex.werewolf.activity.StrategyDetailActivity;
import com.evtemex.werewolf.activity.TabMainActivity;
import com.evtemex.werewolf.activity.TabMainNewActivity;
import com.evtemex.werewolf.activity.WebActivity;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.data.UserEvent;
import com.evtemex.werewolf.data.VersionData;
import com.evtemex.werewolf.fragment.ActivityFragment;
import com.evtemex.werewolf.fragment.CoterieFragment;
import com.evtemex.werewolf.fragment.DynamicFragment;
import com.evtemex.werewolf.fragment.LiveFragment;
import com.evtemex.werewolf.fragment.MainFragment;
import com.evtemex.werewolf.fragment.MyCommentFragment;
import com.evtemex.werewolf.fragment.NewsFragment;
import com.evtemex.werewolf.util.SpUtils;
import com.evtemex.werewolf.widget.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screens: TabMainNewActivity (tabs, drawer, channel upload, the splash ad's event, the
 * double-back exit), the older TabMainActivity (game switch, tabs) and the theme chosen by GAME.
 */
public class MainScreenJobsTest extends AppTestCase {

    /**
     * Controllers of the screens started by startTracked or by mainScreensMadeAnewShowOneTab, in
     * start order; destroyStarted empties it so no controller is destroyed twice.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private Context app;

    @Before
    public void setUp() {
        // The application context used for SpUtils, UserData and the push broadcasts; it outlives
        // every screen started here.
        app = RuntimeEnvironment.getApplication();
        // The bus is static: no splash ad event left by an earlier test.
        EventBus.getInstance().removeSticky(UserEvent.class);
    }

    @After
    public void tearDown() {
        // Runs even when an assertion failed, so a failing test still ends its screens' bus
        // subscriptions before the next test posts events.
        destroyStarted();
    }

    /** Destroys the screens started so far, so their bus subscriptions end. */
    private void destroyStarted() {
        for (ActivityController<?> controller : started) {
            // Walks each resumed screen down through pause and stop before destroy, the order the
            // platform uses, so each lifecycle callback runs.
            controller.pause().stop().destroy();
        }
        // Cleared so that a test calling destroyStarted part way through, as
        // splashAdOfOtherTypesOpensItsPageOrAlbum does, leaves tearDown nothing to destroy again.
        started.clear();
    }

    /** Starts a screen and keeps it, to be destroyed after the test (or by destroyStarted). */
    private <T extends Activity> T startTracked(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume; the controller is recorded
        // before idle so that the screen is still destroyed if the idle or a later step fails.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        // Lets work the screen posted while starting, such as its first requests and fragment
        // transactions, run before the caller reads views.
        idle();
        return controller.get();
    }

    private <T extends Activity> T startTracked(Class<T> type) {
        return startTracked(type, intent(type));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of letting it go on before the intended
            // time has passed.
            throw new AssertionError(e);
        }
    }

    /** Taps a view as the user does; the next tap waits for ButterKnife's debounce to clear. */
    private static void tap(View view) {
        // click reports whether the view took the tap; asserting it turns a tap swallowed by the
        // debounce or a disabled view into a failure at this line.
        assertTrue(click(view));
    }

    private static Fragment shownFragment(FragmentActivity activity) {
        Fragment shown = null;
        // Looks only at fragments placed in tabcontent, so pager page fragments and other screens'
        // fragments are ignored.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.tabcontent && f.isAdded() && !f.isHidden()) {
                // Fails as soon as a second visible tab fragment turns up; for example, showing
                // CoterieFragment without hiding NewsFragment would fail here.
                assertNull("two tabs shown: " + shown + ", " + f, shown);
                shown = f;
            }
        }
        // Null when every tab fragment is hidden or none has been added.
        return shown;
    }

    /**
     * Waits for the drawer to settle open or closed. Robolectric draws no frames, so the frames'
     * computeScroll, which moves the drawer, is run here.
     */
    private static void drawerSettles(DrawerLayout drawer, boolean open) {
        waitFor(() -> {
            drawer.computeScroll();
            // A closing drawer can still be partly on screen while isDrawerOpen is already false,
            // so closed also needs isDrawerVisible to be false.
            return open ? drawer.isDrawerOpen(GravityCompat.START)
                    : !drawer.isDrawerOpen(GravityCompat.START) && !drawer.isDrawerVisible(GravityCompat.START);
        });
    }

    private static String title(Activity activity) {
        return text(activity, R.id.toolbar_title);
    }

    private static View drawerRow(Activity activity) {
        RecyclerView nav = (RecyclerView) activity.findViewById(R.id.nav_recyclerView);
        // The drawer's header is the navigation list's first row; it exists only after the adapter
        // has been laid out, hence the wait.
        waitFor(() -> nav.getChildCount() > 0);
        return nav.getChildAt(0);
    }

    private static String drawerText(Activity activity, int id) {
        return text(drawerRow(activity), id);
    }

    private static Class<?> next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next screen
        // started, and null once none is left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // Resolves the component's class name; a name with no class on the test classpath
            // fails the test.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static int avatarSize(View image) {
        // The drawable's intrinsic width tells which bitmap was set: the placeholder, the server
        // picture as-is, or its resized copy.
        return ((ImageView) image).getDrawable().getIntrinsicWidth();
    }

    private static int toolbarColor(Activity activity) {
        // The cast fails the test if the toolbar's background is not a plain colour.
        return ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    // --- TabMainNewActivity

    @Test
    public void newMainTabsSwitchBetweenTheirFragments() {
        // With no tab tapped, the first tab and its title are shown.
        TabMainNewActivity main = startTracked(TabMainNewActivity.class);
        assertTrue(shownFragment(main) instanceof NewsFragment);
        assertEquals("资讯", title(main));

        tap(main.findViewById(R.id.tab_rb_2));
        assertTrue(shownFragment(main) instanceof CoterieFragment);
        assertEquals("圈子", title(main));

        tap(main.findViewById(R.id.tab_rb_3));
        assertTrue(shownFragment(main) instanceof ActivityFragment);
        assertEquals("活动", title(main));

        tap(main.findViewById(R.id.tab_rb_4));
        assertTrue(shownFragment(main) instanceof LiveFragment);
        assertEquals("直播", title(main));

        // Going back to the first tab shows the fragment again and hides the live one, with only
        // one shown, as shownFragment asserts.
        tap(main.findViewById(R.id.tab_rb_1));
        assertTrue(shownFragment(main) instanceof NewsFragment);
        assertEquals("资讯", title(main));
    }

    @Test
    public void newMainDrawerOpensTheUsersScreens() {
        login("1");
        TabMainNewActivity main = startTracked(TabMainNewActivity.class);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);

        // The toolbar's left image opens the drawer; rows are tapped only after it has settled
        // open.
        tap(main.findViewById(R.id.img_toolbar_left));
        drawerSettles(drawer, true);
        tap(drawerRow(main).findViewById(R.id.ll_1));
        assertEquals(MyDynamicListActivity.class, next(main));
        // Opening a screen from a drawer row also closes the drawer; later rows are tapped on the
        // closed drawer, whose views still take clicks.
        drawerSettles(drawer, false);
        tap(drawerRow(main).findViewById(R.id.ll_3));
        assertEquals(MyZanListActivity.class, next(main));

        tap(drawerRow(main).findViewById(R.id.ll_2));
        // The notices intent is kept, not just its class, so the frame can be started with it and
        // its extras checked.
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals(FrameCommonActivity.class, classOf(notices));
        FrameCommonActivity frame = startTracked(FrameCommonActivity.class, notices);
        assertEquals("我的通知", title(frame));
        // The frame chooses MyCommentFragment from the title extra carried by the drawer's intent.
        assertTrue(frame.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof MyCommentFragment);

        tap(drawerRow(main).findViewById(R.id.ll_4));
        assertEquals(ModifyUserActivity.class, next(main));
        // The avatar and the fourth row both lead to the profile editor.
        tap(drawerRow(main).findViewById(R.id.img_avatar));
        assertEquals(ModifyUserActivity.class, next(main));
        tap(drawerRow(main).findViewById(R.id.ll_5));
        assertEquals(SettingActivity.class, next(main));
        tap(drawerRow(main).findViewById(R.id.ll_6));
        assertEquals(FeedBackActivity.class, next(main));
    }

    @Test
    public void newMainUploadRefusedKeepsTheStoredUser() {
        // An id the server does not know: its answer is refused and the stored user stays.
        login("42");
        TabMainNewActivity main = startTracked(TabMainNewActivity.class);
        waitToast("请先登录");
        // The server's refusal leaves the stored id in place; the drawer then falls back to a name
        // built from that id and a zero count.
        assertEquals("42", new UserData(app).getId());
        assertEquals("狼窝用户42", drawerText(main, R.id.tv_name));
        assertEquals("获得 0 滴", drawerText(main, R.id.tv_zan));
    }

    @Test
    public void newMainDrawerLoggedOutAsksForLogin() {
        TabMainNewActivity main = startTracked(TabMainNewActivity.class);
        // Logged out, the name row asks for login, the count is empty and the count icon is
        // hidden.
        assertEquals("点击头像登录", drawerText(main, R.id.tv_name));
        assertEquals("", drawerText(main, R.id.tv_zan));
        assertEquals(View.GONE, drawerRow(main).findViewById(R.id.img_zan).getVisibility());

        // The screens of the user's own things go through login; settings and feedback do not.
        tap(drawerRow(main).findViewById(R.id.img_avatar));
        assertEquals(LoginActivity.class, next(main));
        tap(drawerRow(main).findViewById(R.id.ll_1));
        assertEquals(LoginActivity.class, next(main));
        tap(drawerRow(main).findViewById(R.id.ll_2));
        assertEquals(LoginActivity.class, next(main));
        tap(drawerRow(main).findViewById(R.id.ll_3));
        assertEquals(LoginActivity.class, next(main));
        tap(drawerRow(main).findViewById(R.id.ll_4));
        assertEquals(LoginActivity.class, next(main));
        tap(drawerRow(main).findViewById(R.id.ll_5));
        assertEquals(SettingActivity.class, next(main));
        tap(drawerRow(main).findViewById(R.id.ll_6));
        assertEquals(FeedBackActivity.class, next(main));
    }

    @Test
    public void newMainLoginFromTheDrawerThenLogoutFromSettings() {
        TabMainNewActivity main = startTracked(TabMainNewActivity.class);
        tap(drawerRow(main).findViewById(R.id.img_avatar));
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        // The login screen starts over the main screen, which stays alive and subscribed, so it
        // can react when the login succeeds.
        LoginActivity login = startTracked(LoginActivity.class, toLogin);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        tap(login.findViewById(R.id.btn_login));

        // The login reaches the main screen alive behind it, which uploads the channel and shows
        // the user from its answer.
        waitFor(login::isFinishing);
        waitFor(() -> "卡普拉小姐".equals(drawerText(main, R.id.tv_name)));
        // Nothing more is started by the main screen after the login; it only refreshes its
        // drawer.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Logging out tells the main screen with no user: the drawer asks for login again.
        tap(drawerRow(main).findViewById(R.id.ll_5));
        // Settings is started from the intent the fifth drawer row produced.
        SettingActivity setting = startTracked(SettingActivity.class, shadowOf(main).getNextStartedActivity());
        tap(setting.findViewById(R.id.btn));
        // The logout button asks for confirmation in a SweetAlert dialog, and its confirm button
        // carries out the logout.
        tap(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        waitFor(() -> "点击头像登录".equals(drawerText(main, R.id.tv_name)));
        // The logged-out drawer hides the count icon again.
        assertEquals(View.GONE, drawerRow(main).findViewById(R.id.img_zan).getVisibility());
    }

    @Test
    public void newMainUploadsThePushChannelAndShowsTheAnsweredUser() {
        login("1");
        // The app's start binds the push service; its answer arrives on the main looper.
        idle();
        TabMainNewActivity main = startTracked(TabMainNewActivity.class);

        // The ids uploaded are this install's, stored by the bind.
        waitFor(() -> "波利猎人".equals(drawerText(main, R.id.tv_name)));
        for (String key : new String[]{"buserid", "channelid"}) {
            // Checked non-empty first, so that the next comparison cannot pass with nothing bound
            // and nothing uploaded.
            assertFalse(SpUtils.getString(app, key).isEmpty());
            // The server holds the same push ids that the bind stored on the device, under the
            // same keys.
            assertEquals(SpUtils.getString(app, key), backend.userField("1", key));
        }
        // The count and phone come from the server's answer for user 1, not from the login step.
        assertEquals("获得 62 滴", drawerText(main, R.id.tv_zan));
        assertEquals(View.VISIBLE, drawerRow(main).findViewById(R.id.img_zan).getVisibility());
        assertEquals("13800000001", new UserData(app).getPhone());
        // The avatars become the user's picture (the server's 160x120 image): cut round in the
        // drawer, resized to 160 and cut round in the toolbar.
        waitFor(() -> avatarSize(drawerRow(main).findViewById(R.id.img_avatar)) == 120);
        waitFor(() -> avatarSize(main.findViewById(R.id.img_toolbar_left)) == 160);
    }

    /** Does the push service's part: a pushed message with this custom content reaches the app. */
    private void push(String customContent) {
        // setPackage limits the broadcast to this app's receivers; custom_content carries the JSON
        // that decides which screen opens.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra("custom_content", customContent));
        // Lets the receiver and anything it posts run before the test reads the started intent.
        idle();
    }

    @Test
    public void pushedMessageOpensThePostItNames() {
        TabMainNewActivity main = startTracked(TabMainNewActivity.class);
        // Object type 1 opens the post detail screen, with objectid passed as the id extra.
        push("{\"objecttype\":\"1\",\"objectid\":\"7001\"}");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class, classOf(opened));
        assertEquals("7001", opened.getStringExtra("id"));

        // A null object type matches no case, so no screen starts.
        push("{\"objecttype\":null,\"objectid\":\"7001\"}");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void splashAdTapOpensTheArticleItNames() {
        LoadingActivity loading = startTracked(LoadingActivity.class);
        // The ad can be tapped once the version answer is in; the countdown's clock stands still.
        long end = System.currentTimeMillis() + 15000;
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it; the 15 s wall-clock limit stops the loop if the version answer never
        // arrives.
        while (shadowOf(loading).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            // Taps are repeated because a tap before the version answer does nothing.
            loading.findViewById(R.id.img_bg).performClick();
            idle();
        }
        Intent toMain = shadowOf(loading).getNextStartedActivity();
        assertEquals(TabMainNewActivity.class, classOf(toMain));

        // This main screen receives the sticky splash-ad event at start and opens the article with
        // id 2101 named by the ad.
        TabMainNewActivity main = startTracked(TabMainNewActivity.class, toMain);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(StrategyDetailActivity.class, classOf(opened));
        assertEquals("2101", opened.getStringExtra("id"));

        // Handled once: the next main screen opens nothing.
        TabMainNewActivity again = startTracked(TabMainNewActivity.class);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /**
     * Builds a splash ad; type, id and url are set as strings, exactly as the screen reads them.
     */
    private static VersionData.AdBean ad(String type, String id, String url) {
        VersionData.AdBean ad = new VersionData.AdBean();
        ad.setObjecttype(type);
        ad.setObjectid(id);
        ad.setUrl(url);
        return ad;
    }

    @Test
    public void splashAdOfOtherTypesOpensItsPageOrAlbum() {
        // Type 2 opens the web screen with the ad's url; type 3 opens the album screen with the
        // object id.
        EventBus.getInstance().postSticky(new UserEvent(UserEvent.TYPE_LOADING, ad("2", "", "https://ro.example.com/event/3.html")));
        Intent web = shadowOf(startTracked(TabMainNewActivity.class)).getNextStartedActivity();
        assertEquals(WebActivity.class, classOf(web));
        assertEquals("https://ro.example.com/event/3.html", web.getStringExtra("url"));
        // The screen from the previous step is ended before the next event is posted, so only the
        // newly started screen is subscribed when it arrives.
        destroyStarted();

        EventBus.getInstance().postSticky(new UserEvent(UserEvent.TYPE_LOADING, ad("3", "301", "")));
        Intent album = shadowOf(startTracked(TabMainNewActivity.class)).getNextStartedActivity();
        assertEquals(AlumbListActivity.class, classOf(album));
        assertEquals("301", album.getStringExtra("id"));
        destroyStarted();

        // An event without an ad opens nothing.
        EventBus.getInstance().postSticky(new UserEvent(UserEvent.TYPE_LOADING));
        // The event's ad is null here, and the main screen opens nothing for it.
        assertNull(shadowOf(startTracked(TabMainNewActivity.class)).getNextStartedActivity());
    }

    @Test
    public void newMainBackTwiceLeaves() {
        TabMainNewActivity main = startTracked(TabMainNewActivity.class);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);

        // With the drawer open, back only closes it.
        tap(main.findViewById(R.id.img_toolbar_left));
        drawerSettles(drawer, true);
        // Back closes the open drawer and shows no toast.
        main.onBackPressed();
        drawerSettles(drawer, false);
        assertNull(ShadowToast.getTextOfLatestToast());

        // The first back only warns with a toast; the screen stays.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // More than two seconds later the count starts again.
        sleep(2100);
        main.onBackPressed();
        // Two toasts: the one at the first back and a new one, because the back after 2.1 s counts
        // as a first press again.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // A second back within two seconds of the warning finishes the screen.
        assertTrue(main.isFinishing());
        // Exiting also empties the stack of tracked screens that BaseActivity keeps.
        assertTrue(BaseActivity.activityStack.isEmpty());
    }

    // --- TabMainActivity

    @Test
    public void oldMainTabsSwitchBetweenTheirFragments() {
        TabMainActivity main = startTracked(TabMainActivity.class);
        // The old main screen also opens on its news tab, but with an empty toolbar title.
        assertTrue(shownFragment(main) instanceof NewsFragment);
        assertEquals("", title(main));

        tap(main.findViewById(R.id.tab_rb_2));
        assertTrue(shownFragment(main) instanceof MainFragment);
        assertEquals("攻略", title(main));

        tap(main.findViewById(R.id.tab_rb_3));
        assertTrue(shownFragment(main) instanceof DynamicFragment);
        assertEquals("互动", title(main));

        tap(main.findViewById(R.id.tab_rb_1));
        assertTrue(shownFragment(main) instanceof NewsFragment);
    }

    /** A main screen that the system makes anew shows its first tab alone. */
    @Test
    public void mainScreensMadeAnewShowOneTab() {
        // Both main screens are checked in the same way: switch to the second tab, then let the
        // system recreate the screen.
        for (Class<? extends FragmentActivity> type : Arrays.asList(TabMainNewActivity.class, TabMainActivity.class)) {
            ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(type).setup();
            started.add(controller);
            tap(controller.get().findViewById(R.id.tab_rb_2));
            // recreate saves state, destroys the screen and builds a new one from that state; the
            // new screen must not show the restored second tab next to the first.
            controller.recreate();
            idle();
            // shownFragment also fails if the restored second tab is still shown next to the
            // first.
            assertTrue(shownFragment(controller.get()) instanceof NewsFragment);
        }
    }

    /** The old main screen's tabs answer after the screen has gone. */
    @Test
    public void oldMainTabsAnsweringAfterTheScreenHasGoneAreLetBe() {
        // Ids of the tabs whose first requests are answered only after the screen has gone.
        answerAfterTheScreenHasGone(TabMainActivity.class, R.id.tab_rb_2, R.id.tab_rb_3);
    }

    @Test
    public void oldMainGameSwitchRethemesAndSwapsTheTabs() {
        TabMainActivity main = startTracked(TabMainActivity.class);
        View rg1 = main.findViewById(R.id.rg1);
        View rg2 = main.findViewById(R.id.rg2);
        // The RO radio group shows on first start, with the RO toolbar colour, because GAME is
        // still 0.
        assertEquals(View.VISIBLE, rg1.getVisibility());
        assertEquals(View.GONE, rg2.getVisibility());
        assertEquals(ContextCompat.getColor(app, R.color.main_ro), toolbarColor(main));
        // Leaves the first tab so that the switch's reset to the news tab can be seen.
        tap(main.findViewById(R.id.tab_rb_3));

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        tap(main.findViewById(R.id.img_toolbar_left));
        drawerSettles(drawer, true);
        // The BL row stores GAME 1, swaps the radio groups, recolours the toolbar, changes the
        // title logo, moves the check mark and shows the first tab again.
        tap(drawerRow(main).findViewById(R.id.ll_bl));
        drawerSettles(drawer, false);
        assertEquals(1, SpUtils.getValue(app, "GAME", 0));
        assertEquals(View.GONE, rg1.getVisibility());
        assertEquals(View.VISIBLE, rg2.getVisibility());
        assertEquals(ContextCompat.getColor(app, R.color.main_bl), toolbarColor(main));
        assertEquals(R.mipmap.ic_logo_toolbar_bl,
                shadowOf(main.findViewById(R.id.toolbar_title).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, drawerRow(main).findViewById(R.id.tv_bl_check).getVisibility());
        assertEquals(View.GONE, drawerRow(main).findViewById(R.id.tv_ro_check).getVisibility());
        assertTrue(shownFragment(main) instanceof NewsFragment);

        // The BL group drives the same tabs.
        tap(main.findViewById(R.id.tab_rb_5));
        assertTrue(shownFragment(main) instanceof MainFragment);
        tap(main.findViewById(R.id.tab_rb_6));
        assertTrue(shownFragment(main) instanceof DynamicFragment);

        // The side already chosen changes nothing; the other one switches back.
        tap(drawerRow(main).findViewById(R.id.ll_bl));
        // Tapping the side already chosen leaves the current tab shown, with no reset.
        assertTrue(shownFragment(main) instanceof DynamicFragment);
        tap(drawerRow(main).findViewById(R.id.ll_ro));
        // Switching back stores GAME 0 and resets to the news tab.
        assertEquals(0, SpUtils.getValue(app, "GAME", 0));
        assertEquals(View.VISIBLE, rg1.getVisibility());
        assertEquals(ContextCompat.getColor(app, R.color.main_ro), toolbarColor(main));
        assertTrue(shownFragment(main) instanceof NewsFragment);
    }

    // --- the theme

    @Test
    public void themeFollowsTheGame() {
        login("3");
        SpUtils.putValue(app, "GAME", 1);
        // GAME is read when a screen is created, so each frame is started after the value is set;
        // the title extra selects the notices content.
        FrameCommonActivity bl = startTracked(FrameCommonActivity.class,
                new Intent(app, FrameCommonActivity.class).putExtra("title", "我的通知"));
        assertEquals(ContextCompat.getColor(app, R.color.main_bl), toolbarColor(bl));

        SpUtils.putValue(app, "GAME", 0);
        FrameCommonActivity ro = startTracked(FrameCommonActivity.class,
                new Intent(app, FrameCommonActivity.class).putExtra("title", "我的通知"));
        assertEquals(ContextCompat.getColor(app, R.color.main_ro), toolbarColor(ro));
    }
}

/*
 * Drives the circle screens under Robolectric. Each test builds or starts an activity, waits for
 * its RecyclerView to fill from the backend, acts on rows as a user would, and then checks the
 * texts, icons and intents that result. The helpers at the top open a page of the circle tab,
 * start a star's feed with its id and name extras, and read the posts an adapter holds. pick hands
 * picture paths back to the composer as the picker's result. Tests that act for a user call login
 * first with an account number.
 */
package com.evtemex.werewolf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.evtemex.werewolf.activity.LoginActivity;
import com.evtemex.werewolf.activity.SendActivity;
import com.evtemex.werewolf.activity.SendNewActivity;
import com.evtemex.werewolf.activity.StarDynamicListActivity;
import com.evtemex.werewolf.activity.TabMainNewActivity;
import com.evtemex.werewolf.adapter.CoterieDynamicAdapter;
import com.evtemex.werewolf.data.CoterieData;
import com.evtemex.werewolf.fragment.CoterieFragment;
import com.evtemex.werewolf.fragment.CoterieFragmentChild;
import com.evtemex.werewolf.fragment.CoterieFragmentChildHot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Circles: the 圈子 tab of TabMainNewActivity (hot posts with banners; sorts and their stars), a
 * star's feed in StarDynamicListActivity with follow / unfollow and likes, and posting to the
 * circle with SendNewActivity (images through the Qiniu SDK), against the stand-in backend.
 */
public class CircleJobsTest extends PostJobsBase {

    /** The 圈子 tab's page of this class, as TabMainNewActivity shows it. */
    static View circlesPage(Class<? extends Fragment> page) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab button is clicked.
        TabMainNewActivity main = Robolectric.buildActivity(TabMainNewActivity.class).setup().get();
        // tab_rb_2 brings up the circle tab. idle lets the fragment switch and its posted work run
        // before the page is looked up.
        main.findViewById(R.id.tab_rb_2).performClick();
        idle();
        // The page is found under the CoterieFragment by its class, so callers choose either the
        // hot page or the sorts page.
        return pageView(main.getSupportFragmentManager(), CoterieFragment.class, page);
    }

    /**
     * The feed reads its star from the "id" and "name" extras. The name is what the toolbar title
     * shows, as one test below checks.
     */
    static StarDynamicListActivity starFeed(String id, String name) {
        return start(StarDynamicListActivity.class, intent(StarDynamicListActivity.class)
                .putExtra("id", id).putExtra("name", name));
    }

    static List<CoterieData.DynamicListBean> posts(RecyclerView list) {
        // The cast holds only when the list is backed by a CoterieDynamicAdapter, as the hot list
        // and the star feed lists are here.
        return ((CoterieDynamicAdapter) list.getAdapter()).getData();
    }

    @Test
    public void hotPostsShowBannersAndPageThroughAllCirclePosts() {
        RecyclerView list = shownList(circlesPage(CoterieFragmentChildHot.class), R.id.recyclerView, 2);
        // The banner pager lives inside the list itself, so it is searched for in the list and not
        // in the page.
        ViewPager banners = find(list, ViewPager.class, R.id.view_pager);
        assertEquals(2, banners.getAdapter().getCount());
        // most liked first
        assertEquals("阿卡的直播太好看了", rowTexts(list, R.id.tv_info).get(0));
        // Fourteen posts are expected once every page has loaded.
        assertEquals(14, loadAllPages(list));
        // The ids go into a set to check that paging appended no post twice: 14 posts with 14
        // distinct ids means no page repeated an earlier one.
        HashSet<String> ids = new HashSet<>();
        for (CoterieData.DynamicListBean post : posts(list)) {
            ids.add(post.getId());
        }
        assertEquals(14, ids.size());
    }

    @Test
    public void sortsShowTheirStarsAndAStarOpensItsFeed() {
        View page = circlesPage(CoterieFragmentChild.class);
        RecyclerView sorts = shownList(page, R.id.recyclerView, 3);
        assertEquals(Arrays.asList("主播", "公会", "大神"), rowTexts(sorts, R.id.tv));
        // The chosen sort's stars are in a second list inside the frame view. The page also has a
        // recyclerView id, so the lookup must start from the frame.
        View frame = page.findViewById(R.id.frame);
        RecyclerView stars = shownList(frame, R.id.recyclerView, 2);
        assertEquals("阿卡", rowTexts(stars, R.id.tv_title).get(0));
        assertEquals(7, loadAllPages(stars));

        // Tapping 公会 reloads the frame's list. The test waits for a known guild name before it
        // compares the whole list, because the rows change only when the new request answers.
        tap(sorts, row(sorts, R.id.tv, "公会"));
        idle();
        final RecyclerView guilds = shownList(frame, R.id.recyclerView, 1);
        waitFor(() -> rowTexts(guilds, R.id.tv_title).contains("天空之城公会"));
        assertEquals(Arrays.asList("天空之城公会", "波利守护者", "钟楼骑士团"), rowTexts(guilds, R.id.tv_title));

        // The started intent carries the tapped row's own id and name, here 4109 for the second
        // guild.
        row(guilds, R.id.tv_title, "波利守护者").performClick();
        // The page's context is the hosting activity, and Robolectric records the intents it
        // starts.
        Intent opened = nextStarted((Activity) page.getContext());
        assertEquals(StarDynamicListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("4109", opened.getStringExtra("id"));
        assertEquals("波利守护者", opened.getStringExtra("name"));
    }

    @Test
    public void followAStarFromTheStarList() {
        login("3");
        View page = circlesPage(CoterieFragmentChild.class);
        RecyclerView stars = shownList(page.findViewById(R.id.frame), R.id.recyclerView, 2);
        View row = row(stars, R.id.tv_title, "狂战士小虎");
        // The follow button shows only for a star the user does not follow yet, and it hides once
        // the follow succeeds.
        assertTrue(row.findViewById(R.id.tv_like).isShown());
        row.findViewById(R.id.tv_like).performClick();
        waitToast("关注成功");
        idle();
        // The row is looked up again by its title after idle, because the list rebinds its views
        // once the follow succeeds.
        assertFalse(row(stars, R.id.tv_title, "狂战士小虎").findViewById(R.id.tv_like).isShown());
        // the server keeps the follow
        StarDynamicListActivity feed = starFeed("4102", "狂战士小虎");
        RecyclerView list = shownList(feed.findViewById(android.R.id.content), R.id.recyclerView, 1);
        // The feed's header is bound only when its request answers, so the test waits for the
        // tv_like view before reading any header text.
        waitFor(() -> find(list, View.class, R.id.tv_like) != null);
        assertEquals("已关注", text(list, R.id.tv_like));
        // 2311 is the follower count the feed reports with this user's follow counted.
        assertEquals("2311关注", text(list, R.id.tv_guanzhu));
    }

    @Test
    public void followWhenLoggedOutOpensLogin() {
        View page = circlesPage(CoterieFragmentChild.class);
        RecyclerView stars = shownList(page.findViewById(R.id.frame), R.id.recyclerView, 2);
        // With nobody logged in, the follow tap starts LoginActivity and the test checks that
        // intent.
        row(stars, R.id.tv_title, "卡普拉小姐").findViewById(R.id.tv_like).performClick();
        Intent next = nextStarted((Activity) page.getContext());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void circlesMenuOpensTheComposerOnceLoggedIn() {
        View page = circlesPage(CoterieFragmentChildHot.class);
        Activity main = (Activity) page.getContext();
        // The send item goes through onMenuItemSelected as an options-menu tap would. The same
        // activity is used before and after login, so the login state is read at each tap.
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.send));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        login("1");
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.send));
        assertEquals(SendActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void starFeedShowsHeaderPagesPostsAndFollowsThenUnfollows() {
        login("2");
        StarDynamicListActivity feed = starFeed("4101", "阿卡");
        // The header is the feed list's first item, and it holds the follower count, the post
        // count and the follow button.
        final RecyclerView list = shownList(feed.findViewById(android.R.id.content), R.id.recyclerView, 2);
        waitFor(() -> find(list, View.class, R.id.tv_like) != null);
        assertEquals("阿卡", text(feed.findViewById(R.id.toolbar), R.id.toolbar_title));
        assertEquals("3522关注", text(list, R.id.tv_guanzhu));
        assertEquals("7帖子", text(list, R.id.tv_tiezi));
        assertEquals("关注", text(list, R.id.tv_like));
        // Seven posts load in all, the same number the header shows as 7帖子.
        assertEquals(7, loadAllPages(list));

        // Paging scrolled the header away, and findViewById only finds attached rows, so the list
        // is scrolled back to the top first.
        list.scrollToPosition(0);
        idle();
        // A follow raises the count by one, from 3522 to 3523. A second tap on the same button
        // unfollows and brings it back to 3522.
        list.findViewById(R.id.tv_like).performClick();
        waitToast("关注成功");
        assertEquals("已关注", text(list, R.id.tv_like));
        assertEquals("3523关注", text(list, R.id.tv_guanzhu));

        list.findViewById(R.id.tv_like).performClick();
        waitToast("取消关注成功");
        assertEquals("关注", text(list, R.id.tv_like));
        assertEquals("3522关注", text(list, R.id.tv_guanzhu));
    }

    @Test
    public void likeAndUnlikeACirclePost() {
        login("4");
        StarDynamicListActivity feed = starFeed("4102", "狂战士小虎");
        final RecyclerView list = shownList(feed.findViewById(android.R.id.content), R.id.recyclerView, 3);
        // tv_zan shows the post's like count and img_zan its icon. ll_bottom1 is the area that
        // takes the tap.
        View row = row(list, R.id.tv_info, "狂战士流派还有前途吗");
        assertEquals("0", text(row, R.id.tv_zan));
        assertEquals(R.mipmap.ic_dt_zan, imageRes(row.findViewById(R.id.img_zan)));
        row.findViewById(R.id.ll_bottom1).performClick();
        waitToast("该帖子获得一滴金水");
        idle();
        // The row is fetched again by its text, since the list rebinds after the like.
        row = row(list, R.id.tv_info, "狂战士流派还有前途吗");
        assertEquals("1", text(row, R.id.tv_zan));
        assertEquals(R.mipmap.ic_dt_zan_ro, imageRes(row.findViewById(R.id.img_zan)));

        row.findViewById(R.id.ll_bottom1).performClick();
        // Taking the like back shows no toast to wait on, so the test polls until the count reads
        // 0 and only then checks that the icon is back to ic_dt_zan.
        waitFor(() -> "0".equals(text(row(list, R.id.tv_info, "狂战士流派还有前途吗"), R.id.tv_zan)));
        assertEquals(R.mipmap.ic_dt_zan, imageRes(row(list, R.id.tv_info, "狂战士流派还有前途吗").findViewById(R.id.img_zan)));
    }

    @Test
    public void postToACircleWithImagesReloadsItsFeed() throws Exception {
        login("5");
        StarDynamicListActivity feed = starFeed("4111", "MVP收割机");
        final RecyclerView list = shownList(feed.findViewById(android.R.id.content), R.id.recyclerView, 2);
        // The toolbar's right image opens the composer with this star's id, so the post goes to
        // circle 4111.
        feed.findViewById(R.id.img_toolbar_right).performClick();
        Intent compose = nextStarted(feed);
        assertEquals(SendNewActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals("4111", compose.getStringExtra("id"));

        // The composer is started from the very intent the feed sent.
        SendNewActivity send = start(SendNewActivity.class, compose);
        idle();
        // the first picture takes longest to upload; the post keeps the order they were picked in
        String big = photo(900, 600);
        String small = picture(20, 10, 0x00ff00);
        pick(send, big, small);
        ((EditText) send.findViewById(R.id.et)).setText("新的MVP刷新表");
        // Sending uploads each picture and then posts. On success it shows 发帖成功 and finishes the
        // composer.
        send.findViewById(R.id.img_toolbar_right).performClick();
        waitToast("发帖成功");
        assertTrue(send.isFinishing());

        // event 5 reloads the star's feed
        waitFor(() -> !posts(list).isEmpty() && "新的MVP刷新表".equals(posts(list).get(0).getContent()));
        ArrayList<String> images = posts(list).get(0).getContent_imgs();
        assertEquals(2, images.size());
        // Each image address is turned into its key, and the bytes the backend stored under that
        // key must equal the file picked for that slot.
        assertArrayEquals(bytes(big), backend.uploaded(key(images.get(0))));
        assertArrayEquals(bytes(small), backend.uploaded(key(images.get(1))));
    }

    /** Picks pictures as the user does: the grid's add cell, then the picker's result. */
    static void pick(Activity send, String... paths) {
        RecyclerView grid = (RecyclerView) send.findViewById(R.id.grid);
        // The grid gets its add cell only after layout, so the wait runs before the last child is
        // read.
        waitFor(() -> grid.getChildCount() > 0);
        // The add cell is the grid's last child, after any pictures already chosen.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent picker = nextStarted(send);
        // receiveResult returns the picker's intent with RESULT_OK and the paths under
        // select_result, as the picker would.
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
        idle();
        // The grid then holds one cell per path plus the add cell, so two paths give three
        // children. This count holds only when nothing was picked before.
        assertEquals(paths.length + 1, grid.getChildCount());
    }

    @Test
    public void sendNewChecksInputAndReportsAFailedUpload() throws Exception {
        login("5");
        SendNewActivity send = start(SendNewActivity.class, intent(SendNewActivity.class).putExtra("id", "4111"));
        idle();
        // With no text and no picture, send only shows 请输入内容或插入图片 and the composer stays open.
        send.findViewById(R.id.img_toolbar_right).performClick();
        assertEquals("请输入内容或插入图片", toast());
        assertFalse(send.isFinishing());

        // A path with no file behind it is picked like any other, so the failure shows only at
        // upload: the composer reports it and stays open.
        pick(send, "/no/such/picture.png");
        send.findViewById(R.id.img_toolbar_right).performClick();
        waitToast("图片上传失败,请重新上传");
        assertFalse(send.isFinishing());
    }
}

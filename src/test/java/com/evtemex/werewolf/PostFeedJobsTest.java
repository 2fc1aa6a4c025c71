/*
 * Tests the posts feed under Robolectric: the hot and square tabs of DynamicFragment inside
 * TabMainActivity, a talk's post list, the SendActivity composer with its picture grid and
 * PhotoActivity, likes from a list, and DynamicTalkAdapter alone. postsTab, posts and ids are
 * shared helpers: postsTab builds the main activity and switches to the posts tab, and the other
 * two read DynamicAdapter's data in display order. Tests that write or like first call login,
 * because the logged-in id decides whether a post is accepted or login is opened. The
 * fragment-recreation test controls when server answers arrive through the TestScheduler returned
 * by held and passed to answer.
 */
package com.evtemex.werewolf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.evtemex.werewolf.activity.LoginActivity;
import com.evtemex.werewolf.activity.PhotoActivity;
import com.evtemex.werewolf.activity.SendActivity;
import com.evtemex.werewolf.activity.TabMainActivity;
import com.evtemex.werewolf.activity.TalkListActivity;
import com.evtemex.werewolf.adapter.DynamicAdapter;
import com.evtemex.werewolf.adapter.DynamicTalkAdapter;
import com.evtemex.werewolf.data.DynamicData;
import com.evtemex.werewolf.data.TalkItem;
import com.evtemex.werewolf.fragment.DynamicFragment;
import com.evtemex.werewolf.fragment.DynamicFragmentChild;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The posts feed: DynamicFragment's 热门 / 广场 tabs (hosted by TabMainActivity) with the talks
 * header, a talk's posts in TalkListActivity, writing a post in SendActivity (pictures managed in
 * PhotoActivity) and likes from the lists, against the stand-in backend.
 */
public class PostFeedJobsTest extends PostJobsBase {

    /** DynamicFragment as TabMainActivity shows it on its third tab. */
    static TabMainActivity postsTab() {
        // setup() runs the activity through create, start and resume before the third tab's button
        // is clicked.
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        main.findViewById(R.id.tab_rb_3).performClick();
        idle();
        return main;
    }

    static List<DynamicData.DynamicListBean> posts(RecyclerView list) {
        // The data list holds only posts; the talks header is not part of it.
        return ((DynamicAdapter) list.getAdapter()).getData();
    }

    static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (DynamicData.DynamicListBean post : posts(list)) {
            ids.add(post.getId());
        }
        return ids;
    }

    @Test
    public void hotTabShowsTheTalksHeaderAndPagesHotPosts() {
        TabMainActivity main = postsTab();
        // pageView finds the DynamicFragmentChild page inside DynamicFragment on the main screen.
        View hot = pageView(main.getSupportFragmentManager(), DynamicFragment.class, DynamicFragmentChild.class);
        RecyclerView list = shownList(hot, R.id.recyclerView, 2);
        // The feed's child 0 is the talks header, holding its own list of five: the banner talk
        // and four plain rows.
        RecyclerView talks = shownList(list.getChildAt(0), R.id.recyclerView, 5);
        assertEquals("# 晒出你的角色 #", text(talks, R.id.tv_topic));
        assertEquals("4 人参与", text(talks, R.id.tv_count));
        assertEquals(Arrays.asList("# 组队招募 #", "# 萌宠日常 #", "# 装备鉴赏 #", "# 吐槽大会 #"), rowTexts(talks, R.id.tv));
        // most liked and commented first
        assertEquals("7007", posts(list).get(0).getId());
        // Child 1 is the first post, below the header; its text is prefixed with the topic name in
        // # marks.
        assertEquals("# 组队招募 # 海底神殿缺一个牧师，有没有一起的", text(list.getChildAt(1), R.id.tv_info));
        // A set of ids as large as the paged count shows that no post came twice across pages.
        int all = loadAllPages(list);
        assertTrue(all >= 12);
        assertEquals(all, new HashSet<>(ids(list)).size());

        // The banner opens TalkListActivity with talk id 51 and the title without # marks, as does
        // the plain row for talk 53.
        talks.getChildAt(0).performClick();
        Intent banner = nextStarted(main);
        assertEquals(TalkListActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("51", banner.getStringExtra("id"));
        assertEquals("晒出你的角色", banner.getStringExtra("title"));
        row(talks, R.id.tv, "# 萌宠日常 #").performClick();
        Intent talk = nextStarted(main);
        assertEquals("53", talk.getStringExtra("id"));
        assertEquals("萌宠日常", talk.getStringExtra("title"));
    }

    @Test
    public void squareTabShowsNewestPostsFirst() {
        TabMainActivity main = postsTab();
        ViewPager pager = find(main.findViewById(R.id.tabcontent), ViewPager.class, R.id.viewpager);
        // Page 1 of the ViewPager is the square tab.
        assertEquals("广场", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        idle();
        Fragment square = null;
        // The loop finds DynamicFragment among the activity's fragments and takes its second child
        // fragment as the square page, relying on the child fragments being in page order.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DynamicFragment) {
                square = f.getChildFragmentManager().getFragments().get(1);
            }
        }
        RecyclerView list = shownList(square.getView(), R.id.recyclerView, 2);
        waitFor(() -> posts(list).size() == 5);
        List<String> ids = ids(list);
        // Each id must be numerically larger than the next, so the list is in strictly decreasing
        // id order.
        for (int i = 1; i < ids.size(); i++) {
            assertTrue(ids.toString(), Long.parseLong(ids.get(i - 1)) > Long.parseLong(ids.get(i)));
        }
        // the square tab has no talks header
        assertEquals(0, ((DynamicAdapter) list.getAdapter()).getHeaderLayoutCount());
    }

    /** The square tab made anew by the system is still the square: newest first, no talks header. */
    @Test
    public void squareTabMadeAnewStaysTheSquare() {
        // A plain FragmentActivity hosts only DynamicFragmentChild.newInstance(2), so nothing from
        // TabMainActivity takes part.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        answer(held(() -> {
            controller.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, DynamicFragmentChild.newInstance(2), "square").commitNow();
            idle();
        }));
        TestScheduler again = held(() -> {
            controller.recreate();
            idle();
        });
        // The tag given in commitNow survives recreation, which is how the rebuilt fragment is
        // found.
        Fragment square = controller.get().getSupportFragmentManager().findFragmentByTag("square");
        RecyclerView list = (RecyclerView) square.getView().findViewById(R.id.recyclerView);
        // The held scheduler is answered only after the recreated fragment's list is looked up.
        // That list then receives the data, and the assertions run on the fragment the system
        // rebuilt.
        answer(again);
        assertEquals(0, ((DynamicAdapter) list.getAdapter()).getHeaderLayoutCount());
        List<String> ids = ids(list);
        for (int i = 1; i < ids.size(); i++) {
            assertTrue(ids.toString(), Long.parseLong(ids.get(i - 1)) > Long.parseLong(ids.get(i)));
        }
    }

    @Test
    public void aTalkListsItsPosts() {
        TalkListActivity talk = start(TalkListActivity.class, intent(TalkListActivity.class)
                .putExtra("id", "54").putExtra("title", "装备鉴赏"));
        RecyclerView list = shownList(talk.findViewById(android.R.id.content), R.id.recyclerView, 2);
        assertEquals("装备鉴赏", text(talk.findViewById(R.id.toolbar), R.id.toolbar_title));
        // Talk 54 lists exactly these two posts, in this order.
        assertEquals(Arrays.asList("7010", "7004"), ids(list));
        assertEquals("# 装备鉴赏 # 出了一张安卓斯卡片！", text(list.getChildAt(0), R.id.tv_info));
    }

    static SendActivity composer() {
        SendActivity send = start(SendActivity.class, intent(SendActivity.class));
        // The composer is ready once its topic list shows five rows.
        shownList(send.findViewById(android.R.id.content), R.id.recyclerView, 5);
        return send;
    }

    @Test
    public void writeAPostWithATopicAndAPicture() throws Exception {
        login("6");
        TabMainActivity main = postsTab();
        // Passing FEATURE_OPTIONS_PANEL routes the item the same way a tap on the toolbar's send
        // item would.
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.send));
        Intent opened = nextStarted(main);
        assertEquals(SendActivity.class.getName(), opened.getComponent().getClassName());

        SendActivity send = composer();
        RecyclerView topics = (RecyclerView) send.findViewById(R.id.recyclerView);
        // The topic chosen here is talk 53, which is why the new post is looked for at the top of
        // talk 53 below.
        tap(topics, row(topics, R.id.tv, "萌宠日常"));
        idle();
        String picture = picture(64, 48, 0x3366cc);
        // pick is CircleJobsTest's helper for putting chosen picture paths into the composer.
        CircleJobsTest.pick(send, picture);
        ((EditText) send.findViewById(R.id.et)).setText("我家的小波利会握手了");
        send.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        waitToast("发帖成功");
        assertTrue(send.isFinishing());

        TalkListActivity talk = start(TalkListActivity.class, intent(TalkListActivity.class).putExtra("id", "53"));
        RecyclerView list = shownList(talk.findViewById(android.R.id.content), R.id.recyclerView, 1);
        DynamicData.DynamicListBean post = posts(list).get(0);
        assertEquals("我家的小波利会握手了", post.getContent());
        assertEquals("6", post.getUid());
        assertEquals(1, post.getContent_imgs().size());
        // The stored post's image path maps, through key, to an upload the backend holds with a
        // non-empty body.
        assertTrue(backend.uploaded(key(post.getContent_imgs().get(0))).length > 0);
    }

    @Test
    public void sendAsksForContentThenForATopic() {
        login("6");
        SendActivity send = composer();
        // Validation runs in order: with nothing written, the content toast comes first; with text
        // but no topic, the topic toast follows. The composer stays open throughout.
        send.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        assertEquals("请输入内容或插入图片", toast());
        ((EditText) send.findViewById(R.id.et)).setText("没有话题的帖子");
        send.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        assertEquals("请选择话题", toast());
        assertFalse(send.isFinishing());
    }

    @Test
    public void aRefusedPostCanBeSentAgain() {
        // an id the server does not know: it refuses the post
        login("999");
        SendActivity send = composer();
        RecyclerView topics = (RecyclerView) send.findViewById(R.id.recyclerView);
        tap(topics, row(topics, R.id.tv, "吐槽大会"));
        ((EditText) send.findViewById(R.id.et)).setText("服务器又卡了");
        send.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        // The refused send leaves the composer open, with its topic and text still filled in.
        // After login("2") the same screen is sent again without re-entering anything, and the
        // post appears at the top of talk 55.
        waitToast("请先登录");
        assertFalse(send.isFinishing());

        login("2");
        send.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        waitToast("发帖成功");
        TalkListActivity talk = start(TalkListActivity.class, intent(TalkListActivity.class).putExtra("id", "55"));
        RecyclerView list = shownList(talk.findViewById(android.R.id.content), R.id.recyclerView, 1);
        assertEquals("服务器又卡了", posts(list).get(0).getContent());
    }

    @Test
    public void ninePicturesHideTheAddCellAndAfterDeletingOneEveryCellShows() throws Exception {
        login("6");
        SendActivity send = composer();
        String[] paths = new String[9];
        for (int i = 0; i < 9; i++) {
            // Each picture gets a different colour, i * 0x101010, from 0 up to 8 * 0x101010.
            paths[i] = picture(8, 8, i * 0x101010);
        }
        CircleJobsTest.pick(send, paths);
        RecyclerView grid = (RecyclerView) send.findViewById(R.id.grid);
        // With nine pictures, child 9 is the add cell, and its image is hidden.
        assertFalse(grid.getChildAt(9).findViewById(R.id.img).isShown());

        // Cell 2 opens PhotoActivity at the third picture, so its title numbers from 1, giving
        // (3/9).
        grid.getChildAt(2).performClick();
        Intent viewer = nextStarted(send);
        assertEquals(PhotoActivity.class.getName(), viewer.getComponent().getClassName());
        PhotoActivity photo = start(PhotoActivity.class, viewer);
        assertEquals("(3/9)", text(photo.findViewById(android.R.id.content), R.id.tv_ttile));
        photo.findViewById(R.id.tv_top_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog is a SweetAlert dialog, so its button is found by that library's id.
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("已删除", toast());
        // After the delete the viewer stays at the same index, now showing the next picture, so
        // the title reads (3/8).
        assertEquals("(3/8)", text(photo.findViewById(android.R.id.content), R.id.tv_ttile));
        idle();
        photo.findViewById(R.id.tv_back).performClick();
        assertTrue(photo.isFinishing());
        // The result sent back lists the eight remaining paths, and the deleted third path is
        // missing.
        ArrayList<String> left = shadowOf(photo).getResultIntent().getStringArrayListExtra("select_result");
        assertEquals(8, left.size());
        assertFalse(left.contains(paths[2]));

        // The viewer's result is handed to the composer by hand, since the viewer was started
        // separately in the test.
        shadowOf(send).receiveResult(viewer, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        idle();
        // eight pictures and the add cell, every one showing (cells are reused for other positions)
        assertEquals(9, grid.getChildCount());
        for (int i = 0; i < 9; i++) {
            assertTrue("cell " + i, grid.getChildAt(i).findViewById(R.id.img).isShown());
        }
    }

    @Test
    public void likeAndUnlikeFromTheFeed() {
        login("3");
        TabMainActivity main = postsTab();
        View hot = pageView(main.getSupportFragmentManager(), DynamicFragment.class, DynamicFragmentChild.class);
        final RecyclerView list = shownList(hot, R.id.recyclerView, 2);
        final DynamicData.DynamicListBean first = posts(list).get(0);
        // like_count is a string on the bean, so it is parsed to compare after the like.
        final int likes = Integer.parseInt(first.getLike_count());
        // Row child 1 shows posts(list).get(0), because child 0 is the talks header.
        View row = list.getChildAt(1);
        assertEquals(R.mipmap.ic_dt_zan, imageRes(row.findViewById(R.id.img_zan)));
        row.findViewById(R.id.ll_bottom1).performClick();
        waitToast("该帖子获得一滴金水");
        idle();
        // The row is fetched again after idle, since the list may have rebound it.
        row = list.getChildAt(1);
        assertEquals(String.valueOf(likes + 1), text(row, R.id.tv_zan));
        assertEquals(R.mipmap.ic_dt_zan_ro, imageRes(row.findViewById(R.id.img_zan)));

        row.findViewById(R.id.ll_bottom1).performClick();
        // The unlike shows no toast, so the test polls until the count returns to its starting
        // value.
        waitFor(() -> String.valueOf(likes).equals(text(list.getChildAt(1), R.id.tv_zan)));
        assertEquals(R.mipmap.ic_dt_zan, imageRes(list.getChildAt(1).findViewById(R.id.img_zan)));
    }

    @Test
    public void likeWhenLoggedOutOpensLogin() {
        // No login is done here, so the like area opens LoginActivity instead.
        TalkListActivity talk = start(TalkListActivity.class, intent(TalkListActivity.class).putExtra("id", "55"));
        RecyclerView list = shownList(talk.findViewById(android.R.id.content), R.id.recyclerView, 1);
        list.getChildAt(0).findViewById(R.id.ll_bottom1).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(talk).getComponent().getClassName());
    }

    static TalkItem talk(String id, int banner) {
        // The JSON sets the id, a name of 话题 followed by the id, and is_banner as 0 or 1.
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"name\":\"话题" + id + "\",\"is_banner\":" + banner + "}",
                TalkItem.class);
    }

    @Test
    public void talksWithoutABannerHaveNoHeaderRow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(host);
        grid.setLayoutManager(new LinearLayoutManager(host));
        // Both talks have is_banner 0, so each becomes a row labelled "# name #", and a click on
        // one passes that talk's id.
        grid.setAdapter(new DynamicTalkAdapter(host, new ArrayList<>(Arrays.asList(talk("3", 0), talk("4", 0)))));
        host.setContentView(grid);
        idle();
        assertEquals("[# 话题3 #, # 话题4 #]", rowTexts(grid, R.id.tv).toString());
        click(grid.getChildAt(0));
        assertEquals("3", nextStarted(host).getStringExtra("id"));
    }

    @Test
    public void twoBannerTalksInARowLeaveNeitherAmongTheRows() {
        List<TalkItem> items = new ArrayList<>(Arrays.asList(talk("1", 1), talk("2", 1), talk("3", 0)));
        DynamicTalkAdapter adapter = new DynamicTalkAdapter(RuntimeEnvironment.getApplication(), items);
        // the banner header and the one plain talk
        assertEquals(2, adapter.getItemCount());
        // The list passed in now starts with talk 3, so the adapter removed both banner talks from
        // that same list.
        assertEquals("3", items.get(0).getId());
    }
}

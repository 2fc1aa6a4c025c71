/*
 * Covers the strategy screens end to end against the test backend: a column's sub-columns as pager
 * tabs, a column's paged article list with or without a header picture, and an article's detail
 * page with its web page, likes and comments. Helpers read server state directly: article()
 * fetches an article as seen by a user and comments() fetches its comments, so the tests can check
 * that a tap really changed the server. send() fills in and submits whichever comment dialog is
 * showing, and returns it so the caller can wait for it to close. Several tests log in first,
 * because liking and commenting send a logged-out reader to LoginActivity.
 */
package com.evtemex.werewolf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtemex.werewolf.activity.CommentActivity;
import com.evtemex.werewolf.activity.LoginActivity;
import com.evtemex.werewolf.activity.StrategyActivity;
import com.evtemex.werewolf.activity.StrategyDetailActivity;
import com.evtemex.werewolf.activity.StrategyListActivity;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.data.CommentData;
import com.evtemex.werewolf.data.StrategyItem;
import com.evtemex.werewolf.widget.PagerSlidingTabStrip;
import com.evtemex.werewolf.widget.ProgressWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.TestScheduler;

import static com.evtemex.werewolf.ApiLayerTest.call;
import static com.evtemex.werewolf.ApiLayerTest.des;
import static com.evtemex.werewolf.FindJobsTest.rows;
import static com.evtemex.werewolf.FindJobsTest.scrollUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Strategies: a column's sub-columns as tabs (StrategyActivity), a column's paged articles
 * (StrategyListActivity), and an article (StrategyDetailActivity) with its like, its comments,
 * comment and reply through CommentDialog, and all its comments in CommentActivity.
 */
public class FindStrategyJobsTest extends AppTestCase {

    /** The titles of the article rows (item_strategy) now in the list. */
    static List<String> titles(RecyclerView list) {
        // The adapter's getData() holds only data items, not header views, so index i here is the
        // data index; on a screen with a header, the row at position i + 1 shows
        // titles(list).get(i).
        List<String> titles = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            titles.add(((StrategyItem) item).getTitle());
        }
        return titles;
    }

    static StrategyItem article(String id, String uid) {
        // The user id is passed before the article id; the is_like value in the result depends on
        // which user asks.
        return (StrategyItem) call(ApiClient.createService().getArticleDetail(des(uid), des(id)), "").result;
    }

    static List<CommentData.CommentListBean> comments(String articleId) {
        // The two empty strings and the "3" are fixed arguments; the "3" matches the type extra
        // that the article screen sends to CommentActivity.
        return ((CommentData) call(ApiClient.createService().getCommentsPaged("", "", des(articleId), des("3"), des("50")), "")
                .result).getComment_list();
    }

    /** Types the text into the comment dialog now showing and sends it. */
    static Dialog send(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the dialog a test expects did not open, instead of typing into a closed
        // dialog.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et)).setText(text);
        click(dialog.findViewById(R.id.btn));
        // The dialog is returned so the caller can wait until isShowing() turns false, which the
        // tests treat as the send having finished.
        return dialog;
    }

    @Test
    public void columnTabsShowTheirArticles() {
        Activity screen = start(StrategyActivity.class, intent(StrategyActivity.class)
                .putExtra("column", "22").putExtra("title", "进阶攻略"));
        assertEquals("进阶攻略", text(screen, R.id.toolbar_title));
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        // The pager's adapter is only set once the sub-columns have loaded, so tab titles cannot
        // be read before then.
        waitFor(() -> pager.getAdapter() != null);
        // The strip's first child is the container of the tab views, each of which is a TextView
        // with the sub-column name.
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) screen.findViewById(R.id.tabs)).getChildAt(0);
        List<String> tabTitles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabTitles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals("[副本攻略, 装备打造, 卡片搭配]", tabTitles.toString());

        RecyclerView first = rows(page(screen, 0).getView(), R.id.recyclerView, 5);
        assertEquals("[海底神殿副本全流程攻略, 钟楼副本BOSS打法详解, 兽人村落速刷技巧, 古城副本隐藏宝箱位置, 时空之门副本阵容推荐]",
                titles(first).toString());

        // Clicking a tab moves the pager, which is what makes the third page's fragment exist for
        // page(screen, 2).
        click(tabs.getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        RecyclerView third = rows(page(screen, 2).getView(), R.id.recyclerView, 3);
        assertEquals("[MVP卡片收集指南, 平民卡片搭配推荐, 各职业核心卡片一览]", titles(third).toString());
    }

    /** A tab's first page answers, or fails, after a jump to a far tab took its view away. */
    @Test
    public void aTabLeftBeforeItsArticlesCameShowsThemOnReturn() {
        // Both branches run in one test, first with the API unreachable and then reachable, so the
        // failed answer and the successful one are checked the same way.
        for (boolean reachable : new boolean[]{false, true}) {
            Activity screen = start(StrategyActivity.class, intent(StrategyActivity.class)
                    .putExtra("column", "22").putExtra("title", "进阶攻略"));
            final ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
            waitFor(() -> pager.getAdapter() != null);
            ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) screen.findViewById(R.id.tabs)).getChildAt(0);
            // Only the request fired by the click inside held is sent to a local port where
            // nothing listens. The property is restored right after, so the later calls in the
            // loop reach the backend.
            System.setProperty("werewolf.api", reachable ? backend.url() : "http://127.0.0.1:1/");
            TestScheduler requests = held(() -> click(tabs.getChildAt(2)));
            System.setProperty("werewolf.api", backend.url());
            Fragment far = page(screen, 2);
            RecyclerView list = (RecyclerView) far.getView().findViewById(R.id.recyclerView);
            click(tabs.getChildAt(0));
            // Jumping back to tab 0 must have destroyed the far tab's view before the held
            // requests are answered; otherwise the test would not cover a view that has gone away.
            assertNull(far.getView());
            answer(requests);
            click(tabs.getChildAt(2));
            // The list captured before the view went away is checked after returning. A success
            // shows the three articles seen in columnTabsShowTheirArticles; a failure leaves zero
            // items.
            assertEquals(reachable ? 3 : 0, list.getAdapter().getItemCount());
        }
    }

    /** The pager's fragment at this position, once added. */
    static Fragment page(Activity screen, final int position) {
        // The cast assumes the screen is a FragmentActivity; the pager's fragments are looked up
        // in its support fragment manager by the pager id and the position.
        return pagerFragment(((FragmentActivity) screen).getSupportFragmentManager(), R.id.viewpager, position);
    }

    @Test
    public void columnListPagesUnderItsHeaderAndOpensAnArticle() {
        Activity screen = start(StrategyListActivity.class, intent(StrategyListActivity.class)
                .putExtra("column", "21").putExtra("title", "新手攻略")
                .putExtra("img", backend.url() + "img/find_bg_1.png"));
        assertEquals("新手攻略", text(screen, R.id.toolbar_title));
        final RecyclerView list = rows(screen.findViewById(android.R.id.content), R.id.recyclerView, 1);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // One header, the column picture from the img extra, sits at position 0.
        assertEquals(1, adapter.getHeaderLayoutCount());
        // scrolling to the end asks for the next pages: 5 + 5 + 1 articles, then no footer
        scrollUntil(list, 11);
        assertEquals(12, adapter.getItemCount());
        assertEquals("卡普拉服务全介绍", titles(list).get(9));
        assertEquals("新手避坑：这些道具千万别卖", titles(list).get(10));
        // Data index 10 is shown at row 11 because of the header offset.
        assertEquals("新手避坑：这些道具千万别卖", text(row(list, 11), R.id.tv_title));

        // Position 2 is data index 1, which opens article 2102.
        tap(list, 2);
        Intent detail = nextStarted(screen);
        assertEquals(StrategyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2102", detail.getStringExtra("id"));
    }

    @Test
    public void columnListWithoutImageHasNoHeader() {
        Activity screen = start(StrategyListActivity.class, intent(StrategyListActivity.class)
                .putExtra("column", "221").putExtra("title", "副本攻略"));
        final RecyclerView list = rows(screen.findViewById(android.R.id.content), R.id.recyclerView, 5);
        // Without an img extra there is no header, so row 0 is the first article itself.
        assertEquals(0, ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount());
        assertEquals("海底神殿副本全流程攻略", text(row(list, 0), R.id.tv_title));
    }

    @Test
    public void articleShowsItsPageCountsAndFirstComments() {
        Activity screen = start(StrategyDetailActivity.class, intent(StrategyDetailActivity.class).putExtra("id", "2101"));
        // The title is only set once the article has loaded, so waiting for it makes the counts
        // below safe to read.
        waitFor(() -> text(screen, R.id.toolbar_title).equals("新手必看：从初心者到一转的完整路线"));
        // tv_zan shows the like count and tv_reply the comment count; the two comment rows below
        // match that count of 2.
        assertEquals("9", text(screen, R.id.tv_zan));
        assertEquals("2", text(screen, R.id.tv_reply));
        WebView page = (WebView) screen.findViewById(R.id.webView);
        assertEquals("https://ro.example.com/article/2101.html", shadowOf(page).getLastLoadedUrl());
        RecyclerView list = rows(screen.findViewById(android.R.id.content), R.id.recyclerView, 2);
        assertEquals("一转之后呢？求续集", text(row(list, 0), R.id.tv_info));
        assertEquals("写得很详细，收藏了", text(row(list, 1), R.id.tv_info));
    }

    @Test
    public void pagesFullScreenSwitchTurnsTheScreenAndBack() {
        // A controller is kept, rather than only the activity, so the test can deliver a
        // configuration change later.
        ActivityController<StrategyDetailActivity> controller = Robolectric.buildActivity(StrategyDetailActivity.class,
                intent(StrategyDetailActivity.class).putExtra("id", "2102")).setup();
        StrategyDetailActivity screen = controller.get();
        WebView page = (WebView) screen.findViewById(R.id.webView);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The bridge is the object registered on the WebView under the name "android", so calling
        // it here stands for the page's own script calling in.
        ProgressWebView.PageBridge bridge = (ProgressWebView.PageBridge) shadowOf(page).getJavascriptInterface("android");
        DisplayMetrics portrait = screen.getResources().getDisplayMetrics();
        // Height comes first, so a 480 by 800 portrait screen gives
        // "javascript:setFrameSize(800,480);", the frame size for landscape.
        String fullSize = "javascript:setFrameSize(" + portrait.heightPixels + "," + portrait.widthPixels + ");";

        bridge.toggleFullScreen();
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertEquals(View.GONE, screen.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(fullSize, shadowOf(page).getLastLoadedUrl());

        // The system turns the device as asked; the screen handles the change itself.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // The second toggle runs after the rotation, so leaving full screen is checked from the
        // landscape state.
        bridge.toggleFullScreen();
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recyclerView).getVisibility());
        // Leaving full screen sends the single argument 0 rather than a width and height.
        assertEquals("javascript:setFrameSize(0);", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void likeThenUnlikeAnArticle() {
        login("3");
        Activity screen = start(StrategyDetailActivity.class, intent(StrategyDetailActivity.class).putExtra("id", "2103"));
        // Waiting for the starting count of 10 makes sure the article has loaded before the like
        // button is used.
        waitFor(() -> text(screen, R.id.tv_zan).equals("10"));

        click(screen.findViewById(R.id.img_zan));
        waitFor(() -> text(screen, R.id.tv_zan).equals("11"));
        assertEquals("该帖子获得一滴金水", ShadowToast.getTextOfLatestToast());
        // The server is asked as user 3, the logged-in reader, because is_like belongs to that
        // user.
        StrategyItem liked = article("2103", "3");
        assertEquals(1, liked.getIs_like());
        assertEquals(11, liked.getLike_count());

        // Tapping the count text also toggles the like, here back to unliked, so both the view and
        // the server return to 10.
        click(screen.findViewById(R.id.tv_zan));
        waitFor(() -> text(screen, R.id.tv_zan).equals("10"));
        StrategyItem unliked = article("2103", "3");
        assertEquals(0, unliked.getIs_like());
        assertEquals(10, unliked.getLike_count());
    }

    @Test
    public void anArticleThatDidNotLoadLeavesItsButtonsIdle() {
        login("2");
        Activity screen = start(StrategyDetailActivity.class, intent(StrategyDetailActivity.class).putExtra("id", "2999"));
        waitToast("文章不存在");
        // Each control that opens a login, like or comment action is clicked in turn; with no
        // article loaded, none of them may start a screen or open a dialog.
        for (int id : new int[]{R.id.img_zan, R.id.tv_zan, R.id.et, R.id.img_comment, R.id.tv_reply}) {
            click(screen.findViewById(id));
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void likeAndCommentAskALoggedOutReaderToLogIn() {
        Activity screen = start(StrategyDetailActivity.class, intent(StrategyDetailActivity.class).putExtra("id", "2106"));
        waitFor(() -> text(screen, R.id.tv_zan).equals("13"));
        click(screen.findViewById(R.id.img_zan));
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        click(screen.findViewById(R.id.et));
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // The server still shows 13 likes and no comments, so neither click reached the backend.
        assertEquals(13, article("2106", "").getLike_count());
        assertTrue(comments("2106").isEmpty());
    }

    @Test
    public void commentThenReplyOnAnArticle() {
        login("5");
        Activity screen = start(StrategyDetailActivity.class, intent(StrategyDetailActivity.class).putExtra("id", "2104"));
        waitFor(() -> text(screen, R.id.toolbar_title).equals("新手常见问题答疑合集"));
        click(screen.findViewById(R.id.et));
        Dialog dialog = send("第五条很有用");
        waitFor(() -> !dialog.isShowing());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        final RecyclerView list = rows(screen.findViewById(android.R.id.content), R.id.recyclerView, 1);
        assertEquals("第五条很有用", text(row(list, 0), R.id.tv_info));
        // The newest stored comment is read back to confirm it was saved under user 5 and tied to
        // the article's title.
        CommentData.CommentListBean stored = comments("2104").get(0);
        assertEquals("5", stored.getUid());
        assertEquals("新手常见问题答疑合集", stored.getSource_content());

        tap(list, 0);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the choice dialog opens the reply dialog; the dialog is the latest one shown,
        // so the lookup on the next line gets it.
        choice.getListView().performItemClick(null, 0, 0);
        Dialog reply = ShadowDialog.getLatestDialog();
        assertEquals("回复", ((TextView) reply.findViewById(R.id.tv_title)).getText().toString());
        // The hint names the commenter being replied to, taken from the comment row that was
        // tapped.
        assertEquals("回复:铁匠老王", ((EditText) reply.findViewById(R.id.et)).getHint().toString());
        send("补充一下：记得先存档");
        waitFor(() -> !reply.isShowing());
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // The list is reloaded after the reply, so the test waits for two items instead of reading
        // the rows at once.
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2);
        View replyRow = row(list, 0);
        assertEquals("补充一下：记得先存档", text(replyRow, R.id.tv_info));
        // The reply row quotes the parent comment as "@" plus the commenter's name, " : " and the
        // parent's text.
        assertEquals("@铁匠老王 : 第五条很有用", text(replyRow, R.id.tv_content));
        // The reply's pid equals the first comment's id, linking the two on the server.
        assertEquals(stored.getId(), comments("2104").get(0).getPid());
    }

    @Test
    public void allCommentsOpenPagedUnderTheArticle() {
        // Six comments are seeded through the API as users 1 to 6, with contents 评论1 to 评论6, all
        // on article 2107 and carrying its title.
        for (int i = 1; i <= 6; i++) {
            call(ApiClient.createService().addComment(des(String.valueOf(i)), des("2107"), des("3"),
                    des("评论" + i), des("2107"), des("组队系统使用指南")), "");
        }
        Activity detail = start(StrategyDetailActivity.class, intent(StrategyDetailActivity.class).putExtra("id", "2107"));
        waitFor(() -> text(detail, R.id.tv_reply).equals("6"));
        // the article shows its three newest comments; all of them are a tap away
        RecyclerView firstComments = rows(detail.findViewById(android.R.id.content), R.id.recyclerView, 3);
        // Only three comment rows appear even though six exist, and row 0 holds the last one
        // added, 评论6.
        assertEquals(3, firstComments.getAdapter().getItemCount());
        assertEquals("评论6", text(row(firstComments, 0), R.id.tv_info));
        click(detail.findViewById(R.id.tv_reply));
        Intent all = nextStarted(detail);
        assertEquals(CommentActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("2107", all.getStringExtra("id"));
        // The type extra "3" is the same value comments() passes when reading back an article's
        // comments.
        assertEquals("3", all.getStringExtra("type"));

        // The login comes before the comments screen starts, so its comment box opens a dialog for
        // send() rather than sending the reader to LoginActivity.
        login("2");
        Activity comments = start(CommentActivity.class, all);
        assertEquals("回复列表", text(comments, R.id.toolbar_title));
        final RecyclerView list = rows(comments.findViewById(android.R.id.content), R.id.recyclerView, 5);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Five rows come on the first page; scrolling loads the sixth, and with no header row 5 is
        // the oldest comment, 评论1.
        scrollUntil(list, 6);
        assertEquals("评论1", text(row(list, 5), R.id.tv_info));

        // a comment from here names the article by the title the detail screen sent
        click(comments.findViewById(R.id.et));
        Dialog dialog = send("全部看完了");
        waitFor(() -> !dialog.isShowing());
        CommentData.CommentListBean stored = comments("2107").get(0);
        assertEquals("全部看完了", stored.getContent());
        assertEquals("组队系统使用指南", stored.getSource_content());
        // A non-null id shows the server stored the comment as a full record, not just its text.
        assertNotNull(stored.getId());
        assertFalse(dialog.isShowing());
    }
}

/*
 * Tests the post detail screen and the all-comments screen by starting real activities under
 * Robolectric, driving their views, and asserting on adapter data, bar counters, toasts and the
 * latest dialog. Every helper finds views from a started activity, so a test must call detail or
 * allComments before using bar, comments or commentRow. The user is set with login before a screen
 * is opened, because whether the delete menu item, the delete confirm and the comment dialog
 * appear depends on who is logged in. The send and reply helpers read
 * ShadowDialog.getLatestDialog, so each one must follow the click that opened the dialog it
 * expects. One test changes the werewolf.api system property and restores it in a finally block.
 */
package com.evtemex.werewolf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtemex.werewolf.activity.CommentActivity;
import com.evtemex.werewolf.activity.DynamicDetailActivity;
import com.evtemex.werewolf.activity.ImgViewPagerActivity;
import com.evtemex.werewolf.activity.LoginActivity;
import com.evtemex.werewolf.adapter.CommentAdapter;
import com.evtemex.werewolf.data.CommentData;
import com.evtemex.werewolf.dialog.CommentDialog;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A post's detail (DynamicDetailActivity: the post with its images, likes, comments and replies,
 * deleting one's own comment or post), all comments on an object in CommentActivity, and the
 * CommentDialog both use, with the comment events reaching the open screens.
 */
public class PostDetailJobsTest extends PostJobsBase {

    static DynamicDetailActivity detail(String id) {
        // The helper blocks until CommentAdapter reports exactly one header layout, meaning the
        // post sits above the comments. The idle that follows lays that header out, so callers can
        // read it as list.getChildAt(0).
        DynamicDetailActivity detail = start(DynamicDetailActivity.class,
                intent(DynamicDetailActivity.class).putExtra("id", id));
        final RecyclerView list = comments(detail);
        waitFor(() -> ((CommentAdapter) list.getAdapter()).getHeaderLayoutCount() == 1);
        idle();
        return detail;
    }

    /** A view of the detail's bottom bar (the post header in the list has views of the same ids). */
    static View bar(Activity detail, int id) {
        // The search starts from the parent of the comment field, so it stays inside the bottom
        // bar. A search from the activity root could return the header's view that shares the same
        // id.
        return ((View) detail.findViewById(R.id.et).getParent()).findViewById(id);
    }

    static String barText(Activity detail, int id) {
        return ((TextView) bar(detail, id)).getText().toString();
    }

    static Menu menu(Activity detail) {
        // The idle runs queued work first, so the visibility of the toolbar items reflects the
        // loaded post.
        idle();
        return ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
    }

    static RecyclerView comments(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recyclerView);
    }

    static List<String> commentTexts(RecyclerView list) {
        // The texts follow the adapter's order, so index 0 is the top row, where new comments and
        // replies appear.
        List<String> texts = new ArrayList<>();
        for (CommentData.CommentListBean comment : ((CommentAdapter) list.getAdapter()).getData()) {
            texts.add(comment.getContent());
        }
        return texts;
    }

    /** The laid-out comment row showing this text. */
    static View commentRow(RecyclerView list, String text) {
        idle();
        return row(list, R.id.tv_info, text);
    }

    /** Writes in the open CommentDialog and sends it. */
    static CommentDialog send(String text) {
        idle();
        // The cast holds only if the last dialog opened was a CommentDialog. Called at any other
        // time, it throws ClassCastException.
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et)).setText(text);
        dialog.findViewById(R.id.btn).performClick();
        return dialog;
    }

    /** Taps a comment row and picks 回复 in the menu it opens. */
    static void reply(RecyclerView list, String text) {
        tap(list, commentRow(list, text));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // This clicks position 0 of the menu's list directly, passing no row view and an id of 0.
        menu.getListView().performItemClick(null, 0, 0);
        idle();
    }

    @Test
    public void detailShowsThePostItsImagesAndPagesItsComments() {
        login("2");
        DynamicDetailActivity detail = detail("7001");
        RecyclerView list = comments(detail);
        // Child 0 is the post header that detail waited for.
        View header = list.getChildAt(0);
        assertEquals("波利猎人", text(header, R.id.tv_name));
        assertEquals("终于转职骑士了！大嘴鸟好帅", text(header, R.id.tv_info));
        assertEquals("7", barText(detail, R.id.tv_reply));
        // The paged total of 7 matches the count shown in the bar before paging.
        assertEquals(7, loadAllPages(list));
        assertEquals("求带刷钟楼", commentTexts(list).get(1));
        // someone else's post: no delete in the menu
        Menu menu = menu(detail);
        assertFalse(menu.findItem(R.id.detele).isVisible());

        // The header's own image list must show both pictures. Tapping the second one opens the
        // viewer with both paths, and the pager numbers from 1, giving (2/2).
        RecyclerView images = shownList(header, R.id.recyclerView, 2);
        images.getChildAt(1).findViewById(R.id.img).performClick();
        Intent viewer = nextStarted(detail);
        assertEquals(ImgViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getStringArrayListExtra("list").size());
        ImgViewPagerActivity pager = start(ImgViewPagerActivity.class, viewer);
        assertEquals("(2/2)", text(pager.findViewById(android.R.id.content), R.id.tv_ttile));
        pager.findViewById(R.id.tv_back).performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void likeAndUnlikeInTheDetail() {
        login("5");
        DynamicDetailActivity detail = detail("7004");
        assertEquals("9", barText(detail, R.id.tv_zan));
        // A first tap likes the post, 9 becomes 10 and the icon turns filled. A tap on the icon
        // then unlikes it.
        bar(detail, R.id.tv_zan).performClick();
        waitToast("该帖子获得一滴金水");
        assertEquals("10", barText(detail, R.id.tv_zan));
        assertEquals(R.mipmap.ic_dynamic_zaned, imageRes(bar(detail, R.id.img_zan)));
        idle();
        bar(detail, R.id.img_zan).performClick();
        // The unlike shows no toast, so the test polls the counter instead.
        waitFor(() -> "9".equals(barText(detail, R.id.tv_zan)));
        assertEquals(R.mipmap.ic_dynamic_zan, imageRes(bar(detail, R.id.img_zan)));
    }

    @Test
    public void commentAndReplyOnAPost() {
        login("6");
        DynamicDetailActivity detail = detail("7002");
        final RecyclerView list = comments(detail);
        assertEquals("2", barText(detail, R.id.tv_reply));

        detail.findViewById(R.id.et).performClick();
        // An empty send only toasts; the dialog stays open for the next send.
        send("");
        assertEquals("请输入内容", toast());
        CommentDialog dialog = send("算我一个");
        waitToast("评论成功");
        assertFalse(dialog.isShowing());
        // The new comment is placed at index 0, and the bar counter goes from 2 to 3.
        waitFor(() -> commentTexts(list).size() == 3 && "算我一个".equals(commentTexts(list).get(0)));
        assertEquals("3", barText(detail, R.id.tv_reply));

        // The replied-to comment's author appears in the hint. The reply row then shows "@author :
        // original text" under its own content, and the count reaches 4.
        reply(list, "还缺人吗");
        CommentDialog replying = (CommentDialog) ShadowDialog.getLatestDialog();
        assertEquals("回复", ((TextView) replying.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("回复:卡普拉小姐", ((EditText) replying.findViewById(R.id.et)).getHint().toString());
        send("缺一个法师");
        waitToast("回复成功");
        waitFor(() -> "缺一个法师".equals(commentTexts(list).get(0)));
        assertEquals("4", barText(detail, R.id.tv_reply));
        assertEquals("@卡普拉小姐 : 还缺人吗", text(commentRow(list, "缺一个法师"), R.id.tv_content));
    }

    @Test
    public void commentWhenLoggedOutOpensLogin() {
        // No login is done here, so the comment field sends the user to LoginActivity.
        DynamicDetailActivity detail = detail("7003");
        detail.findViewById(R.id.et).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void deleteOwnCommentAndOnlyOwnRowsOfferIt() {
        // someone else's comment first, then one's own above it
        login("3");
        DynamicDetailActivity other = detail("7005");
        other.findViewById(R.id.et).performClick();
        send("我也觉得");
        waitToast("评论成功");
        // User 3's comment stays on post 7005 on the server, so user 5's list below holds one
        // foreign comment under their own.
        other.finish();

        login("5");
        DynamicDetailActivity detail = detail("7005");
        final RecyclerView list = comments(detail);
        detail.findViewById(R.id.et).performClick();
        send("掉率好像没变");
        waitToast("评论成功");
        waitFor(() -> commentTexts(list).size() == 2);
        assertEquals("2", barText(detail, R.id.tv_reply));

        // A long click on one's own row opens a confirm dialog. Its positive button deletes the
        // comment, and the count drops from 2 to 1.
        commentRow(list, "掉率好像没变").performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("评论删除成功");
        waitFor(() -> commentTexts(list).size() == 1);
        assertEquals("1", barText(detail, R.id.tv_reply));

        // the row now showing the other user's comment offers no delete
        Dialog before = ShadowDialog.getLatestDialog();
        commentRow(list, "我也觉得").performLongClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ownerDeletesThePostAndItIsGone() {
        login("4");
        // User 4 owns post 7010, so the delete item is visible.
        DynamicDetailActivity detail = detail("7010");
        Menu menu = menu(detail);
        assertTrue(menu.findItem(R.id.detele).isVisible());
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.detele));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("删除帖子成功");
        assertTrue(detail.isFinishing());

        // Opening the deleted id again gets the deleted-post toast, and the screen finishes
        // itself.
        DynamicDetailActivity again = start(DynamicDetailActivity.class,
                intent(DynamicDetailActivity.class).putExtra("id", "7010"));
        waitToast("该帖子已被删除");
        assertTrue(again.isFinishing());
    }

    @Test
    public void aPostThatDidNotLoadLeavesCommentAndLikeIdle() {
        login("2");
        DynamicDetailActivity detail = start(DynamicDetailActivity.class,
                intent(DynamicDetailActivity.class).putExtra("id", "7999"));
        waitToast("帖子不存在");
        click(bar(detail, R.id.et));
        click(bar(detail, R.id.img_zan));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void allCommentsWhileTheServerIsUnreachableStopTheSpinner() {
        // Port 1 on the loopback address refuses connections. The test passes only if allComments
        // returns, which needs the refresh spinner to stop after the failed request.
        System.setProperty("werewolf.api", "http://127.0.0.1:1/");
        try {
            allComments("3", "2101", "新手必看：从初心者到一转的完整路线");
        } finally {
            // Restoring the backend URL in finally keeps later tests pointed at the working server
            // even if the call throws.
            System.setProperty("werewolf.api", backend.url());
        }
    }

    static CommentActivity allComments(String type, String id, String content) {
        // The type, id and content extras pick which object's comments are listed.
        CommentActivity screen = start(CommentActivity.class, intent(CommentActivity.class)
                .putExtra("type", type).putExtra("id", id).putExtra("content", content));
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) screen.findViewById(R.id.swipeRefreshLayout);
        idle();
        // The first load is finished once the swipe spinner stops refreshing; the idle calls
        // around it flush work posted before and after.
        waitFor(() -> !refresh.isRefreshing());
        idle();
        return screen;
    }

    @Test
    public void allCommentsOnAnArticleWithCommentReplyAndDelete() {
        login("2");
        // Type "3" is used here for article 2101.
        CommentActivity screen = allComments("3", "2101", "新手必看：从初心者到一转的完整路线");
        final RecyclerView list = comments(screen);
        assertEquals("回复列表", text(screen.findViewById(R.id.toolbar), R.id.toolbar_title));
        // A separate copy is returned, so later list changes don't alter before.
        List<String> before = commentTexts(list);
        assertEquals("一转之后呢？求续集", before.get(0));
        assertEquals("写得很详细，收藏了", before.get(1));

        screen.findViewById(R.id.et).performClick();
        send("跟着做很快就转职了");
        waitToast("评论成功");
        waitFor(() -> "跟着做很快就转职了".equals(commentTexts(list).get(0)));

        reply(list, "写得很详细，收藏了");
        send("确实很详细");
        waitToast("回复成功");
        waitFor(() -> "确实很详细".equals(commentTexts(list).get(0)));
        assertEquals("@MVP收割机 : 写得很详细，收藏了", text(commentRow(list, "确实很详细"), R.id.tv_content));

        commentRow(list, "确实很详细").performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("评论删除成功");
        waitFor(() -> !commentTexts(list).contains("确实很详细"));
        // One comment was added and the added reply was deleted, so the list ends one longer than
        // at the start.
        assertEquals(before.size() + 1, commentTexts(list).size());
    }

    @Test
    public void aCommentFromOneScreenReachesTheOtherOpenScreens() {
        login("1");
        // Type "1" with post id 7006 opens the same post's comments as the detail screen opened
        // next; both stay alive at once.
        CommentActivity all = allComments("1", "7006", "新做的时装，大家觉得怎么样");
        DynamicDetailActivity detail = detail("7006");
        final RecyclerView allList = comments(all);
        final RecyclerView detailList = comments(detail);
        // The count is read before sending, so the test works whatever number of comments the post
        // starts with.
        String count = barText(detail, R.id.tv_reply);

        all.findViewById(R.id.et).performClick();
        send("好看！");
        waitToast("评论成功");
        waitFor(() -> !commentTexts(detailList).isEmpty() && "好看！".equals(commentTexts(detailList).get(0)));
        waitFor(() -> "好看！".equals(commentTexts(allList).get(0)));
        // The detail's bar counter rises by exactly one from a comment sent on the other screen.
        assertEquals(String.valueOf(Integer.parseInt(count) + 1), barText(detail, R.id.tv_reply));
    }
}

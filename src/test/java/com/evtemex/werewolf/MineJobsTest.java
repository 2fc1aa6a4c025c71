/*
 * Checks the signed-in user's own lists and the single-image viewer. Each screen is started with
 * an intent built by intent, and its RecyclerView, obtained through shownList, is read for rows.
 * myComments and contents are static and package-visible: myComments opens the notices frame and
 * returns its comment list, and contents reads the comment texts in adapter order. Taps on rows
 * are judged by the next started intent's class name and its id or url extra.
 */
package com.evtemex.werewolf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evtemex.werewolf.activity.DynamicDetailActivity;
import com.evtemex.werewolf.activity.FrameCommonActivity;
import com.evtemex.werewolf.activity.MyDynamicListActivity;
import com.evtemex.werewolf.activity.MyZanListActivity;
import com.evtemex.werewolf.activity.NewsDetailActivity;
import com.evtemex.werewolf.activity.SingleImgActivity;
import com.evtemex.werewolf.adapter.CommentAdapter2;
import com.evtemex.werewolf.data.CommentData;
import com.evtemex.werewolf.fragment.MyCommentFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's own lists: my posts (MyDynamicListActivity), the likes my posts got
 * (MyZanListActivity), my comments (FrameCommonActivity 我的通知 with MyCommentFragment) opening
 * what they belong to, and the full-screen image of SingleImgActivity.
 */
public class MineJobsTest extends PostJobsBase {

    @Test
    public void myPostsListTheUsersPostsNewestFirst() {
        login("1");
        // login sets the user before the screen starts, so the first request already asks for user
        // 1's posts.
        MyDynamicListActivity mine = start(MyDynamicListActivity.class, intent(MyDynamicListActivity.class));
        RecyclerView list = shownList(mine.findViewById(android.R.id.content), R.id.recyclerView, 2);
        assertEquals("我的帖子", text(mine.findViewById(R.id.toolbar), R.id.toolbar_title));
        // loadAllPages returns the number of posts loaded across all pages; user 1 has five.
        assertEquals(5, loadAllPages(list));
        // Ids fall from 7025 to 7001, so the newest post comes first.
        assertEquals(Arrays.asList("7025", "7019", "7013", "7007", "7001"), PostFeedJobsTest.ids(list));

        // The first row holds the newest post, 7025.
        list.getChildAt(0).performClick();
        Intent opened = nextStarted(mine);
        assertEquals(DynamicDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7025", opened.getStringExtra("id"));
    }

    @Test
    public void myLikesListTheUsersLikedPosts() {
        login("1");
        MyZanListActivity likes = start(MyZanListActivity.class, intent(MyZanListActivity.class));
        RecyclerView list = shownList(likes.findViewById(android.R.id.content), R.id.recyclerView, 1);
        assertEquals("赞我的", text(likes.findViewById(R.id.toolbar), R.id.toolbar_title));
        assertEquals(Arrays.asList("7001"), PostFeedJobsTest.ids(list));
        // The like count is kept as a string on the post.
        assertEquals("2", PostFeedJobsTest.posts(list).get(0).getLike_count());
    }

    static RecyclerView myComments() {
        // The title extra alone makes the frame show the comment fragment.
        FrameCommonActivity frame = start(FrameCommonActivity.class, intent(FrameCommonActivity.class)
                .putExtra("title", "我的通知"));
        assertEquals("我的通知", text(frame.findViewById(R.id.toolbar), R.id.toolbar_title));
        Fragment shown = frame.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(shown instanceof MyCommentFragment);
        // The fragment's own view is searched, not the whole screen, so only its list is returned.
        return shownList(shown.getView(), R.id.recyclerView, 1);
    }

    static List<String> contents(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Reads the adapter's data, not the laid-out rows, so comments scrolled off screen are
        // included, in data order.
        for (CommentData.CommentListBean comment : ((CommentAdapter2) list.getAdapter()).getData()) {
            texts.add(comment.getContent());
        }
        return texts;
    }

    @Test
    public void myCommentsShowWhatTheyAnswerAndOpenThePost() {
        login("1");
        RecyclerView list = myComments();
        assertEquals(Arrays.asList("我想加入，ID波利猎人", "谢谢大家！"), contents(list));
        // A row is found by its tv_info text; tv_content then shows the comment's target, prefixed
        // to mark a comment on a post or a reply to a comment.
        View onPost = row(list, R.id.tv_info, "我想加入，ID波利猎人");
        assertEquals("评论 @普隆德拉的风 : 天空之城公会招人，每晚八点公会战，欢迎活跃玩家", text(onPost, R.id.tv_content));
        assertEquals("回复 @普隆德拉的风 : 恭喜恭喜！", text(row(list, R.id.tv_info, "谢谢大家！"), R.id.tv_content));

        onPost.performClick();
        // The list's context is the frame activity, so its intents are read there.
        Intent opened = nextStarted((Activity) list.getContext());
        assertEquals(DynamicDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The comment belongs to post 7002, which opens in the post detail screen.
        assertEquals("7002", opened.getStringExtra("id"));
    }

    @Test
    public void aCommentOnNewsOpensTheNewsAndOneOnAnArticleNothing() {
        login("6");
        RecyclerView list = myComments();
        // User 6's comment on a news item opens that news item, id 1001.
        row(list, R.id.tv_info, "时空之门终于来了").performClick();
        Intent opened = nextStarted((Activity) list.getContext());
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1001", opened.getStringExtra("id"));

        // A second login switches the user before a new frame is started; the first frame stays
        // alive.
        login("4");
        RecyclerView other = myComments();
        row(other, R.id.tv_info, "写得很详细，收藏了").performClick();
        // Lets any start that a click posts run, so the null below means nothing was started at
        // all.
        idle();
        assertNull(shadowOf((Activity) other.getContext()).getNextStartedActivity());
    }

    @Test
    public void singleImageShowsTheUrlsPictureAndGoesBack() {
        SingleImgActivity image = start(SingleImgActivity.class, intent(SingleImgActivity.class)
                .putExtra("url", backend.url() + "img/post_7001_1.png"));
        final ImageView photo = (ImageView) image.findViewById(R.id.photoView);
        // The picture loads asynchronously; the photo view has no drawable until it arrives.
        waitFor(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());
        image.findViewById(R.id.tv_back).performClick();
        // The back text finishes the screen.
        assertTrue(image.isFinishing());
    }
}

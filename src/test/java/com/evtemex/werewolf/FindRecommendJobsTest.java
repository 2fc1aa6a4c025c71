/*
 * Drives the recommendation list and the album screen in Robolectric against the test backend, and
 * checks what the rows show and what a tap opens. recommendations() puts a fresh RecommendFragment
 * into a bare FragmentActivity. views() reads a recommendation's view count straight from the API,
 * so a test can compare a row's text, or the effect of a tap, with the server's data. Counts are
 * read before a tap and polled afterwards with waitFor, because the tap's count update is only
 * checked once it shows up on the server.
 */
package com.evtemex.werewolf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtemex.werewolf.activity.AlumbListActivity;
import com.evtemex.werewolf.activity.SearchActivity;
import com.evtemex.werewolf.activity.StrategyDetailActivity;
import com.evtemex.werewolf.activity.WebActivity;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.data.RecommendData;
import com.evtemex.werewolf.fragment.RecommendFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import rx.schedulers.TestScheduler;

import static com.evtemex.werewolf.ApiLayerTest.call;
import static com.evtemex.werewolf.FindJobsTest.rows;
import static com.evtemex.werewolf.FindJobsTest.scrollUntil;
import static com.evtemex.werewolf.FindStrategyJobsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recommendations (RecommendFragment, which nothing in the app hosts: here a plain activity) with
 * their multi-type rows, each tap counted on the server and opening its screen, and an album
 * (AlumbListActivity) opened from one.
 */
public class FindRecommendJobsTest extends AppTestCase {

    static RecommendFragment recommendations(FragmentActivity host) {
        RecommendFragment fragment = new RecommendFragment();
        // commitNow runs the transaction synchronously, so the fragment's view exists by the time
        // callers call getView() on the returned fragment.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The server's view count of a recommendation (first page). */
    static int views(String id) {
        // An empty argument to getRecommend asks for the first page; the untyped result of call is
        // cast to RecommendData before its list is read.
        List<RecommendData.RecommendListBean> page = ((RecommendData) call(ApiClient.createService().getRecommend(""), "")
                .result).getRecommend_list();
        for (RecommendData.RecommendListBean item : page) {
            if (item.getId().equals(id)) {
                return item.getView_count();
            }
        }
        // An id that is not on the first page fails the test outright instead of yielding a
        // default count.
        throw new AssertionError("no recommendation " + id);
    }

    @Test
    public void recommendationsPageThroughTheirKindsOfRows() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendFragment fragment = recommendations(host);
        // The first five rows must be laid out before any row is read; rows further down only
        // appear after scrolling.
        RecyclerView list = rows(fragment.getView(), R.id.recyclerView, 5);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // an article as text, an article as picture, an album, a web page
        View text = row(list, 0);
        assertEquals("新手必看：从初心者到一转的完整路线", text(text, R.id.tv_title));
        assertEquals("跟着这份路线走，少走一半弯路。", text(text, R.id.tv_info));
        // The row shows the server count plus 300, so a server count of 12 reads "312次阅读".
        assertEquals((views("1") + 300) + "次阅读", text(text, R.id.tv_count));
        assertEquals("海底神殿副本全流程攻略", text(row(list, 1), R.id.tv_count));
        assertNull(row(list, 1).findViewById(R.id.tv_title));
        assertEquals("新手入门专题", text(row(list, 2), R.id.tv_count));
        assertEquals("夏日祭活动官网", text(row(list, 3), R.id.tv_title));

        // Scrolling loads the later pages until row 11 exists. With no header, positions 0 to 10
        // are the eleven recommendations and position 11 is the footer, which is why data index 10
        // holds the last title.
        scrollUntil(list, 11);
        // the last page leaves a footer that says so
        assertEquals(BaseQuickAdapter.NO_MORE_TEXT, ((TextView) row(list, 11)).getText().toString());
        assertEquals("普隆德拉地图全解析", ((RecommendData.RecommendListBean) adapter.getData().get(10)).getTitle());
    }

    @Test
    public void eachRecommendationIsCountedAndOpensItsScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = rows(recommendations(host).getView(), R.id.recyclerView, 5);
        // Baselines are taken before any tap, so the waits below look for exactly one more view.
        int articleViews = views("1");
        int webViews = views("3");

        tap(list, 0);
        Intent article = nextStarted(host);
        assertEquals(StrategyDetailActivity.class.getName(), article.getComponent().getClassName());
        // The intent carries the article's own id, 2101, while the count that rises belongs to
        // recommendation "1".
        assertEquals("2101", article.getStringExtra("id"));
        waitFor(() -> views("1") == articleViews + 1);

        tap(list, 1);
        Intent picture = nextStarted(host);
        assertEquals(StrategyDetailActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("2112", picture.getStringExtra("id"));

        tap(list, 2);
        Intent album = nextStarted(host);
        assertEquals(AlumbListActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("301", album.getStringExtra("id"));
        assertEquals("新手入门专题", album.getStringExtra("title"));
        // The image extra is an absolute URL built from the test backend's address, not a relative
        // path.
        assertEquals(backend.url() + "img/subject_301.png", album.getStringExtra("img"));

        tap(list, 3);
        Intent web = nextStarted(host);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://ro.example.com/event/3.html", web.getStringExtra("url"));
        assertEquals("夏日祭活动官网", web.getStringExtra("title"));
        waitFor(() -> views("3") == webViews + 1);
    }

    /** Recommendations that answer while the list's view is away show when it is back. */
    @Test
    public void recommendationsAnsweringWhileTheViewIsAwayShowOnItsReturn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the lambda hand the fragment out, because a local variable
        // captured by a lambda must be effectively final.
        RecommendFragment[] fragment = new RecommendFragment[1];
        TestScheduler requests = held(() -> {
            fragment[0] = recommendations(host);
            idle();
        });
        // The view is taken away before answer releases the held requests, so the first page
        // arrives while the fragment has no view.
        viewGone(fragment[0]);
        answer(requests);
        // Re-attaching rebuilds the view, and the rows it shows must come from the response that
        // arrived while the view was away.
        host.getSupportFragmentManager().beginTransaction().attach(fragment[0]).commitNow();
        RecyclerView list = rows(fragment[0].getView(), R.id.recyclerView, 5);
        assertEquals("新手必看：从初心者到一转的完整路线", text(row(list, 0), R.id.tv_title));
    }

    @Test
    public void recommendationSearchOpensArticleSearch() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        recommendations(host);
        // The search item is clicked on the host activity's menu, which the fragment's menu
        // entries are part of.
        shadowOf(host).clickMenuItem(R.id.search);
        Intent search = nextStarted(host);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Type 1 is the article search, as FindSearchJobsTest's type mapping shows.
        assertEquals(1, search.getIntExtra("type", 0));
    }

    @Test
    public void albumListsItsArticlesUnderItsPicture() {
        Activity screen = start(AlumbListActivity.class, intent(AlumbListActivity.class)
                .putExtra("id", "302").putExtra("title", "副本通关专题")
                .putExtra("img", backend.url() + "img/subject_302.png"));
        assertEquals("副本通关专题", text(screen, R.id.toolbar_title));
        RecyclerView list = rows(screen.findViewById(android.R.id.content), R.id.recyclerView, 5);
        // The album picture is a header, so tap positions are shifted by one: tapping position 2
        // hits data index 1, 钟楼副本BOSS打法详解, whose id is 2113.
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount());
        assertEquals("[海底神殿副本全流程攻略, 钟楼副本BOSS打法详解, 兽人村落速刷技巧, 时空之门副本阵容推荐]", titles(list).toString());
        tap(list, 2);
        assertEquals("2113", nextStarted(screen).getStringExtra("id"));
    }

    @Test
    public void unknownAlbumSaysSoAndStopsTheSpinner() {
        Activity screen = start(AlumbListActivity.class, intent(AlumbListActivity.class)
                .putExtra("id", "399").putExtra("title", "专题"));
        waitToast("专题不存在");
        // An unknown id must end the refresh spinner as well as show the toast, or the screen
        // would stay in its loading state.
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }
}

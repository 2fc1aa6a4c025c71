/*
 * Walks the news, video, live and activity tabs of TabMainNewActivity as a user would, checking
 * list contents, paging, banners, refresh and the screens that rows open. Static helpers find the
 * visible tab fragment or a pager's page fragment, tap a tab strip entry, or read the URL a web
 * view was given; they poll with waitFor rather than assume that posted work has already run.
 * Screens built through main() or buildActivity are left running. pagesMadeAnewKeepTheirColumn
 * holds requests in TestSchedulers through held, then releases them with answer.
 */
package com.evtemex.werewolf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtemex.werewolf.activity.AlumbListActivity;
import com.evtemex.werewolf.activity.NewsDetailActivity;
import com.evtemex.werewolf.activity.SearchActivity;
import com.evtemex.werewolf.activity.StrategyDetailActivity;
import com.evtemex.werewolf.activity.TabMainNewActivity;
import com.evtemex.werewolf.activity.WebActivity;
import com.evtemex.werewolf.data.NewsData;
import com.evtemex.werewolf.fragment.ActivityFragment;
import com.evtemex.werewolf.fragment.LiveChildFragment;
import com.evtemex.werewolf.fragment.NewsChildFragment;
import com.evtemex.werewolf.fragment.LiveFragment;
import com.evtemex.werewolf.fragment.NewsFragment;
import com.evtemex.werewolf.fragment.VideoFragment;
import com.evtemex.werewolf.widget.PagerSlidingTabStrip;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.TestScheduler;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * News, videos, live rooms and activities, each from where the app shows it: the tabs of
 * TabMainNewActivity, against the stand-in backend.
 */
public class NewsLiveJobsTest extends AppTestCase {

    static TabMainNewActivity main() {
        // Started without a controller being kept, so these screens are never destroyed by this
        // class.
        return Robolectric.buildActivity(TabMainNewActivity.class).setup().get();
    }

    /** The pull-down gesture's outcome: the spinner shows and the layout's listener is told. */
    static SwipeRefreshLayout pullToRefresh(View root) throws Exception {
        SwipeRefreshLayout refresh = find(root, SwipeRefreshLayout.class, R.id.swipeRefreshLayout);
        // The spinner is turned on by hand before pull tells the listener, which is what a real
        // pull-down gesture does.
        refresh.setRefreshing(true);
        pull(refresh);
        return refresh;
    }

    /** The page fragment a FragmentPagerAdapter made for this position, under its host fragment. */
    static Fragment page(Fragment host, int position) {
        // Pager pages are added through the host's child fragment manager, so they are looked up
        // there by pager id and position.
        return pagerFragment(host.getChildFragmentManager(), R.id.viewpager, position);
    }

    /** The tab fragment of this class in TabMainNewActivity. */
    static <T extends Fragment> T tab(TabMainNewActivity main, Class<T> type) {
        // A list carries the match out of the lambda, which cannot assign a local variable.
        final List<T> found = new ArrayList<>();
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only a visible instance counts, so a hidden tab of the same class is skipped.
                if (type.isInstance(f) && f.isVisible()) {
                    found.add(type.cast(f));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    /** Taps the tab of this position in the fragment's tab strip. */
    static void tapStripTab(View root, int position) {
        PagerSlidingTabStrip strip = find(root, PagerSlidingTabStrip.class, R.id.tabs);
        // The strip's first child holds one view per tab, and they appear only once the pager's
        // titles are set; waiting until there are more than position entries makes the tap land.
        waitFor(() -> ((ViewGroup) strip.getChildAt(0)).getChildCount() > position);
        click(((ViewGroup) strip.getChildAt(0)).getChildAt(position));
    }

    /** The page the screen's web view was told to load, once it has been. */
    static String loadedUrl(Activity activity) {
        WebView web = (WebView) activity.findViewById(R.id.webView);
        // The last loaded URL stays null until the screen calls loadUrl.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    static String toolbarTitle(Activity activity) {
        return text(activity, R.id.toolbar_title);
    }

    // --- news

    @Test
    public void newsColumnsArticlesBannersAndPaging() throws Exception {
        TabMainNewActivity main = main();
        View content = main.findViewById(R.id.tabcontent);
        final RecyclerView list = shownList(content, R.id.recyclerView, 1);
        ViewPager pager = find(content, ViewPager.class, R.id.viewpager);
        // Four news columns, titled from first to last.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("新闻", pager.getAdapter().getPageTitle(0));
        assertEquals("视频", pager.getAdapter().getPageTitle(3));

        // first page: the banner header, then five articles of the column
        waitFor(() -> rowTexts(list, R.id.tv_title).size() >= 2);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The first page holds five articles, plus one header that carries the banner.
        assertEquals(5, adapter.getData().size());
        assertEquals(1, adapter.getHeaderLayoutCount());
        ViewPager banner = find(list, ViewPager.class, R.id.view_pager);
        // Three banner pages, the first showing the first banner's title.
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals("时空之门版本攻略抢先看", find(banner, TextView.class, R.id.tv).getText().toString());
        // the banner moves on by itself every 5 s
        assertEquals(0, banner.getCurrentItem());
        // The banner advances from page 0 to page 1 on its own.
        waitFor(() -> banner.getCurrentItem() == 1);
        assertTrue(rowTexts(list, R.id.tv_title).contains("《仙境传说RO》全新版本“时空之门”今日上线"));
        assertEquals("1200人阅读", ((TextView) row(list, R.id.tv_title, "《仙境传说RO》全新版本“时空之门”今日上线")
                .findViewById(R.id.tv_count)).getText().toString());

        // load more by lastid until isfinal: 5 + 5 + 1 articles, then no footer
        scrollToEnd(list);
        waitFor(() -> adapter.getData().size() == 10);
        scrollToEnd(list);
        waitFor(() -> adapter.getData().size() == 11);
        // 12 items are the 11 articles plus the banner header; with the last page loaded no
        // load-more footer is added.
        waitFor(() -> adapter.getItemCount() == 12);
        // The last laid-out row is the last article loaded.
        assertEquals("七月第二周维护公告", rowTexts(list, R.id.tv_title).get(list.getChildCount() - 1));

        // pull to refresh: back to the first page, one banner header
        SwipeRefreshLayout refresh = pullToRefresh(content);
        // A refresh replaces the data with the first page instead of appending to it, and adds no
        // second banner header.
        waitFor(() -> adapter.getData().size() == 5 && !refresh.isRefreshing());
        assertEquals(1, adapter.getHeaderLayoutCount());
    }

    @Test
    public void articleOpensNewsDetailWhichShowsIt() {
        TabMainNewActivity main = main();
        RecyclerView list = shownList(main.findViewById(R.id.tabcontent), R.id.recyclerView, 1);
        waitFor(() -> rowTexts(list, R.id.tv_title).contains("公会战第三赛季规则调整说明"));
        View article = row(list, R.id.tv_title, "公会战第三赛季规则调整说明");
        // Articles hide the video mark that video rows show.
        assertEquals(View.GONE, article.findViewById(R.id.img_video).getVisibility());
        article.performClick();
        Intent detail = nextStarted(main);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", extra(detail, "id"));

        Activity shown = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        // The detail screen loads the page for id 1002 and takes its toolbar title from the
        // article.
        assertEquals("https://ro.example.com/news/1002.html", loadedUrl(shown));
        assertEquals("公会战第三赛季规则调整说明", toolbarTitle(shown));
    }

    @Test
    public void newsDetailOfAMissingArticleSaysSo() {
        // An id the server does not have yields a toast, and the toolbar keeps its default title.
        Activity shown = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("id", "999999")).setup().get();
        waitToast("资讯不存在");
        assertEquals("详情", toolbarTitle(shown));
    }

    @Test
    public void bannerOpensWhatItsObjectTypeNames() {
        TabMainNewActivity main = main();
        RecyclerView list = shownList(main.findViewById(R.id.tabcontent), R.id.recyclerView, 1);
        // The banner header appears only after the first page has answered.
        waitFor(() -> find(list, ViewPager.class, R.id.view_pager) != null);
        ViewPager banner = find(list, ViewPager.class, R.id.view_pager);

        // type 1: the article it names
        bannerPage(banner, 0, "时空之门版本攻略抢先看").performClick();
        Intent opened = nextStarted(main);
        assertEquals(StrategyDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2101", extra(opened, "id"));

        // type 2: its web page
        bannerPage(banner, 1, "夏日祭活动火热进行中").performClick();
        opened = nextStarted(main);
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://ro.example.com/event/summer.html", extra(opened, "url"));

        // type 3: the album it names
        bannerPage(banner, 2, "新手入门专题").performClick();
        opened = nextStarted(main);
        assertEquals(AlumbListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("301", extra(opened, "id"));
    }

    /** Moves the banner to this page and returns the page showing this title. */
    static View bannerPage(ViewPager banner, int position, String title) {
        // Jumps without animation, and idle lets the pager lay out the page.
        banner.setCurrentItem(position, false);
        idle();
        // A pager keeps neighbouring pages as children, and a child's index need not equal its
        // page position, so the page is picked by its title.
        for (int i = 0; i < banner.getChildCount(); i++) {
            TextView tv = (TextView) banner.getChildAt(i).findViewById(R.id.tv);
            if (tv.getText().toString().equals(title)) {
                return banner.getChildAt(i);
            }
        }
        throw new AssertionError("no banner " + title);
    }

    @Test
    public void refreshWhileTheServerIsUnreachableStopsTheSpinnerAndKeepsTheRows() throws Exception {
        TabMainNewActivity main = main();
        View content = main.findViewById(R.id.tabcontent);
        RecyclerView list = shownList(content, R.id.recyclerView, 1);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 5);
        String api = System.getProperty("werewolf.api");
        // Port 1 on loopback refuses the connection, so the refresh request fails fast.
        System.setProperty("werewolf.api", "http://127.0.0.1:1/");
        try {
            SwipeRefreshLayout refresh = pullToRefresh(content);
            waitFor(() -> !refresh.isRefreshing());
        } finally {
            // Restored in finally, so later tests reach the server even if the wait failed.
            System.setProperty("werewolf.api", api);
        }
        // A failed refresh stops the spinner and keeps the five rows already shown.
        assertEquals(5, adapter.getData().size());
        assertTrue(rowTexts(list, R.id.tv_title).contains("公会战第三赛季规则调整说明"));
    }

    @Test
    public void columnWithoutBannersHasNoHeader() {
        TabMainNewActivity main = main();
        NewsFragment news = tab(main, NewsFragment.class);
        // Waits for the first column's list before switching columns, so the tab strip has been
        // built.
        shownList(main.findViewById(R.id.tabcontent), R.id.recyclerView, 1);
        tapStripTab(news.getView(), 1);
        RecyclerView list = shownList(page(news, 1).getView(), R.id.recyclerView, 1);
        waitFor(() -> rowTexts(list, R.id.tv_title).contains("7月25日停服维护公告"));
        // This column's answer has no banners, so no header is added and no banner pager exists.
        assertEquals(0, ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount());
        assertNull(find(list, ViewPager.class, R.id.view_pager));
    }

    // --- videos

    @Test
    public void videoColumnListsVideosByPageAndOpensOne() {
        TabMainNewActivity main = main();
        NewsFragment news = tab(main, NewsFragment.class);
        shownList(main.findViewById(R.id.tabcontent), R.id.recyclerView, 1);
        tapStripTab(news.getView(), 3);
        Fragment videos = page(news, 3);
        // The fourth column is a video fragment with a nested pager of two video columns.
        assertEquals(VideoFragment.class, videos.getClass());
        ViewPager videoPager = find(videos.getView(), ViewPager.class, R.id.viewpager);
        waitFor(() -> videoPager.getAdapter() != null);
        assertEquals(2, videoPager.getAdapter().getCount());
        assertEquals("精彩集锦", videoPager.getAdapter().getPageTitle(0));
        assertEquals("攻略视频", videoPager.getAdapter().getPageTitle(1));

        RecyclerView list = shownList(page(videos, 0).getView(), R.id.recyclerView, 1);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 5);
        scrollToEnd(list);
        // Five videos, then two more after scrolling (5 to 7).
        waitFor(() -> adapter.getData().size() == 7);
        // An item count of 7 equal to the data size means no header and no footer after the last
        // page.
        waitFor(() -> adapter.getItemCount() == 7);

        // Scrolls back so that the first video's row is laid out again and can be found.
        list.scrollToPosition(0);
        waitFor(() -> rowTexts(list, R.id.tv_title).contains("公会战决赛精彩回放"));
        View video = row(list, R.id.tv_title, "公会战决赛精彩回放");
        assertEquals("2800次播放", text(video, R.id.tv_count));
        // Video rows show the video mark.
        assertEquals(View.VISIBLE, video.findViewById(R.id.img_video).getVisibility());
        video.performClick();
        Intent detail = nextStarted(main);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1101", extra(detail, "id"));
    }

    // --- live rooms

    @Test
    public void liveTagsRoomsAndARoomOpensItsLiveUrl() {
        TabMainNewActivity main = main();
        // The fourth tab shows the live fragment, whose top list holds the tags.
        main.findViewById(R.id.tab_rb_4).performClick();
        LiveFragment live = tab(main, LiveFragment.class);
        RecyclerView tags = shownList(live.getView(), R.id.recyclerView, 1);
        assertEquals(asList("热门", "攻略", "娱乐", "赛事"), rowTexts(tags, R.id.tv));

        // the first tag's rooms come up by themselves
        RecyclerView rooms = shownList(live.getView().findViewById(R.id.frame), R.id.recyclerView, 1);
        waitFor(() -> rowTexts(rooms, R.id.tv_title).contains("公会战实况解说"));
        assertEquals("在线", text(row(rooms, R.id.tv_title, "公会战实况解说"), R.id.tv_tag));

        // another tag: its rooms, online and offline
        tap(tags, row(tags, R.id.tv, "攻略"));
        waitFor(() -> {
            RecyclerView shown = find(live.getView().findViewById(R.id.frame), RecyclerView.class, R.id.recyclerView);
            return shown != null && rowTexts(shown, R.id.tv_title).contains("海底神殿副本带新手");
        });
        RecyclerView tagRooms = find(live.getView().findViewById(R.id.frame), RecyclerView.class, R.id.recyclerView);
        assertEquals(asList("零基础精炼教学", "海底神殿副本带新手", "猎人陷阱流讲解"), rowTexts(tagRooms, R.id.tv_title));
        assertEquals("离线", text(row(tagRooms, R.id.tv_title, "海底神殿副本带新手"), R.id.tv_tag));
        assertEquals("在线", text(row(tagRooms, R.id.tv_title, "零基础精炼教学"), R.id.tv_tag));
        assertEquals("964人观看", text(row(tagRooms, R.id.tv_title, "零基础精炼教学"), R.id.tv_count));

        row(tagRooms, R.id.tv_title, "零基础精炼教学").performClick();
        Intent room = nextStarted(main);
        assertEquals(WebActivity.class.getName(), room.getComponent().getClassName());
        // The live extra is "1"; the web screen loads the room's live URL and shows the live
        // title.
        assertEquals("1", extra(room, "live"));
        Activity shown = Robolectric.buildActivity(WebActivity.class, room).setup().get();
        assertEquals("https://live.example.com/room/10004", loadedUrl(shown));
        assertEquals("直播", toolbarTitle(shown));
    }

    @Test
    public void liveTagWithoutRoomsSaysSo() {
        TabMainNewActivity main = main();
        main.findViewById(R.id.tab_rb_4).performClick();
        LiveFragment live = tab(main, LiveFragment.class);
        RecyclerView tags = shownList(live.getView(), R.id.recyclerView, 1);
        shownList(live.getView().findViewById(R.id.frame), R.id.recyclerView, 1);
        tap(tags, row(tags, R.id.tv, "赛事"));
        waitFor(() -> {
            // A tag with no rooms shows an empty-state text in the frame, and its adapter holds no
            // rooms.
            TextView empty = find(live.getView().findViewById(R.id.frame), TextView.class, R.id.tv);
            return empty != null && empty.getText().toString().equals("暂无直播");
        });
        RecyclerView rooms = find(live.getView().findViewById(R.id.frame), RecyclerView.class, R.id.recyclerView);
        assertEquals(0, ((BaseQuickAdapter) rooms.getAdapter()).getData().size());
    }

    @Test
    public void liveSearchFindsRoomsByTitleOrHost() {
        TabMainNewActivity main = main();
        main.findViewById(R.id.tab_rb_4).performClick();
        LiveFragment live = tab(main, LiveFragment.class);
        shownList(live.getView(), R.id.recyclerView, 1);
        live.getView().findViewById(R.id.tv_search).performClick();
        Intent search = nextStarted(main);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search opened from the live tab carries type 4.
        assertEquals(4, search.getIntExtra("type", 0));

        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        SearchView searchView = (SearchView) screen.findViewById(R.id.searchView);
        // Submitting the query starts the search; two rooms match, one of them offline.
        searchView.setQuery("阿", true);
        RecyclerView found = shownList(screen.findViewById(R.id.recyclerView), R.id.recyclerView, 1);
        waitFor(() -> rowTexts(found, R.id.tv_title).size() == 2);
        assertEquals(asList("公会战实况解说", "海底神殿副本带新手"), rowTexts(found, R.id.tv_title));
        assertEquals("离线", text(row(found, R.id.tv_title, "海底神殿副本带新手"), R.id.tv_tag));

        row(found, R.id.tv_title, "公会战实况解说").performClick();
        Intent room = nextStarted(screen);
        assertEquals(WebActivity.class.getName(), room.getComponent().getClassName());
        // Search results pass the room's URL as the url extra.
        assertEquals("https://live.example.com/room/10001", extra(room, "url"));
    }

    // --- activities

    /** The tabs' first requests answer after the main screen has gone. */
    @Test
    public void tabsAnsweringAfterTheMainScreenHasGoneAreLetBe() {
        // Ids of the three tabs whose first requests answer only after the screen has gone.
        answerAfterTheScreenHasGone(TabMainNewActivity.class, R.id.tab_rb_2, R.id.tab_rb_3, R.id.tab_rb_4);
    }

    /** A news page and a live page that the system makes anew keep their column. */
    @Test
    public void pagesMadeAnewKeepTheirColumn() {
        // A bare activity hosts the two page fragments, so only their own saved state decides
        // which column they load.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Requests made while adding the fragments are held, then answered at once, so the first
        // load completes before recreation.
        answer(held(() -> {
            controller.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, NewsChildFragment.newInstance("2"), "news")
                    .add(android.R.id.content, LiveChildFragment.newInstance("3"), "live").commitNow();
            idle();
        }));
        // Requests made by the recreated fragments are held in again, so their views exist before
        // any data arrives.
        TestScheduler again = held(() -> {
            controller.recreate();
            idle();
        });
        FragmentManager manager = controller.get().getSupportFragmentManager();
        RecyclerView news = (RecyclerView) manager.findFragmentByTag("news").getView().findViewById(R.id.recyclerView);
        RecyclerView live = (RecyclerView) manager.findFragmentByTag("live").getView().findViewById(R.id.recyclerView);
        // Releasing the held answers fills the lists: the news page shows column 2's first article
        // and the live page shows column 3's two rooms, so both kept their column after
        // recreation.
        answer(again);
        assertEquals("7月25日停服维护公告", ((NewsData.ArticleListBean)
                ((BaseQuickAdapter) news.getAdapter()).getData().get(0)).getTitle());
        assertEquals(2, ((BaseQuickAdapter) live.getAdapter()).getData().size());
    }

    @Test
    public void activitiesByPageAndOneOpensItsPage() {
        TabMainNewActivity main = main();
        // The third tab shows the activity list.
        main.findViewById(R.id.tab_rb_3).performClick();
        Fragment activities = tab(main, ActivityFragment.class);
        RecyclerView list = shownList(activities.getView(), R.id.recyclerView, 1);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 5);
        scrollToEnd(list);
        // Five activities, then two more after one scroll (5 to 7); with no footer the item count
        // is also 7.
        waitFor(() -> adapter.getData().size() == 7);
        waitFor(() -> adapter.getItemCount() == 7);
        scrollToEnd(list);
        waitFor(() -> rowTexts(list, R.id.tv_title).contains("老友回归"));
        View last = row(list, R.id.tv_title, "老友回归");
        // The row's info line shows the activity's subtitle.
        assertEquals("回归玩家专属福利", text(last, R.id.tv_info));

        last.performClick();
        Intent page = nextStarted(main);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        // The web screen loads the activity's page and uses its title as the toolbar title.
        assertEquals("https://ro.example.com/event/return.html", loadedUrl(shown));
        assertEquals("老友回归", toolbarTitle(shown));
    }
}

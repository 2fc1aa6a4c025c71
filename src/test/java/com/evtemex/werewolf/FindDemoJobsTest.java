/*
 * Runs the demo list screens and the new-player pager under Robolectric, each screen built on its
 * own. demoList holds the whole list check, so each list test only names its screen, its toolbar
 * title and the title of its first row. The pager test clicks tabs and reads the pager's current
 * page.
 */
package com.evtemex.werewolf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtemex.werewolf.activity.NewPlayerActivity;
import com.evtemex.werewolf.activity.SpecialPlayActivity;
import com.evtemex.werewolf.activity.TaskBookActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static com.evtemex.werewolf.FindJobsTest.rows;
import static com.evtemex.werewolf.FindJobsTest.scrollUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The demo screens nothing starts, each from its own start: SpecialPlayActivity and
 * TaskBookActivity (local items under a picture, pull to refresh, load more) and
 * NewPlayerActivity (its tabs and pager).
 */
public class FindDemoJobsTest extends AppTestCase {

    /** Runs a demo list: ten rows under its picture, ten more at the end, then a fresh ten on a pull. */
    static void demoList(Class<? extends Activity> screenClass, String title, String firstRow) throws Exception {
        Activity screen = Robolectric.buildActivity(screenClass).setup().get();
        assertEquals(title, text(screen, R.id.tv_toolbar_title));
        // Eleven items means the header plus the first ten rows.
        RecyclerView list = rows(screen.findViewById(android.R.id.content), R.id.recyclerView, 11);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // With one header, position 0 is the picture and the first data row is at position 1.
        assertEquals(1, adapter.getHeaderLayoutCount());
        View first = row(list, 1);
        assertEquals(firstRow, text(first, R.id.tv_title));
        // Each count is one or two digits, such as 7 or 42.
        assertTrue(text(first, R.id.tv_count).matches("\\d{1,2}"));

        scrollUntil(list, 20);
        // After load more there are twenty rows. The second ten start again with the same title,
        // at adapter position 11, which is data index 10.
        assertEquals(firstRow, text(row(list, 11), R.id.tv_title));
        // The last adapter position is the load-more footer, which reads NO_MORE_TEXT once no more
        // will load.
        assertEquals(BaseQuickAdapter.NO_MORE_TEXT, ((TextView) row(list, adapter.getItemCount() - 1)).getText().toString());

        Object before = adapter.getData().get(0);
        // A pull replaces the data with a fresh ten. The size drops from 20 to 10 and the first
        // item is a new object, though its title is the same.
        pull((SwipeRefreshLayout) screen.findViewById(R.id.swipeRefreshLayout));
        assertEquals(10, adapter.getData().size());
        assertNotSame(before, adapter.getData().get(0));
        assertEquals(firstRow, text(row(list, 1), R.id.tv_title));
    }

    @Test
    public void specialPlayListsRefreshesAndLoadsMore() throws Exception {
        demoList(SpecialPlayActivity.class, "特色玩法", "乘坐摩天轮玩法1");
    }

    @Test
    public void taskBookListsRefreshesAndLoadsMore() throws Exception {
        demoList(TaskBookActivity.class, "任务宝典", "普隆德拉南门 Lv.1");
    }

    @Test
    public void newPlayerTabsTurnItsPages() {
        Activity screen = Robolectric.buildActivity(NewPlayerActivity.class).setup().get();
        assertEquals("新手入门", text(screen, R.id.tv_toolbar_title));
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        // The tabs view's first child is the strip that holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals("[入门引导, 转职流程, NPC, 地图, 附魔]", titles.toString());
        // Clicking tab 3 moves the pager to page 3, and tab 0 moves it back.
        click(tabs.getChildAt(3));
        assertEquals(3, pager.getCurrentItem());
        click(tabs.getChildAt(0));
        assertEquals(0, pager.getCurrentItem());
    }
}

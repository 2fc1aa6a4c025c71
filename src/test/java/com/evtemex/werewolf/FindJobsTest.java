/*
 * Checks the find grid on TabMainActivity's 攻略 tab and also holds rows and scrollUntil, the list
 * waits the other find tests import. findGrid clicks the tab and searches the fragment manager for
 * the MainFragment. The tests then tap its six items in turn and read each started intent, and
 * they open the search menu.
 */
package com.evtemex.werewolf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtemex.werewolf.activity.JobGuideActivity;
import com.evtemex.werewolf.activity.PropActivity;
import com.evtemex.werewolf.activity.PropPetActivity;
import com.evtemex.werewolf.activity.SearchActivity;
import com.evtemex.werewolf.activity.StrategyActivity;
import com.evtemex.werewolf.activity.StrategyListActivity;
import com.evtemex.werewolf.activity.TabMainActivity;
import com.evtemex.werewolf.activity.WebActivity;
import com.evtemex.werewolf.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The find grid (MainFragment, hosted by the old main screen TabMainActivity as its 攻略 tab):
 * its items from getFindInit, each opening the screen of its object type, and its search menu.
 */
public class FindJobsTest extends AppTestCase {

    // --- shared by the find job tests

    /** The RecyclerView's rows once it has at least this many. */
    static RecyclerView rows(View root, int id, final int atLeast) {
        final RecyclerView list = (RecyclerView) root.findViewById(id);
        // The wait needs an adapter, enough items and at least one attached child, so a row lookup
        // by position right after it finds a laid-out view.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= atLeast
                && list.getChildCount() > 0);
        return list;
    }

    /** Scrolls to the end of the list, again as each page comes, until it holds this many items. */
    static void scrollUntil(RecyclerView list, final int items) {
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Each poll scrolls to the last adapter position, which can start the next page load, then
        // compares the data size. It waits for an exact match, so a count that goes past the one
        // asked for keeps polling.
        waitFor(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getData().size() == items;
        });
    }

    // --- the find grid

    static Fragment findGrid(TabMainActivity main) {
        click(main.findViewById(R.id.tab_rb_2));
        // The grid is found by type because the fragment manager can also hold the other tabs'
        // fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                return f;
            }
        }
        // An AssertionError makes a missing grid fail as a test failure, not as a
        // NullPointerException further on.
        throw new AssertionError("no find grid");
    }

    @Test
    public void eachFindItemOpensItsScreen() {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        Fragment grid = findGrid(main);
        RecyclerView list = rows(grid.getView(), R.id.recyclerView, 6);
        assertEquals("攻略", text(main, R.id.toolbar_title));
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            labels.add(text(row(list, i), R.id.textview));
        }
        assertEquals("[新手攻略, 进阶攻略, 职业指南, 道具图鉴, 宠物图鉴, 官方网站]", labels.toString());

        // Item 0 opens StrategyListActivity with column 21, its title and a header image served
        // from the backend's address.
        tap(list, 0);
        Intent strategyList = nextStarted(main);
        assertEquals(StrategyListActivity.class.getName(), strategyList.getComponent().getClassName());
        assertEquals("21", extra(strategyList, "column"));
        assertEquals("新手攻略", extra(strategyList, "title"));
        assertEquals(backend.url() + "img/find_bg_1.png", extra(strategyList, "img"));

        // Item 1 opens StrategyActivity with column 22 and its title.
        tap(list, 1);
        Intent strategy = nextStarted(main);
        assertEquals(StrategyActivity.class.getName(), strategy.getComponent().getClassName());
        assertEquals("22", extra(strategy, "column"));
        assertEquals("进阶攻略", extra(strategy, "title"));

        tap(list, 2);
        assertEquals(JobGuideActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tap(list, 3);
        assertEquals(PropActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tap(list, 4);
        assertEquals(PropPetActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // The last item opens WebActivity. Building that screen from the intent shows its title
        // and the address its web view loads.
        tap(list, 5);
        Intent web = nextStarted(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("官方网站", text(page, R.id.toolbar_title));
        assertEquals("https://ro.example.com/", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void findGridSearchOpensArticleSearch() {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        findGrid(main);
        shadowOf(main).clickMenuItem(R.id.search);
        Intent search = nextStarted(main);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Type 1 is the article search. The catalogue screens send 2 for props and 3 for pets.
        assertEquals(1, search.getIntExtra("type", 0));
    }
}

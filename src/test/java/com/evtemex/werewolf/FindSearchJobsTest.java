/*
 * Opens SearchActivity with each type its callers pass, and checks the query hint, the results a
 * submitted query brings and the screen a result row opens. search() starts the activity with the
 * type extra. submit() sets the SearchView's query with submit enabled, which fires the search,
 * then waits for the expected number of result rows in the content view. Prop and pet results are
 * read from the adapter's data as their own bean types. Article results go through titles() from
 * FindStrategyJobsTest, which casts each item to StrategyItem.
 */
package com.evtemex.werewolf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtemex.werewolf.activity.PetDetailActivity;
import com.evtemex.werewolf.activity.PropDetailActivity;
import com.evtemex.werewolf.activity.SearchActivity;
import com.evtemex.werewolf.activity.StrategyDetailActivity;
import com.evtemex.werewolf.data.PropData;
import com.evtemex.werewolf.data.PropPetData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.evtemex.werewolf.FindJobsTest.rows;
import static com.evtemex.werewolf.FindStrategyJobsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * SearchActivity as the find screens' search menus open it: type 1 articles, 2 props, 3 pets.
 */
public class FindSearchJobsTest extends AppTestCase {

    static Activity search(int type) {
        return start(SearchActivity.class, intent(SearchActivity.class)
                .putExtra("type", type));
    }

    /**
     * The results argument is the number of rows to wait for before returning the list, so it must
     * match what the backend returns for the query.
     */
    static RecyclerView submit(Activity screen, String query, int results) {
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery(query, true);
        return rows(screen.findViewById(android.R.id.content), R.id.recyclerView, results);
    }

    @Test
    public void articleSearchFindsArticlesAndOpensOne() {
        Activity screen = search(1);
        assertEquals("搜索攻略", ((SearchView) screen.findViewById(R.id.searchView)).getQueryHint().toString());
        // The four titles are data indices 0 to 3; this screen has no header, so tap(list, 1)
        // below hits index 1, 钟楼副本BOSS打法详解, whose id 2113 matches the album test.
        RecyclerView list = submit(screen, "副本", 4);
        assertEquals("[海底神殿副本全流程攻略, 钟楼副本BOSS打法详解, 古城副本隐藏宝箱位置, 时空之门副本阵容推荐]", titles(list).toString());
        tap(list, 1);
        Intent detail = nextStarted(screen);
        assertEquals(StrategyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2113", detail.getStringExtra("id"));
    }

    @Test
    public void propSearchFindsPropsAndOpensOne() {
        Activity screen = search(2);
        assertEquals("搜索道具图鉴", ((SearchView) screen.findViewById(R.id.searchView)).getQueryHint().toString());
        RecyclerView list = submit(screen, "翅膀", 2);
        List<String> found = new ArrayList<>();
        // The adapter is raw, so each item is cast to PropData.PropListBean; a row of another type
        // would fail with a ClassCastException.
        for (Object item : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            found.add(((PropData.PropListBean) item).getTitle());
        }
        assertEquals("[苍蝇翅膀, 蝴蝶翅膀]", found.toString());
        // Position 1 is 蝴蝶翅膀, the second match, whose detail id is 3107.
        tap(list, 1);
        Intent detail = nextStarted(screen);
        assertEquals(PropDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3107", detail.getStringExtra("id"));
    }

    @Test
    public void petSearchFindsPetsAndOpensOne() {
        Activity screen = search(3);
        assertEquals("搜索宠物图鉴", ((SearchView) screen.findViewById(R.id.searchView)).getQueryHint().toString());
        // The pet search for 波利 brings back four pets whose titles all contain the query,
        // including 波利 itself.
        RecyclerView list = submit(screen, "波利", 4);
        List<String> found = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            found.add(((PropPetData.PetListBean) item).getTitle());
        }
        assertEquals("[波利, 土波利, 波波利, 天使波利]", found.toString());
        // Pet rows show their title in R.id.textview rather than the tv_title used by article
        // rows.
        assertEquals("土波利", text(row(list, 1), R.id.textview));
        // Position 3 is 天使波利. Unlike the prop detail, the pet detail intent also carries the
        // title.
        tap(list, 3);
        Intent detail = nextStarted(screen);
        assertEquals(PetDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3511", detail.getStringExtra("id"));
        assertEquals("天使波利", detail.getStringExtra("title"));
    }

    @Test
    public void blankQueryIsNotSearched() {
        Activity screen = search(1);
        SearchView searchView = (SearchView) screen.findViewById(R.id.searchView);
        // Passing false only fills in the whitespace query; the submit comes from clicking the
        // SearchView's own go button below.
        searchView.setQuery("   ", false);
        click(searchView.findViewById(R.id.search_go_btn));
        idle();
        // No dialog may appear at all, so a blank query must not start a request or show any
        // progress.
        assertNull(ShadowDialog.getLatestDialog());
        // The adapter is still null because no search ever set one, not merely because a search
        // came back empty.
        assertNull(((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter());
    }
}

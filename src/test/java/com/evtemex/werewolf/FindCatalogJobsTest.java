/*
 * Checks the prop and pet catalogue screens under Robolectric. Each test builds a screen, waits
 * for the fragment in its frame and for that fragment's list to fill from the backend, then taps
 * types or items and checks titles, detail fields and started intents. inFrame and propTitles read
 * the screen, and rows and scrollUntil come from FindJobsTest. One test recreates the activity
 * while the backend's answer is held on a TestScheduler, to show that the recreated fragment keeps
 * the type shown before.
 */
package com.evtemex.werewolf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtemex.werewolf.activity.PetDetailActivity;
import com.evtemex.werewolf.activity.PropActivity;
import com.evtemex.werewolf.activity.PropDetailActivity;
import com.evtemex.werewolf.activity.PropPetActivity;
import com.evtemex.werewolf.activity.SearchActivity;
import com.evtemex.werewolf.data.PropData;
import com.evtemex.werewolf.data.PropPetData;
import com.evtemex.werewolf.fragment.PropFragment;
import com.evtemex.werewolf.util.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.TestScheduler;

import static com.evtemex.werewolf.FindJobsTest.rows;
import static com.evtemex.werewolf.FindJobsTest.scrollUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The prop and pet catalogues: PropActivity (types as a side list, a PropFragment per type with
 * paged props) and PropDetailActivity; PropPetActivity (PropPetFragment, paged pets) and
 * PetDetailActivity; and their search menus.
 */
public class FindCatalogJobsTest extends AppTestCase {

    /** The fragment now shown in the screen's frame, once its view is there. */
    static Fragment inFrame(final FragmentActivity screen) {
        // A fragment can sit in the frame before its view is made, so the wait covers both the
        // fragment and its view. Callers use getView() right away.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.frame) != null
                && screen.getSupportFragmentManager().findFragmentById(R.id.frame).getView() != null);
        return screen.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    static List<String> propTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            // The cast fits only prop lists, whose items are PropData.PropListBean, and not the
            // pet list.
            titles.add(((PropData.PropListBean) item).getTitle());
        }
        return titles;
    }

    @Test
    public void propTypesEachShowTheirPagedProps() {
        FragmentActivity screen = Robolectric.buildActivity(PropActivity.class).setup().get();
        assertEquals("道具图鉴", text(screen, R.id.toolbar_title));
        // All four types must be bound before the rows are read by position.
        RecyclerView types = rows(screen.findViewById(android.R.id.content), R.id.recyclerView, 4);
        List<String> typeNames = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            typeNames.add(text(row(types, i), R.id.tv));
        }
        assertEquals("[消耗品, 装备, 卡片, 材料]", typeNames.toString());

        // Before any tap, the frame holds the first type's fragment.
        Fragment first = inFrame(screen);
        RecyclerView props = rows(first.getView(), R.id.recyclerView, 5);
        BaseQuickAdapter adapter = (BaseQuickAdapter) props.getAdapter();
        // The first wait asks for only five props, so scrollUntil keeps scrolling to the end until
        // all seven have loaded.
        scrollUntil(props, 7);
        assertEquals("[红色药水, 橙色药水, 黄色药水, 白色药水, 蓝色药水, 苍蝇翅膀, 蝴蝶翅膀]", propTitles(props).toString());
        assertEquals(7, adapter.getItemCount());

        // Tapping index 2, the third type, puts a new PropFragment in the frame, so inFrame is
        // read again to get it.
        tap(types, 2);
        idle();
        Fragment cards = inFrame(screen);
        assertEquals(PropFragment.class, cards.getClass());
        RecyclerView cardList = rows(cards.getView(), R.id.recyclerView, 4);
        // Rows can show before all four cards arrive, so the test waits on the data size.
        waitFor(() -> ((BaseQuickAdapter) cardList.getAdapter()).getData().size() == 4);
        assertEquals("[波利卡片, 安卓斯卡片, 盗虫卡片, 兽人战士卡片]", propTitles(cardList).toString());
        assertEquals("波利卡片", text(row(cardList, 0), R.id.textview));
    }

    /** The screen made anew (its process gone, say) shows the type it showed. */
    @Test
    public void aScreenMadeAnewKeepsItsPropType() {
        ActivityController<PropActivity> controller = Robolectric.buildActivity(PropActivity.class).setup();
        RecyclerView types = rows(controller.get().findViewById(android.R.id.content), R.id.recyclerView, 4);
        rows(inFrame(controller.get()).getView(), R.id.recyclerView, 5);
        // Index 3 is the materials type.
        tap(types, 3);
        idle();
        RecyclerView materials = rows(inFrame(controller.get()).getView(), R.id.recyclerView, 3);
        assertEquals("[黏稠液体, 四叶幸运草, 神之金属]", propTitles(materials).toString());

        // The recreate runs with the answer held, and the list is taken from the recreated frame
        // before answer releases it. Titles that match the materials then show that the new
        // fragment asked for the type shown before.
        TestScheduler again = held(controller::recreate);
        RecyclerView restored = (RecyclerView) inFrame(controller.get()).getView().findViewById(R.id.recyclerView);
        answer(again);
        assertEquals("[黏稠液体, 四叶幸运草, 神之金属]", propTitles(restored).toString());
    }

    @Test
    public void propOpensItsDetail() {
        FragmentActivity screen = Robolectric.buildActivity(PropActivity.class).setup().get();
        RecyclerView props = rows(inFrame(screen).getView(), R.id.recyclerView, 5);
        // Row 1 is the second prop, and its detail intent carries id 3102.
        tap(props, 1);
        Intent detail = nextStarted(screen);
        assertEquals(PropDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3102", detail.getStringExtra("id"));

        // The detail screen is started from that same intent, so it loads by that id.
        Activity page = start(PropDetailActivity.class, detail);
        assertEquals("橙色药水", text(page, R.id.toolbar_title));
        // The toolbar title is checked at once. tv_title is waited on until the detail has loaded,
        // and only then are the other fields read.
        waitFor(() -> text(page, R.id.tv_title).equals("橙色药水"));
        assertEquals("消耗品", text(page, R.id.tv_prop_type));
        assertEquals("恢复一定量HP的药水。", text(page, R.id.tv_prop_des));
        assertEquals("150", text(page, R.id.tv_prop_gold));
        assertEquals("200", text(page, R.id.tv_prop_gold1));
        assertEquals("道具商人处购买", text(page, R.id.tv_prop_get));
    }

    @Test
    public void petsPageAndOpenTheirDetail() {
        FragmentActivity screen = Robolectric.buildActivity(PropPetActivity.class).setup().get();
        assertEquals("宠物图鉴", text(screen, R.id.toolbar_title));
        RecyclerView pets = rows(inFrame(screen).getView(), R.id.recyclerView, 5);
        BaseQuickAdapter adapter = (BaseQuickAdapter) pets.getAdapter();
        // Eleven pets load through paging, and index 10, the last, is 天使波利.
        scrollUntil(pets, 11);
        assertEquals("天使波利", ((PropPetData.PetListBean) adapter.getData().get(10)).getTitle());
        assertEquals(11, adapter.getItemCount());
        // each pet's card is coloured by its stars
        assertEquals(Color.parseColor(CommonUtils.getColorByIndex(4)),
                ((ColorDrawable) row(pets, 8).findViewById(R.id.ll).getBackground()).getColor());

        // The same row 8 opens PetDetailActivity with id 3509.
        tap(pets, 8);
        Intent detail = nextStarted(screen);
        assertEquals(PetDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3509", detail.getStringExtra("id"));
        Activity page = start(PetDetailActivity.class, detail);
        assertEquals("月夜猫", text(page, R.id.toolbar_title));
        waitFor(() -> text(page, R.id.tv_title).equals("月夜猫"));
        assertEquals("恶魔", text(page, R.id.tv_pet_type));
        assertEquals("4", text(page, R.id.tv_pet_star));
        assertEquals("闪避+5", text(page, R.id.tv_pet_trait));
        assertEquals("探索 Lv.4", text(page, R.id.tv_pet_ability));
        assertEquals("使用「月夜猫的铃铛」捕捉", text(page, R.id.tv_pet_get));
    }

    @Test
    public void catalogueSearchMenusOpenTheirSearch() {
        Activity props = Robolectric.buildActivity(PropActivity.class).setup().get();
        shadowOf(props).clickMenuItem(R.id.search);
        Intent propSearch = nextStarted(props);
        assertEquals(SearchActivity.class.getName(), propSearch.getComponent().getClassName());
        // Each catalogue's search opens SearchActivity with its own type, 2 for props and 3 for
        // pets. getIntExtra's default of 0 would show if the extra were missing.
        assertEquals(2, propSearch.getIntExtra("type", 0));

        Activity pets = Robolectric.buildActivity(PropPetActivity.class).setup().get();
        shadowOf(pets).clickMenuItem(R.id.search);
        Intent petSearch = nextStarted(pets);
        assertEquals(SearchActivity.class.getName(), petSearch.getComponent().getClassName());
        assertEquals(3, petSearch.getIntExtra("type", 0));
    }
}

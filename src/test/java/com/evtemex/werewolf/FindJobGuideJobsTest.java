/*
 * Covers the job guide and a job's tabbed screen under Robolectric. openJob builds the guide and
 * returns the intent that a tap in one of its three grids starts, so job tests build JobActivity
 * from what the guide sends. page clicks a tab, checks that the pager moved there and returns the
 * fragment the pager holds at that position. The tab set depends on the GAME value in SpUtils:
 * three tabs by default and four when it is 1. One test holds the skills answer on a TestScheduler
 * to check that the page fills in after its view was dropped and after the activity is recreated.
 */
package com.evtemex.werewolf;

import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtemex.werewolf.activity.JobActivity;
import com.evtemex.werewolf.activity.JobGuideActivity;
import com.evtemex.werewolf.data.JobGuideItem;
import com.evtemex.werewolf.fragment.SkillFragment;
import com.evtemex.werewolf.fragment.StrategyFragment;
import com.evtemex.werewolf.fragment.WebFragment;
import com.evtemex.werewolf.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.TestScheduler;

import static com.evtemex.werewolf.FindJobsTest.rows;
import static com.evtemex.werewolf.FindStrategyJobsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The job guide: JobGuideActivity's three grids of jobs by level, and a job's JobActivity with its
 * tabs (skills from getJobDetail, the job's web pages, the job's strategies).
 */
public class FindJobGuideJobsTest extends AppTestCase {

    static List<String> jobTitles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        // Each item is cast to JobGuideItem, so only the guide's grids can be passed here.
        for (Object item : ((BaseQuickAdapter) grid.getAdapter()).getData()) {
            titles.add(((JobGuideItem) item).getTitle());
        }
        return titles;
    }

    static List<String> tabTitles(FragmentActivity screen) {
        // The strip is the tabs view's first child, with one TextView per tab. page relies on the
        // same shape.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** The job page at this position, brought up by its tab. */
    static Fragment page(FragmentActivity screen, int position) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0);
        click(tabs.getChildAt(position));
        // Checking the pager's position makes a missed click fail here, not later as a wrong
        // fragment.
        assertEquals(position, ((ViewPager) screen.findViewById(R.id.tabsviewpager)).getCurrentItem());
        return pagerFragment(screen.getSupportFragmentManager(), R.id.tabsviewpager, position);
    }

    /** The job guide, and the job tapped in its grid at this level and position. */
    static Intent openJob(int grid, int position) {
        FragmentActivity guide = Robolectric.buildActivity(JobGuideActivity.class).setup().get();
        // Grid 0 holds the single starting job and grids 1 and 2 hold six jobs each, so openJob(1,
        // 0) taps 剑士.
        int[] grids = {R.id.recyclerView, R.id.recyclerView1, R.id.recyclerView2};
        RecyclerView list = rows(guide.findViewById(android.R.id.content), grids[grid], 1);
        tap(list, position);
        Intent job = nextStarted(guide);
        assertEquals(JobActivity.class.getName(), job.getComponent().getClassName());
        return job;
    }

    @Test
    public void jobsAreGroupedByLevelAndOpenTheirJob() {
        FragmentActivity guide = Robolectric.buildActivity(JobGuideActivity.class).setup().get();
        assertEquals("职业指南", text(guide, R.id.toolbar_title));
        View root = guide.findViewById(android.R.id.content);
        assertEquals("[初心者]", jobTitles(rows(root, R.id.recyclerView, 1)).toString());
        assertEquals("[剑士, 魔法师, 弓箭手, 服事, 商人, 盗贼]", jobTitles(rows(root, R.id.recyclerView1, 6)).toString());
        RecyclerView second = rows(root, R.id.recyclerView2, 6);
        assertEquals("[骑士, 巫师, 猎人, 牧师, 铁匠, 刺客]", jobTitles(second).toString());

        // Position 2 in the third grid is 猎人, and its whole JobGuideItem travels as a serializable
        // extra with id 610.
        tap(second, 2);
        Intent job = nextStarted(guide);
        assertEquals(JobActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("610", ((JobGuideItem) job.getSerializableExtra("item")).getId());
    }

    @Test
    public void jobTabsShowSkillsGrowthAndStrategies() {
        FragmentActivity job = Robolectric.buildActivity(JobActivity.class, openJob(1, 0)).setup().get();
        assertEquals("剑士", ((CollapsingToolbarLayout) job.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals("[技能详情, 属性加点, 冒险者攻略]", tabTitles(job).toString());

        Fragment skills = page(job, 0);
        assertEquals(SkillFragment.class, skills.getClass());
        View skillView = skills.getView();
        // tv_job_info fills only when the job detail answers, so the test waits on it before
        // reading the web view and the skill strip.
        waitFor(() -> text(skillView, R.id.tv_job_info).equals("近战职业，拥有高HP与防御，是队伍的前排。"));
        assertEquals("https://ro.example.com/job/602/skill.html",
                shadowOf((WebView) skillView.findViewById(R.id.webView)).getLastLoadedUrl());
        RecyclerView strip = rows(skillView, R.id.recyclerView, 2);
        assertEquals("狂击", text(skillView, R.id.tv_kill));
        // The arrow marks the chosen skill. Tapping strip row 1 changes the name to 怒爆 and moves
        // the arrow, and the wait lets the strip rebind before row 0 is checked.
        assertTrue(row(strip, 0).findViewById(R.id.img_arraw).getVisibility() == View.VISIBLE);
        tap(strip, 1);
        assertEquals("怒爆", text(skillView, R.id.tv_kill));
        waitFor(() -> row(strip, 1).findViewById(R.id.img_arraw).getVisibility() == View.VISIBLE);
        assertFalse(row(strip, 0).findViewById(R.id.img_arraw).getVisibility() == View.VISIBLE);

        // The second tab is a WebFragment that loads the job's growth page.
        Fragment growth = page(job, 1);
        assertEquals(WebFragment.class, growth.getClass());
        assertEquals("https://ro.example.com/job/602/grow.html",
                shadowOf((WebView) growth.getView().findViewById(R.id.webView)).getLastLoadedUrl());

        Fragment strategies = page(job, 2);
        assertEquals(StrategyFragment.class, strategies.getClass());
        RecyclerView list = rows(strategies.getView(), R.id.recyclerView, 1);
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals("[骑士坦克流玩法解析]", titles(list).toString());
    }

    /** The skills answer after a jump to the last tab took their page's view; then the screen is made anew. */
    @Test
    public void skillsShowAfterTheirTabWasLeftAndWhenTheScreenIsMadeAnew() {
        ActivityController<JobActivity> controller = Robolectric.buildActivity(JobActivity.class, openJob(1, 0));
        // setup runs with the skills answer held, so the skills page exists but is empty when it
        // first shows.
        TestScheduler skills = held(controller::setup);
        Fragment first = page(controller.get(), 0);
        // the jump ends as a swipe does, with the far page's view let go
        ((ViewPager) controller.get().findViewById(R.id.tabsviewpager)).setCurrentItem(2, false);
        // This confirms that page 0's view is really gone while its fragment remains, before the
        // answer is released.
        assertEquals(null, first.getView());
        // The answer arrives while the page has no view. The checks after the tab is brought back
        // show that the data still reaches the new view.
        answer(skills);
        View skillView = page(controller.get(), 0).getView();
        assertEquals("近战职业，拥有高HP与防御，是队伍的前排。", text(skillView, R.id.tv_job_info));
        assertEquals("狂击", text(skillView, R.id.tv_kill));

        // A second hold around recreate checks that the recreated activity's skills page also
        // fills once its own answer is released.
        TestScheduler again = held(controller::recreate);
        answer(again);
        assertEquals("近战职业，拥有高HP与防御，是队伍的前排。", text(page(controller.get(), 0).getView(), R.id.tv_job_info));
    }

    @Test
    public void theOtherGameHasFourTabsEachWithItsPage() {
        Intent intent = openJob(0, 0);
        // The intent is taken from the guide before GAME is set to 1, so only JobActivity is built
        // under the other game.
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "GAME", 1);
        FragmentActivity job = Robolectric.buildActivity(JobActivity.class, intent).setup().get();
        assertEquals("[角色介绍, 装备, 转职, 相关攻略]", tabTitles(job).toString());
        // In this game the first tab is still a SkillFragment. The job is the starting job, and
        // its equipment and growth tabs load pages under its own id.
        assertEquals(SkillFragment.class, page(job, 0).getClass());
        Fragment equipment = page(job, 1);
        assertEquals("https://ro.example.com/job/601/equip.html",
                shadowOf((WebView) equipment.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        Fragment growth = page(job, 2);
        assertEquals("https://ro.example.com/job/601/grow.html",
                shadowOf((WebView) growth.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        Fragment strategies = page(job, 3);
        RecyclerView list = rows(strategies.getView(), R.id.recyclerView, 1);
        // The strategies tab shows its first article's title once at least one row is bound.
        assertEquals("初心者技能详解", text(row(list, 0), R.id.tv_title));
    }
}

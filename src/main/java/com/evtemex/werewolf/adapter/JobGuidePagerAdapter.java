package com.evtemex.werewolf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evtemex.werewolf.data.JobGuideItem;
import com.evtemex.werewolf.fragment.SkillFragment;
import com.evtemex.werewolf.fragment.StrategyFragment;
import com.evtemex.werewolf.fragment.WebFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager with three fixed pages (four with four titles), all built from one JobGuideItem. The
 * titles list supplies the labels and must follow the same page order.
 */
public class JobGuidePagerAdapter extends FragmentPagerAdapter {
    private List<String> titles = new ArrayList<>();
    private JobGuideItem guideItem;

    public JobGuidePagerAdapter(FragmentManager fm, List<String> list, JobGuideItem guideItem) {
        super(fm);
        this.titles = list;
        this.guideItem = guideItem;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        // Position 0 gets the skill list by id, 1 a web page at grow_url, 2 strategies by
        // column_id. With four titles (GAME not 0) a web page at equip_url is 1 and the rest shift.
        if (titles.size() == 4 && position > 0) {
            if (position == 1) return WebFragment.newInstance(this.guideItem.getEquip_url());
            position--;
        }
        switch (position) {
            case 0:
                f = SkillFragment.newInstance(this.guideItem.getId());
                break;
            case 1:
                f = WebFragment.newInstance(this.guideItem.getGrow_url());
                break;
            case 2:
                f = StrategyFragment.newInstance(this.guideItem.getColumn_id());
                break;
        }
        return f;
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }
}

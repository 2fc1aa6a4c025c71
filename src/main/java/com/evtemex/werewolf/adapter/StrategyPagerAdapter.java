/*
 * Supplies one StrategyFragment page per ColumnItem, built from the column id, with the column
 * title as the tab label. Pages and titles follow the order of the given list.
 */
package com.evtemex.werewolf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evtemex.werewolf.data.ColumnItem;
import com.evtemex.werewolf.fragment.StrategyFragment;

import java.util.ArrayList;
import java.util.List;

public class StrategyPagerAdapter extends FragmentPagerAdapter {
    private List<ColumnItem> columns = new ArrayList<>();

    public StrategyPagerAdapter(FragmentManager fm,List<ColumnItem> columns) {
        super(fm);
        // Only the reference is kept, so the page count follows changes made to the caller's list.
        this.columns = columns;

    }

    @Override
    public Fragment getItem(int position) {

            // Each column maps to exactly one page; the title has no effect here, unlike the
            // column pager.
            return StrategyFragment.newInstance(columns.get(position).getId());

    }

    @Override
    public int getCount() {
        return this.columns.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.columns.get(position).getTitle();
    }
}

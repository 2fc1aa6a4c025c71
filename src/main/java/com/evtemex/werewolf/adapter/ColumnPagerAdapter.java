/*
 * Supplies one pager page per ColumnItem in the given list, in list order, and uses each item's
 * title as the tab label. A column whose title exactly equals the fixed literal below gets a
 * VideoFragment. Every other column gets a NewsChildFragment built from that column's id.
 */
package com.evtemex.werewolf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evtemex.werewolf.data.ColumnItem;
import com.evtemex.werewolf.fragment.NewsChildFragment;
import com.evtemex.werewolf.fragment.VideoFragment;

import java.util.ArrayList;
import java.util.List;

public class ColumnPagerAdapter extends FragmentPagerAdapter {
    private List<ColumnItem> columns = new ArrayList<>();

    public ColumnPagerAdapter(FragmentManager fm,List<ColumnItem> columns) {
        super(fm);
        // Only the reference is stored, so the page count and titles follow later changes made to
        // the caller's list.
        this.columns = columns;

    }

    @Override
    public Fragment getItem(int position) {
        // The comparison is exact and case-sensitive, and it reads the title of the item at this
        // position on every call.
        if(columns.get(position).getTitle().equals("视频")){
            return VideoFragment.newInstance();
        }else{
            return NewsChildFragment.newInstance(columns.get(position).getId());
        }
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

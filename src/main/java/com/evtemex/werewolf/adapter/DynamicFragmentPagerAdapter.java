/*
 * Provides two tabs, both backed by DynamicFragmentChild. The first tab is created with argument 1
 * and the second with argument 2, and titles come from the array.
 */
package com.evtemex.werewolf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evtemex.werewolf.fragment.DynamicFragmentChild;

public class DynamicFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The array length sets the page count, so each index needs a matching case in getItem.
     */
    private String[] titles = new String[]{"热门", "广场"};

    public DynamicFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null.
        DynamicFragmentChild fragment = null;
        switch (position) {
            case 0:
                fragment = DynamicFragmentChild.newInstance(1);
                break;
            case 1:
                fragment = DynamicFragmentChild.newInstance(2);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

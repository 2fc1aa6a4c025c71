/*
 * Provides two tabs: position 0 is the hot-posts fragment and position 1 is the circles fragment,
 * with tab titles taken from the titles array.
 */
package com.evtemex.werewolf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evtemex.werewolf.fragment.CoterieFragmentChild;
import com.evtemex.werewolf.fragment.CoterieFragmentChildHot;

public class CoterieFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The array length sets the page count, so each index here needs a matching case in getItem.
     */
    private String[] titles = new String[]{"热帖", "圈子"};

    public CoterieFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = CoterieFragmentChildHot.newInstance();
                break;
            case 1:
                fragment = CoterieFragmentChild.newInstance();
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

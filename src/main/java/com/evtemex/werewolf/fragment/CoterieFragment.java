/*
 * Hosts a tabbed pager of child pages, with a send action in the options menu. On the first
 * onCreateView the layout is inflated and cached, the views are bound, the menu is enabled, and
 * setupTabs styles the PagerSlidingTabStrip and connects it to a ViewPager fed by
 * CoterieFragmentPagerAdapter. Later calls reuse the cached view and only rebind the fields.
 * Choosing the send item opens SendActivity only when CommonUtils.checkLogin returns true.
 */
package com.evtemex.werewolf.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.SendActivity;
import com.evtemex.werewolf.adapter.CoterieFragmentPagerAdapter;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DensityUtil;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.widget.PagerSlidingTabStrip;

public class CoterieFragment extends Fragment {
    private View rootView;

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewpager)
    ViewPager viewpager;


    public static CoterieFragment newInstance() {
        return new CoterieFragment();
    }

    private void setupTabs() {
        TypedValue style = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.bg_toolbar, style, true);

        // Selected tab text uses the theme's bg_toolbar colour, and unselected text uses a fixed
        // colour resource.
        tabs.setSelectTextColor(style.data);
        tabs.setTextColor(ContextCompat.getColor(getActivity(), R.color.et_hite));

        // Text size and indicator width are given in dp and converted to pixels for the current
        // display.
        tabs.setTextSize(DensityUtil.dp2px(getActivity(), 14f));
        tabs.setIndicatorWidth(DensityUtil.dp2px(getActivity(), 25f));
        tabs.setTypeface(null, Typeface.NORMAL);

        // Using the child fragment manager ties the pages to this fragment's lifecycle rather than
        // to the activity's.
        pagerAdapter = new CoterieFragmentPagerAdapter(getChildFragmentManager());

        viewpager.setAdapter(pagerAdapter);

        tabs.setViewPager(viewpager);

    }

    private CoterieFragmentPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            ThemeUtils.applyTheme(getActivity());
            rootView = inflater.inflate(R.layout.fragment_dynamic, container, false);
            ButterKnife.bind(this, rootView);
            // Without this call, onCreateOptionsMenu is not called for this fragment and the send
            // item never appears.
            setHasOptionsMenu(true);
            setupTabs();
        }
        // A cached rootView may still be attached to an earlier container, and a view with a
        // parent cannot be added again, so it is removed first.
        ViewGroup localViewGroup = (ViewGroup) this.rootView.getParent();
        if (localViewGroup != null) {
            localViewGroup.removeView(this.rootView);
        }
        // Rebinds tabs and viewpager after onDestroyView has nulled them, because a cached view
        // skips the bind inside the if block.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.send:
                // If the login check fails, nothing opens, but the item still counts as handled
                // because true is returned.
                if (CommonUtils.checkLogin(getContext())) {
                    Intent intent = new Intent(getContext(), SendActivity.class);
                    startActivity(intent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the items from R.menu.send, dropping any items already in the
        // menu.
        menu.clear();
        inflater.inflate(R.menu.send, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}

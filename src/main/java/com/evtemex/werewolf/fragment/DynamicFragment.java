/*
 * Hosts a tabbed pager of child pages and puts a send action in the options menu. On the first
 * onCreateView it applies the theme, inflates and binds the layout, turns on the options menu and
 * runs setupTabs. setupTabs styles the tab strip and links it to a pager whose pages come from
 * DynamicFragmentPagerAdapter. The view is kept in rootView and reused on later calls, with the
 * fields bound again each time and unbound in onDestroyView.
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
import com.evtemex.werewolf.adapter.DynamicFragmentPagerAdapter;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DensityUtil;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.widget.PagerSlidingTabStrip;

public class DynamicFragment extends Fragment {

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private DynamicFragmentPagerAdapter pagerAdapter;
    private View rootView;


    public static DynamicFragment newInstance() {
        return new DynamicFragment();
    }


    /**
     * Needs tabs and viewpager bound, so it runs only after ButterKnife.bind. The pager adapter
     * gets the child fragment manager, so its pages are nested inside this fragment.
     * tabs.setViewPager comes last, once the pager already has its adapter.
     */
    private void setupTabs() {

        final TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.bg_toolbar, typedValue, true);

        tabs.setSelectTextColor(typedValue.data);
        tabs.setTextColor(ContextCompat.getColor(getActivity(), R.color.et_hite));

        tabs.setTextSize(DensityUtil.dp2px(getActivity(), 14));
        tabs.setIndicatorWidth(DensityUtil.dp2px(getActivity(), 25));
        tabs.setTypeface(null, Typeface.NORMAL);

        pagerAdapter = new DynamicFragmentPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewpager);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null)
        {

            ThemeUtils.applyTheme(getActivity());

            rootView = inflater.inflate(R.layout.fragment_dynamic, container,
                    false);
            ButterKnife.bind(this, rootView);

            setHasOptionsMenu(true);

            setupTabs();
        }

        // The cached view may still be attached to a previous container, so it is detached before
        // being returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu, so the menu holds only what
        // R.menu.send inflates.
        menu.clear();
        inflater.inflate(R.menu.send, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.send:
                // The click counts as handled whether or not CommonUtils.checkLogin passes.
                // SendActivity starts only when checkLogin returns true.
                if (CommonUtils.checkLogin(getContext())) {
                    startActivity(new Intent(getContext(), SendActivity.class));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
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
}

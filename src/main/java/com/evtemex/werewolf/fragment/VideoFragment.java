/*
 * Video section. The first onCreateView inflates the layout, binds it, styles the tab strip and
 * asks for the video columns. ApiRequests answers through onSuccess with the column list, which
 * becomes one VideoChildFragment page per column behind the tabs. The root view is kept while the
 * fragment lives, so the request runs once per instance while the views are rebound each time.
 * onDestroyView unbinds, and onSuccess stops early when the tabs are gone.
 */
package com.evtemex.werewolf.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.api.ApiRequests;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.ColumnItem;
import com.evtemex.werewolf.util.DensityUtil;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.widget.PagerSlidingTabStrip;

import java.util.List;

/**
 * Hosts one VideoChildFragment tab per video column, as NewsFragment does for the news columns.
 * The columns arrive through onSuccess after the layout has been inflated and bound.
 */
public class VideoFragment extends Fragment implements ResultCallback {

    /**
     * Kept after onDestroyView, so a returning fragment reuses it instead of inflating and loading
     * again.
     */
    private View rootView;

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    private void setupTabs() {
        TypedValue typedValue = new TypedValue();
        // The colour is read from the theme that is now current, so the selected tab follows the
        // theme applied in onCreateView.
        getContext().getTheme().resolveAttribute(R.attr.bg_toolbar, typedValue, true);

        tabs.setSelectTextColor(typedValue.data);
        tabs.setTextColor(ContextCompat.getColor(getContext(), R.color.et_hite));
        // The strip takes pixels. For example, 14dp on a screen of density 2.0 is 28px.
        tabs.setTextSize(DensityUtil.dp2px(getContext(), 14.0F));
        tabs.setIndicatorWidth(DensityUtil.dp2px(getContext(), 25.0F));
        tabs.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // The theme is applied before inflating, so the layout's theme attributes resolve
            // against it.
            ThemeUtils.applyTheme(getActivity());
            rootView = inflater.inflate(R.layout.fragment_news, container, false);
            ButterKnife.bind(this, rootView);

            setupTabs();
            ApiRequests.loadVideoColumns(this);
        }
        // A reused view may still sit in its old container. It is removed here because adding a
        // view that already has a parent throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding again restores the fields that onDestroyView set to null, whether the view is
        // new or reused.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onSuccess(Object result, String tag) {
        // Once onDestroyView() has unbound the views there are no tabs to fill.
        if (tabs == null) {
            return;
        }
        List<ColumnItem> columns = (List<ColumnItem>) result;
        // As in NewsFragment, up to 4 tabs stretch to fill the strip.
        tabs.setShouldExpand(columns.size() <= 4);
        // The child fragment manager keeps the pages owned by this fragment rather than by the
        // activity.
        viewpager.setAdapter(new VideoPagerAdapter(getChildFragmentManager(), columns));
        tabs.setViewPager(viewpager);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * One VideoChildFragment per column, titled with the column's title.
     */
    private static class VideoPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the very list passed to onSuccess; getCount, getItem and getPageTitle read it on
         * each call.
         */
        private List<ColumnItem> columns;

        VideoPagerAdapter(FragmentManager fm, List<ColumnItem> columns) {
            super(fm);
            this.columns = columns;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for that position is already
            // in the manager.
            return VideoChildFragment.newInstance(columns.get(position).getId());
        }

        @Override
        public int getCount() {
            return columns.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return columns.get(position).getTitle();
        }
    }
}

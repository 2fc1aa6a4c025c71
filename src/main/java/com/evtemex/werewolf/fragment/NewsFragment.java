/*
 * Shows news columns as tabs over a view pager. onCreateView inflates, binds and styles the layout
 * only on its first call, and starts ApiRequests.loadNewsColumns with this fragment as the
 * callback; later calls reuse the cached root view and only rebind it. onSuccess turns the
 * returned list into a ColumnPagerAdapter and links the pager and the tab strip to it. It returns
 * early if onDestroyView has already unbound the views. onFailure does nothing.
 */
package com.evtemex.werewolf.fragment;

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
import com.evtemex.werewolf.adapter.ColumnPagerAdapter;
import com.evtemex.werewolf.api.ApiRequests;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.util.DensityUtil;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.widget.PagerSlidingTabStrip;

import java.util.List;

public class NewsFragment extends Fragment implements ResultCallback {

    /**
     * Kept across view re-creation, so onCreateView returns the same inflated tree, with its tabs
     * and pager state, instead of inflating a new one.
     */
    private View rootView;

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    private ColumnPagerAdapter adapter;

    public static NewsFragment newInstance() {

        return new NewsFragment();
    }

    private void setupTabs() {
        TypedValue typedValue = new TypedValue();
        // The bg_toolbar colour is resolved from the current theme and becomes the text colour of
        // the selected tab.
        getContext().getTheme().resolveAttribute(R.attr.bg_toolbar, typedValue, true);

        tabs.setSelectTextColor(typedValue.data);
        tabs.setTextColor(ContextCompat.getColor(getContext(), R.color
                .et_hite));
        tabs.setTextSize(DensityUtil.dp2px(getContext(), 14.0F));
        tabs.setIndicatorWidth(DensityUtil.dp2px(getContext(), 25.0F));
        tabs.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        // Inflate the layout for this fragment
        if (rootView == null) {
            ThemeUtils.applyTheme(getActivity());
            rootView = inflater.inflate(R.layout.fragment_news, container, false);
            ButterKnife.bind(this, rootView);

            setupTabs();
            ApiRequests.loadNewsColumns(this);
        }
        // The cached view can still be attached to an earlier container. It is detached because a
        // view may have only one parent, and the fragment manager adds the returned view again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Bind again on every call because onDestroyView() unbinds, which nulls tabs and viewpager.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onSuccess(Object result, String tag) {
        // Once onDestroyView() has unbound the views there are no tabs to fill.
        if (tabs == null) {
            return;
        }
        adapter = new ColumnPagerAdapter(getChildFragmentManager(), (List) result);
        // For example, five columns turn expansion off, and four or fewer turn it on.
        if (((List) result).size() > 4) {
            tabs.setShouldExpand(false);
        } else {
            tabs.setShouldExpand(true);
        }

        viewpager.setAdapter(adapter);
        // The adapter is set on the pager first, so the pager already holds its pages when the tab
        // strip is linked to it.
        tabs.setViewPager(viewpager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFailure() {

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

package com.evtemex.werewolf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.o;
import android.support.v4.content.d;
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

public class CoterieFragment extends o {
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
        c().getTheme().resolveAttribute(R.attr.bg_toolbar, style, true);

        tabs.setSelectTextColor(style.data);
        tabs.setTextColor(d.c(d(), R.color.et_hite));

        tabs.setTextSize(DensityUtil.dp2px(d(), 14f));
        tabs.setIndicatorWidth(DensityUtil.dp2px(d(), 25f));
        tabs.setTypeface(null, 0);

        pagerAdapter = new CoterieFragmentPagerAdapter(g());

        viewpager.setAdapter(pagerAdapter);

        tabs.setViewPager(viewpager);

    }

    private CoterieFragmentPagerAdapter pagerAdapter;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            ThemeUtils.applyTheme(d());
            rootView = inflater.inflate(R.layout.fragment_dynamic, container, false);
            ButterKnife.bind(this, rootView);
            setupTabs();
        }
        ViewGroup localViewGroup = (ViewGroup) this.rootView.getParent();
        if (localViewGroup != null) {
            localViewGroup.removeView(this.rootView);
        }
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);


    }

    @Override
    public void o() {
        super.o();
        ButterKnife.unbind(this);
    }

    @Override
    public void p() {
        super.p();
    }

    @Override
    public boolean a(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.send:
                if (CommonUtils.checkLogin(c())) {
                    Intent intent = new Intent(c(), SendActivity.class);
                    a(intent);
                }
                return true;
            default:
                return super.a(menuItem);
        }
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.send, menu);
        super.a(menu, inflater);
    }
}

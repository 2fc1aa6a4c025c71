package com.evtemex.werewolf.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.widget.PagerSlidingTabStrip;

/**
 * Binds VideoFragment's tabs and viewpager fields to the R.id.tabs and R.id.viewpager views under
 * source; findRequiredView throws when either view is missing. unbind sets both fields back to
 * null.
 */
public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    // These nulls are what VideoFragment.onSuccess checks to tell that its views are gone.
    target.tabs = null;
    target.viewpager = null;
  }
}

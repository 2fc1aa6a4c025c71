/*
 * Wires JobActivity's six layout views into its fields and clears them again. bind looks up each
 * id in the given source, casts the view to the field's declared type and assigns it. unbind sets
 * the same six fields back to null, so bind must come first and the activity must not touch these
 * fields after unbind.
 */
package com.evtemex.werewolf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evtemex.werewolf.R;

public class JobActivity$$ViewBinder<T extends JobActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so every id
    // here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.tabsviewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.tabsviewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tabs = null;
    target.viewpager = null;
    target.banner = null;
    target.appBarLayout = null;
    target.collapsingToolbar = null;
  }
}

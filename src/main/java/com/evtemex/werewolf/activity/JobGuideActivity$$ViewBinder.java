/*
 * Wires JobGuideActivity's toolbar, title text, refresh layout and three lists into its fields,
 * and clears them again. bind looks up each id in the source, casts the view to the field's type
 * and assigns it; unbind nulls the same six fields, after which the activity must not use them.
 */
package com.evtemex.werewolf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evtemex.werewolf.R;

public class JobGuideActivity$$ViewBinder<T extends JobGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    // Each lookup is required, so a layout missing any of these ids makes bind fail with the
    // quoted description naming the field.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView1, "field 'recyclerView1'");
    target.recyclerView1 = finder.castView(view, R.id.recyclerView1, "field 'recyclerView1'");
    view = finder.findRequiredView(source, R.id.recyclerView2, "field 'recyclerView2'");
    target.recyclerView2 = finder.castView(view, R.id.recyclerView2, "field 'recyclerView2'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
  }
}

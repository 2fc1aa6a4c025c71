/*
 * Connects StarDynamicListActivity's six annotated fields to views in its layout and sends clicks
 * on both toolbar images to target.onViewClicked, which tells them apart by view id. bind finds
 * each view, casts it to the field's type and assigns it. unbind nulls the six fields but leaves
 * the click listeners on the views.
 */
package com.evtemex.werewolf.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtemex.werewolf.R;

public class StarDynamicListActivity$$ViewBinder<T extends StarDynamicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    // This view is both a field and a click source, so one lookup feeds both the cast and the
    // listener. Because the listener is a DebouncingOnClickListener, taps in quick succession
    // count as one.
    view = finder.findRequiredView(source, R.id.img_toolbar_left, "field 'imgToolbarLeft' and method 'onViewClicked'");
    target.imgToolbarLeft = finder.castView(view, R.id.img_toolbar_left, "field 'imgToolbarLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_toolbar_right, "field 'imgToolbarRight' and method 'onViewClicked'");
    target.imgToolbarRight = finder.castView(view, R.id.img_toolbar_right, "field 'imgToolbarRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.toolbarTitle = null;
    target.imgToolbarLeft = null;
    target.imgToolbarRight = null;
  }
}

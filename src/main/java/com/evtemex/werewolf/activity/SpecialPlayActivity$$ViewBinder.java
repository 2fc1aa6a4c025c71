/*
 * Connects SpecialPlayActivity's six annotated fields to views in its layout. bind finds each view
 * by id, casts it to the field's type and assigns it, and unbind nulls the same six fields so the
 * activity stops holding those views. No click listeners are attached here, so the activity
 * handles its clicks itself.
 */
package com.evtemex.werewolf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evtemex.werewolf.R;

public class SpecialPlayActivity$$ViewBinder<T extends SpecialPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes a find and then a cast. The quoted label appears only in the error raised
    // when the id is missing from the layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.img_toolbar_left, "field 'imgToolbarLeft'");
    target.imgToolbarLeft = finder.castView(view, R.id.img_toolbar_left, "field 'imgToolbarLeft'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.rl_toolbar, "field 'rlToolbar'");
    target.rlToolbar = finder.castView(view, R.id.rl_toolbar, "field 'rlToolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.imgToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.rlToolbar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}

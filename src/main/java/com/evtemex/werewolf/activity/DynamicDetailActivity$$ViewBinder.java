/*
 * Connects the post detail layout to the activity's fields. bind looks up each required view by id
 * in the source, casts it to the field's type and stores it on the target. For the comment entry,
 * both like views and the back image, it also attaches a click listener that forwards to the
 * target's onClick. unbind clears the same nine fields so the target no longer holds views. bind
 * has to run after the layout is set, because each lookup expects its id to be present.
 */
package com.evtemex.werewolf.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtemex.werewolf.R;

public class DynamicDetailActivity$$ViewBinder<T extends DynamicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument names the field, and the method where there is one, and is used in the
    // error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.et, "field 'et' and method 'onClick'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    // The debouncing wrapper filters out repeat clicks fired in quick succession. Every forwarded
    // click lands in the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'onClick'");
    target.tvZan = finder.castView(view, R.id.tv_zan, "field 'tvZan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reply counter, toolbar, title, list and refresh layout are bound without a listener.
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tv_reply, "field 'tvReply'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.img_zan, "field 'imgZan' and method 'onClick'");
    target.imgZan = finder.castView(view, R.id.img_zan, "field 'imgZan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_toolbar_left, "field 'imgToolbarLeft' and method 'onClick'");
    target.imgToolbarLeft = finder.castView(view, R.id.img_toolbar_left, "field 'imgToolbarLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Cleared in the same order they were bound, so each field set in bind is released here.
    target.toolbar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.et = null;
    target.tvZan = null;
    target.tvReply = null;
    target.toolbarTitle = null;
    target.imgZan = null;
    target.imgToolbarLeft = null;
  }
}

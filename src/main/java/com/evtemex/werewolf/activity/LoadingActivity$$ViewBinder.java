/*
 * Wires LoadingActivity's background image, countdown text and skip frame into its fields, and
 * routes clicks on the image and the frame to onViewClicked. Each listener is debounced, so rapid
 * repeat clicks are dropped. unbind nulls the three fields but leaves the listeners on the views.
 */
package com.evtemex.werewolf.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtemex.werewolf.R;

public class LoadingActivity$$ViewBinder<T extends LoadingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a missing id reports both.
    view = finder.findRequiredView(source, R.id.img_bg, "field 'imgBg' and method 'onViewClicked'");
    target.imgBg = finder.castView(view, R.id.img_bg, "field 'imgBg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_time_minus, "field 'tvTimeMinus'");
    target.tvTimeMinus = finder.castView(view, R.id.tv_time_minus, "field 'tvTimeMinus'");
    view = finder.findRequiredView(source, R.id.fl_time_minus, "field 'flTimeMinus' and method 'onViewClicked'");
    target.flTimeMinus = finder.castView(view, R.id.fl_time_minus, "field 'flTimeMinus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.imgBg = null;
    target.tvTimeMinus = null;
    target.flTimeMinus = null;
  }
}

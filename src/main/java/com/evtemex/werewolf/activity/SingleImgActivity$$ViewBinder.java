/*
 * Wires SingleImgActivity's views for ButterKnife. bind finds the photo view and stores it in the
 * target's field, and sends debounced clicks on the back view to target.onClick. unbind clears
 * only that stored field.
 */
package com.evtemex.werewolf.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtemex.werewolf.R;

public class SingleImgActivity$$ViewBinder<T extends SingleImgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photoView, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.photoView, "field 'photoView'");
    // The back view is looked up only to attach the click listener, and no field keeps it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.photoView = null;
  }
}

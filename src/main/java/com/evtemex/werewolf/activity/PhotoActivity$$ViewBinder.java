/*
 * Wires up PhotoActivity's views once its layout is set. bind stores the title TextView in tvTtile
 * and attaches click handlers to the back and top-right views, and unbind clears tvTtile so the
 * activity no longer holds that view.
 */
package com.evtemex.werewolf.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtemex.werewolf.R;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message if the id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.tv_ttile, "field 'tvTtile'");
    target.tvTtile = finder.castView(view, R.id.tv_ttile, "field 'tvTtile'");
    // Both listeners pass the clicked view to the same onClick, which tells the two buttons apart
    // by id.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_top_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvTtile = null;
  }
}

/*
 * Binds the photo viewer's title and top-right text fields and sends clicks on the back text to
 * the activity's onClick. unbind clears the two fields.
 */
package com.evtemex.werewolf.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtemex.werewolf.R;

public class ImgViewPagerActivity$$ViewBinder<T extends ImgViewPagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ttile, "field 'tvTtile'");
    target.tvTtile = finder.castView(view, R.id.tv_ttile, "field 'tvTtile'");
    view = finder.findRequiredView(source, R.id.tv_top_right, "field 'tvTopRight'");
    target.tvTopRight = finder.castView(view, R.id.tv_top_right, "field 'tvTopRight'");
    // tv_back gets only a listener; no field holds it, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTtile = null;
    target.tvTopRight = null;
  }
}

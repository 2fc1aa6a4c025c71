/*
 * Looks up the view with id img in the source and assigns it to the holder's img field. A missing
 * view fails with the given field description. unbind clears the field.
 */
package com.evtemex.werewolf.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evtemex.werewolf.R;

public class SendImgAdapter$ContentViewHolder$$ViewBinder<T extends SendImgAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
  }

  @Override public void unbind(T target) {
    target.img = null;
  }
}

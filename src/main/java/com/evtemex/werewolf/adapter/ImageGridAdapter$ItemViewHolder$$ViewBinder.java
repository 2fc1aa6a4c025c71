/*
 * Assigns the img field of an ImageGridAdapter.ItemViewHolder from the required R.id.img view in
 * its item view, and sets that field back to null on unbind.
 */
package com.evtemex.werewolf.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evtemex.werewolf.R;

public class ImageGridAdapter$ItemViewHolder$$ViewBinder<T extends ImageGridAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
  }

  @Override public void unbind(T target) {
    target.img = null;
  }
}

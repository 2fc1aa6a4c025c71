/*
 * Assigns the imageview and textview fields of a FragmentMainAdapter.ContentViewHolder from its
 * item view by their ids, and sets both back to null on unbind.
 */
package com.evtemex.werewolf.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtemex.werewolf.R;

public class FragmentMainAdapter$ContentViewHolder$$ViewBinder<T extends FragmentMainAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted text names the field if the view is missing.
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
    view = finder.findRequiredView(source, R.id.textview, "field 'textview'");
    target.textview = finder.castView(view, R.id.textview, "field 'textview'");
  }

  @Override public void unbind(T target) {
    target.imageview = null;
    target.textview = null;
  }
}

/*
 * Binds CoterieFragmentChild's single RecyclerView by id, failing through findRequiredView if it
 * is missing; unbind sets the field back to null.
 */
package com.evtemex.werewolf.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evtemex.werewolf.R;

public class CoterieFragmentChild$$ViewBinder<T extends CoterieFragmentChild> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}

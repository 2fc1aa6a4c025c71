/*
 * Assigns the tv TextView of a DynamicTalkAdapter.ContentViewHolder from its item view by R.id.tv,
 * and sets it back to null on unbind.
 */
package com.evtemex.werewolf.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtemex.werewolf.R;

public class DynamicTalkAdapter$ContentViewHolder$$ViewBinder<T extends DynamicTalkAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, and the quoted text names the field in any error about a missing
    // view.
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
  }

  @Override public void unbind(T target) {
    target.tv = null;
  }
}

/*
 * Connects the list and the pull-to-refresh layout of a CoterieFragmentChildHot to its fields.
 * bind finds each id in the source through finder, casts the view and stores it on the target.
 * unbind sets both fields back to null, which is why the fragment checks swipeRefreshLayout for
 * null before using it.
 */
package com.evtemex.werewolf.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evtemex.werewolf.R;

public class CoterieFragmentChildHot$$ViewBinder<T extends CoterieFragmentChildHot> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for both ids, so a layout that lacks either one makes bind fail
    // instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}

/*
 * Looks up the six views that TaskBookActivity needs in the given source and stores each one, cast
 * to its field's type, in the activity's fields. bind sets those fields and unbind clears the same
 * six.
 */
package com.evtemex.werewolf.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtemex.werewolf.R;

public class TaskBookActivity$$ViewBinder<T extends TaskBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is missing from the layout, and the quoted
    // field name is used in that error message so the missing binding can be traced.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts the found View to the declared type of the target field, so a view of the
    // wrong class in the layout fails here rather than later.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.img_toolbar_left, "field 'imgToolbarLeft'");
    target.imgToolbarLeft = finder.castView(view, R.id.img_toolbar_left, "field 'imgToolbarLeft'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.rl_toolbar, "field 'rlToolbar'");
    target.rlToolbar = finder.castView(view, R.id.rl_toolbar, "field 'rlToolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field bind assigned leaves the activity with no view references once it is
    // unbound.
    target.toolbar = null;
    target.imgToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.rlToolbar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}

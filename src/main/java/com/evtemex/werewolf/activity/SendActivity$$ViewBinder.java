/*
 * Binds the five view fields of SendActivity to the layout ids et, grid, toolbar, recyclerView and
 * toolbar_title, and clears them on unbind. bind looks up each id as a required view, so a layout
 * missing any of them fails at bind time, and then casts the view to the field's type. unbind
 * nulls the same five fields so the activity stops holding its views.
 */
package com.evtemex.werewolf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evtemex.werewolf.R;

public class SendActivity$$ViewBinder<T extends SendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.grid, "field 'grid'");
    target.grid = finder.castView(view, R.id.grid, "field 'grid'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override
  public void unbind(T target) {
    target.et = null;
    target.grid = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.toolbarTitle = null;
  }
}

/*
 * Wires the views of a TabMainNewActivity layout into its fields and routes the four tab buttons
 * to the activity's onClick. bind looks up each id in the given source with ButterKnife's required
 * lookup, which fails if the view is absent. It then casts the view to the field's type, and for
 * each tab button attaches a listener that passes the clicked view on. unbind clears the same
 * eight fields, but the listeners stay on the views.
 */
package com.evtemex.werewolf.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtemex.werewolf.R;

public class TabMainNewActivity$$ViewBinder<T extends TabMainNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.nav_recyclerView, "field 'navRecyclerView'");
    target.navRecyclerView = finder.castView(view, R.id.nav_recyclerView, "field 'navRecyclerView'");
    view = finder.findRequiredView(source, R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, R.id.tabcontent, "field 'tabcontent'");
    // tab_rb_1 is both a field and a click target, so the same looked-up view also gets a
    // listener. tab_rb_2 to tab_rb_4 are click targets only and have no field.
    view = finder.findRequiredView(source, R.id.tab_rb_1, "field 'tabRb1' and method 'onClick'");
    target.tabRb1 = finder.castView(view, R.id.tab_rb_1, "field 'tabRb1'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // fast double tap on a tab runs onClick once. The view passed on is the button, whose id
    // onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rg1, "field 'rg1'");
    target.rg1 = finder.castView(view, R.id.rg1, "field 'rg1'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.img_toolbar_left, "field 'imgToolbarLeft'");
    target.imgToolbarLeft = finder.castView(view, R.id.img_toolbar_left, "field 'imgToolbarLeft'");
    view = finder.findRequiredView(source, R.id.tab_rb_2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_rb_3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_rb_4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls the bound fields so the activity no longer holds the views. The text given to each
    // lookup in bind only feeds the error message of a failed lookup.
    target.drawerLayout = null;
    target.navRecyclerView = null;
    target.tabcontent = null;
    target.tabRb1 = null;
    target.rg1 = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.imgToolbarLeft = null;
  }
}

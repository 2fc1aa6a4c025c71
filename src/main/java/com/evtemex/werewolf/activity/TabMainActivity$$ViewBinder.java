/*
 * Binds TabMainActivity's views and routes its tab clicks. bind finds each id as a required view,
 * casts it to its field's type and stores it; six tab buttons each get a DebouncingOnClickListener
 * that forwards the clicked view to target.onClick. Only tab_rb_1 and tab_rb_4 are kept in fields.
 * The other four tab buttons receive a listener only. unbind nulls the eleven stored fields and
 * leaves the listeners set in bind on their views.
 */
package com.evtemex.werewolf.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtemex.werewolf.R;

public class TabMainActivity$$ViewBinder<T extends TabMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.nav_recyclerView, "field 'navRecyclerView'");
    target.navRecyclerView = finder.castView(view, R.id.nav_recyclerView, "field 'navRecyclerView'");
    view = finder.findRequiredView(source, R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, R.id.tabcontent, "field 'tabcontent'");
    // The text names both the field and the method, so a missing view is reported against both
    // uses.
    view = finder.findRequiredView(source, R.id.tab_rb_1, "field 'tabRb1' and method 'onClick'");
    target.tabRb1 = finder.castView(view, R.id.tab_rb_1, "field 'tabRb1'");
    // ButterKnife's debouncing listener ignores a further click until a re-enable it posts to the
    // main thread has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // target is final so this anonymous listener can reach it; every tab listener calls the
          // same onClick, which tells the tabs apart by view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_rb_4, "field 'tabRb4' and method 'onClick'");
    target.tabRb4 = finder.castView(view, R.id.tab_rb_4, "field 'tabRb4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // rg1 and rg2 are the two tab groups; the activity shows one and hides the other depending on
    // game mode.
    view = finder.findRequiredView(source, R.id.rg1, "field 'rg1'");
    target.rg1 = finder.castView(view, R.id.rg1, "field 'rg1'");
    view = finder.findRequiredView(source, R.id.rg2, "field 'rg2'");
    target.rg2 = finder.castView(view, R.id.rg2, "field 'rg2'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.img_toolbar_left, "field 'imgToolbarLeft'");
    target.imgToolbarLeft = finder.castView(view, R.id.img_toolbar_left, "field 'imgToolbarLeft'");
    view = finder.findRequiredView(source, R.id.img_guid, "field 'imgGuid'");
    target.imgGuid = finder.castView(view, R.id.img_guid, "field 'imgGuid'");
    // tab_rb_2 is looked up only for its click listener; no field holds it.
    view = finder.findRequiredView(source, R.id.tab_rb_2, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_rb_3, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_rb_5, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Last of the six tab buttons; tab_rb_2, tab_rb_3, tab_rb_5 and tab_rb_6 all take this
    // listener-only form.
    view = finder.findRequiredView(source, R.id.tab_rb_6, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the eleven fields bind stored.
   */
  @Override public void unbind(T target) {
    target.drawerLayout = null;
    target.navRecyclerView = null;
    target.tabcontent = null;
    target.tabRb1 = null;
    target.tabRb4 = null;
    target.rg1 = null;
    target.rg2 = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.imgToolbarLeft = null;
    target.imgGuid = null;
  }
}

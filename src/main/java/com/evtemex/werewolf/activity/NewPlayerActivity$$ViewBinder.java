/*
 * Binds NewPlayerActivity's toolbar, header layout, tab strip and pager through ButterKnife. bind
 * finds each id in the source, casts the view to its field's type and assigns it, and unbind sets
 * the same six fields back to null.
 */
package com.evtemex.werewolf.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.widget.PagerSlidingTabStrip;

public class NewPlayerActivity$$ViewBinder<T extends NewPlayerActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids makes bind throw with the quoted
   * field name. The fields after that id stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.img_toolbar_left, "field 'imgToolbarLeft'");
    target.imgToolbarLeft = finder.castView(view, R.id.img_toolbar_left, "field 'imgToolbarLeft'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.rl_toolbar, "field 'rlToolbar'");
    target.rlToolbar = finder.castView(view, R.id.rl_toolbar, "field 'rlToolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * Only references are cleared here. No listeners were attached in bind, so nothing else needs
   * undoing.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.imgToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.rlToolbar = null;
    target.tabs = null;
    target.viewpager = null;
  }
}

/*
 * Connects StrategyDetailActivity's view fields and its click handler to the layout. Each required
 * view is looked up and cast to its field type, and a missing id fails with the quoted
 * description. The comment box, like text, reply text, like icon and comment icon each get a
 * DebouncingOnClickListener that forwards to the target's single onClick, which tells them apart
 * by view id. unbind clears only the fields and leaves those listeners on the views.
 */
package com.evtemex.werewolf.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.evtemex.werewolf.R;

public class StrategyDetailActivity$$ViewBinder<T extends StrategyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The description names both the field and the method, so a lookup failure reports every
    // binding that needed this id.
    view = finder.findRequiredView(source, R.id.et, "field 'et' and method 'onClick'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    // DebouncingOnClickListener drops a click that comes right after another handled click, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // p0 is the clicked view; passing it through lets onClick switch on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'onClick'");
    target.tvZan = finder.castView(view, R.id.tv_zan, "field 'tvZan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onClick'");
    target.tvReply = finder.castView(view, R.id.tv_reply, "field 'tvReply'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.img_zan, "field 'imgZan' and method 'onClick'");
    target.imgZan = finder.castView(view, R.id.img_zan, "field 'imgZan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // view_line and view_toolbar_line are stored as plain Views, so no cast is needed.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'llEdit'");
    target.llEdit = finder.castView(view, R.id.ll_edit, "field 'llEdit'");
    view = finder.findRequiredView(source, R.id.view_toolbar_line, "field 'viewToolbarLine'");
    target.viewToolbarLine = view;
    view = finder.findRequiredView(source, R.id.layout_loading_animation, "field 'layoutLoadingAnimation'");
    target.layoutLoadingAnimation = finder.castView(view, R.id.layout_loading_animation, "field 'layoutLoadingAnimation'");
    // img_comment is bound only for its click and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.img_comment, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.et = null;
    target.tvZan = null;
    target.tvReply = null;
    target.toolbarTitle = null;
    target.imgZan = null;
    target.webView = null;
    target.viewLine = null;
    target.llEdit = null;
    target.viewToolbarLine = null;
    target.layoutLoadingAnimation = null;
  }
}

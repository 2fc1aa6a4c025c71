/*
 * Wires the first password-recovery screen's views into the activity for ButterKnife. bind finds
 * each required view by id, casts it into the matching activity field, and attaches click
 * listeners that forward to the activity's single onClick. unbind clears the same four fields so
 * the activity no longer holds views after teardown; it does not remove the listeners.
 */
package com.evtemex.werewolf.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtemex.werewolf.R;

public class FindPassStepOneActivity$$ViewBinder<T extends FindPassStepOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The back icon both fills a field and gets a listener. DebouncingOnClickListener ignores a
    // second tap that arrives right after the first, so a double tap runs onClick only once.
    view = finder.findRequiredView(source, R.id.img_toolbar_left, "field 'imgToolbarLeft' and method 'onClick'");
    target.imgToolbarLeft = finder.castView(view, R.id.img_toolbar_left, "field 'imgToolbarLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    // The submit button is reached only through its listener and has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.imgToolbarLeft = null;
    target.toolbarTitle = null;
    target.etPhone = null;
  }
}

package com.evtemex.werewolf.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.widget.ProgressWebView;

/**
 * Binds WebFragment's webView field to the required R.id.webView view under source, and sets it
 * back to null on unbind.
 */
public class WebFragment$$ViewBinder<T extends WebFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}

/*
 * Looks up each view that SkillFragment needs in the inflated layout by its resource id, casts it
 * to the field's type and stores it in that field of the fragment. unbind clears the same six
 * fields. ButterKnife.bind and ButterKnife.unbind reach this class through the naming convention
 * of its generated binders.
 */
package com.evtemex.werewolf.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.widget.ProgressWebView;

public class SkillFragment$$ViewBinder<T extends SkillFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up and cast in turn. If a view is missing from the layout or has the
   * wrong type, the Finder throws, and the quoted field name goes into the exception message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_job_info, "field 'tvJobInfo'");
    target.tvJobInfo = finder.castView(view, R.id.tv_job_info, "field 'tvJobInfo'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_kill, "field 'tvKill'");
    target.tvKill = finder.castView(view, R.id.tv_kill, "field 'tvKill'");
    view = finder.findRequiredView(source, R.id.tv_kill_level, "field 'tvKillLevel'");
    target.tvKillLevel = finder.castView(view, R.id.tv_kill_level, "field 'tvKillLevel'");
    view = finder.findRequiredView(source, R.id.tv_kill_info, "field 'tvKillInfo'");
    target.tvKillInfo = finder.castView(view, R.id.tv_kill_info, "field 'tvKillInfo'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  /**
   * Nulls every field set by bind, so the fragment holds no views of a torn-down hierarchy until
   * it binds again.
   */
  @Override public void unbind(T target) {
    target.tvJobInfo = null;
    target.recyclerView = null;
    target.tvKill = null;
    target.tvKillLevel = null;
    target.tvKillInfo = null;
    target.webView = null;
  }
}

/*
 * Connects NavViewNewAdapter.HeadViewHolder to the views of its inflated header layout. bind looks
 * up each id in source, casts eleven of the views into the holder's fields and attaches a click
 * listener to seven ids. Every listener forwards to the holder's one onClick, which switches on
 * the view id. unbind clears the eleven fields, and bind must have run before the holder uses any
 * of them.
 */
package com.evtemex.werewolf.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtemex.werewolf.R;

public class NavViewNewAdapter$HeadViewHolder$$ViewBinder<T extends NavViewNewAdapter.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any listed id stops binding with an
   * error naming it in the description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // img_avatar serves both as a stored field and as a click target, so this one view gets cast
    // into the field and also receives the listener.
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onClick'");
    target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
    // The debouncing listener drops a tap that arrives before the previous one has been
    // dispatched, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_zan, "field 'tvZan'");
    target.tvZan = finder.castView(view, R.id.tv_zan, "field 'tvZan'");
    // These views are bound as required fields too, so the layout must contain each of them for
    // binding to succeed.
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
    view = finder.findRequiredView(source, R.id.img_bl, "field 'imgBl'");
    target.imgBl = finder.castView(view, R.id.img_bl, "field 'imgBl'");
    view = finder.findRequiredView(source, R.id.tv_bl, "field 'tvBl'");
    target.tvBl = finder.castView(view, R.id.tv_bl, "field 'tvBl'");
    view = finder.findRequiredView(source, R.id.tv_bl_check, "field 'tvBlCheck'");
    target.tvBlCheck = finder.castView(view, R.id.tv_bl_check, "field 'tvBlCheck'");
    view = finder.findRequiredView(source, R.id.img_ro, "field 'imgRo'");
    target.imgRo = finder.castView(view, R.id.img_ro, "field 'imgRo'");
    view = finder.findRequiredView(source, R.id.tv_ro, "field 'tvRo'");
    target.tvRo = finder.castView(view, R.id.tv_ro, "field 'tvRo'");
    view = finder.findRequiredView(source, R.id.tv_ro_check, "field 'tvRoCheck'");
    target.tvRoCheck = finder.castView(view, R.id.tv_ro_check, "field 'tvRoCheck'");
    view = finder.findRequiredView(source, R.id.img_zan, "field 'imgZan'");
    target.imgZan = finder.castView(view, R.id.img_zan, "field 'imgZan'");
    // ll_1 through ll_6 are click targets only and are kept in no field.
    view = finder.findRequiredView(source, R.id.ll_1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_5, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_6, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the eleven fields are cleared; the listeners remain on the views and still call into
   * target.
   */
  @Override public void unbind(T target) {
    target.imgAvatar = null;
    target.tvName = null;
    target.tvZan = null;
    target.ll_top = null;
    target.imgBl = null;
    target.tvBl = null;
    target.tvBlCheck = null;
    target.imgRo = null;
    target.tvRo = null;
    target.tvRoCheck = null;
    target.imgZan = null;
  }
}

/*
 * Assigns the image, topic and count views of a DynamicTalkAdapter.HeadViewHolder from its item
 * view by their ids, and unbind sets the same three fields back to null.
 */
package com.evtemex.werewolf.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtemex.werewolf.R;

public class DynamicTalkAdapter$HeadViewHolder$$ViewBinder<T extends DynamicTalkAdapter.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required and then cast to the field's type, and the quoted text
    // names the field in any error.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_topic, "field 'tvTopic'");
    target.tvTopic = finder.castView(view, R.id.tv_topic, "field 'tvTopic'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.tvTopic = null;
    target.tvCount = null;
  }
}

/*
 * Looks up the nine views PropDetailActivity fills: toolbar and its title, the item title, image,
 * and the type, description, two price and obtain-path texts. Each is stored in the matching
 * field. Every lookup goes through findRequiredView, so a layout lacking any of these ids makes
 * bind fail, naming the field. unbind nulls all nine fields so the activity keeps no view
 * references afterwards.
 */
package com.evtemex.werewolf.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtemex.werewolf.R;

public class PropDetailActivity$$ViewBinder<T extends PropDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_prop_type, "field 'tvPropType'");
    target.tvPropType = finder.castView(view, R.id.tv_prop_type, "field 'tvPropType'");
    view = finder.findRequiredView(source, R.id.tv_prop_des, "field 'tvPropDes'");
    target.tvPropDes = finder.castView(view, R.id.tv_prop_des, "field 'tvPropDes'");
    view = finder.findRequiredView(source, R.id.tv_prop_gold, "field 'tvPropGold'");
    target.tvPropGold = finder.castView(view, R.id.tv_prop_gold, "field 'tvPropGold'");
    // tvPropGold1 receives the prop price in PropDetailActivity, while tvPropGold receives the
    // deal price.
    view = finder.findRequiredView(source, R.id.tv_prop_gold1, "field 'tvPropGold1'");
    target.tvPropGold1 = finder.castView(view, R.id.tv_prop_gold1, "field 'tvPropGold1'");
    view = finder.findRequiredView(source, R.id.tv_prop_get, "field 'tvPropGet'");
    target.tvPropGet = finder.castView(view, R.id.tv_prop_get, "field 'tvPropGet'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.img = null;
    target.tvPropType = null;
    target.tvPropDes = null;
    target.tvPropGold = null;
    target.tvPropGold1 = null;
    target.tvPropGet = null;
    target.toolbarTitle = null;
  }
}

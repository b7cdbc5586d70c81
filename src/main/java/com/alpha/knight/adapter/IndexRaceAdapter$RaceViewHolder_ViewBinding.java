/*
 * Looks up each view of an IndexRaceAdapter.RaceViewHolder row by resource id and stores it in the
 * holder's matching public field, then clears those fields again in unbind. ButterKnife.bind in
 * RaceViewHolder's constructor creates this binding. findRequiredViewAsType fails when an id is
 * absent or the view has another type, and its message uses the field description string.
 */
package com.alpha.knight.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;

public class IndexRaceAdapter$RaceViewHolder_ViewBinding implements Unbinder {
  private IndexRaceAdapter.RaceViewHolder target;

  @UiThread
  public IndexRaceAdapter$RaceViewHolder_ViewBinding(IndexRaceAdapter.RaceViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.img_race = Utils.findRequiredViewAsType(source, R.id.img_race, "field 'img_race'", ImageView.class);
    target.tv_race_name = Utils.findRequiredViewAsType(source, R.id.tv_race_name, "field 'tv_race_name'", TextView.class);
    target.tv_race_info = Utils.findRequiredViewAsType(source, R.id.tv_race_info, "field 'tv_race_info'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.fr_user = Utils.findRequiredViewAsType(source, R.id.fr_user, "field 'fr_user'", FrameLayout.class);
    target.layout_tel = Utils.findRequiredViewAsType(source, R.id.layout_tel, "field 'layout_tel'", FrameLayout.class);
    target.layout_loc = Utils.findRequiredViewAsType(source, R.id.layout_loc, "field 'layout_loc'", FrameLayout.class);
    target.layout_race = Utils.findRequiredViewAsType(source, R.id.layout_race, "field 'layout_race'", RelativeLayout.class);
    target.tv_more_service = Utils.findRequiredViewAsType(source, R.id.tv_more_service, "field 'tv_more_service'", TextView.class);
    target.layout_model = Utils.findRequiredViewAsType(source, R.id.layout_model, "field 'layout_model'", LinearLayout.class);
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    target.layout_more_service = Utils.findRequiredViewAsType(source, R.id.layout_more_service, "field 'layout_more_service'", LinearLayout.class);
    target.btn_add_race = Utils.findRequiredViewAsType(source, R.id.btn_add_race, "field 'btn_add_race'", AutoButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexRaceAdapter.RaceViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first marks the binding as cleared before the holder's view fields are
    // nulled, so the holder keeps no references to the row's views.
    this.target = null;

    target.img = null;
    target.img_race = null;
    target.tv_race_name = null;
    target.tv_race_info = null;
    target.tv_notice = null;
    target.fr_user = null;
    target.layout_tel = null;
    target.layout_loc = null;
    target.layout_race = null;
    target.tv_more_service = null;
    target.layout_model = null;
    target.hsv = null;
    target.layout_more_service = null;
    target.btn_add_race = null;
  }
}

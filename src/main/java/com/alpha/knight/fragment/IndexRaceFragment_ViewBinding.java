/*
 * Binds IndexRaceFragment's fourteen view fields to views in the given root by id, and nulls them
 * all in unbind. Each lookup uses findRequiredViewAsType, which throws when the id is missing or
 * the view has another type, and puts the field name in the message.
 */
package com.alpha.knight.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.NearRaceServiceView;

public class IndexRaceFragment_ViewBinding implements Unbinder {
  private IndexRaceFragment target;

  @UiThread
  public IndexRaceFragment_ViewBinding(IndexRaceFragment target, View source) {
    this.target = target;

    target.sv = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'sv'", NestedScrollView.class);
    target.rv_race = Utils.findRequiredViewAsType(source, R.id.rv_race, "field 'rv_race'", RecyclerView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.tv_more_activity = Utils.findRequiredViewAsType(source, R.id.tv_more_activity, "field 'tv_more_activity'", TextView.class);
    target.tv_race_title = Utils.findRequiredViewAsType(source, R.id.tv_race_title, "field 'tv_race_title'", TextView.class);
    target.layout_gps = Utils.findRequiredViewAsType(source, R.id.layout_gps, "field 'layout_gps'", LinearLayout.class);
    target.btn_open_gps = Utils.findRequiredViewAsType(source, R.id.btn_open_gps, "field 'btn_open_gps'", AutoButtonView.class);
    target.tv_control_race = Utils.findRequiredViewAsType(source, R.id.tv_control_race, "field 'tv_control_race'", TextView.class);
    target.ll_activity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'll_activity'", LinearLayout.class);
    // The layout id fl is bound to the field fl_race_activity, so the id and field name differ
    // here.
    target.fl_race_activity = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl_race_activity'", FrameLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.nearview = Utils.findRequiredViewAsType(source, R.id.nearview, "field 'nearview'", NearRaceServiceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexRaceFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views of the bound layout.
    target.sv = null;
    target.rv_race = null;
    target.ll_main = null;
    target.tv_more_activity = null;
    target.tv_race_title = null;
    target.layout_gps = null;
    target.btn_open_gps = null;
    target.tv_control_race = null;
    target.ll_activity = null;
    target.fl_race_activity = null;
    target.img = null;
    target.tv_title = null;
    target.tv_date = null;
    target.nearview = null;
  }
}

/*
 * Wires the seven views of one coupon row into a CouponsChooseActivity.MyAdapter.ViewHolder and
 * later clears them. The constructor looks up each view by id in the row's root view and assigns
 * it to the matching holder field. unbind nulls those same fields, so it must come after
 * construction and may run only once.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class CouponsChooseActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponsChooseActivity.MyAdapter.ViewHolder target;

  @UiThread
  public CouponsChooseActivity$MyAdapter$ViewHolder_ViewBinding(
      CouponsChooseActivity.MyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. If the id is missing or the view is not of the requested type,
    // ButterKnife throws, and the message names the field, here 'tv_discount'.
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_coupons_race = Utils.findRequiredViewAsType(source, R.id.tv_coupons_race, "field 'tv_coupons_race'", TextView.class);
    target.tv_coupons_tip = Utils.findRequiredViewAsType(source, R.id.tv_coupons_tip, "field 'tv_coupons_tip'", TextView.class);
    target.tv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.ll_receive = Utils.findRequiredViewAsType(source, R.id.ll_receive, "field 'll_receive'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsChooseActivity.MyAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_discount = null;
    target.tv_tip = null;
    target.tv_coupons_race = null;
    target.tv_coupons_tip = null;
    target.tv_endtime = null;
    target.layout = null;
    target.ll_receive = null;
  }
}

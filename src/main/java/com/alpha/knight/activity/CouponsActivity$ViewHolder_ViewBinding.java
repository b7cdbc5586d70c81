/*
 * Binds the nine views of one coupon list row into a CouponsActivity.ViewHolder by resource id,
 * and unbind clears those references again. The constructor must run before unbind, and unbind
 * works once only: a second call finds target already null and throws.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class CouponsActivity$ViewHolder_ViewBinding implements Unbinder {
  private CouponsActivity.ViewHolder target;

  @UiThread
  public CouponsActivity$ViewHolder_ViewBinding(CouponsActivity.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view cannot be cast to
    // the given class, and the quoted field name goes into that error message.
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_coupons_race = Utils.findRequiredViewAsType(source, R.id.tv_coupons_race, "field 'tv_coupons_race'", TextView.class);
    target.tv_coupons_tip = Utils.findRequiredViewAsType(source, R.id.tv_coupons_tip, "field 'tv_coupons_tip'", TextView.class);
    target.tv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.ll_receive = Utils.findRequiredViewAsType(source, R.id.ll_receive, "field 'll_receive'", LinearLayout.class);
    target.img_select = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'img_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as cleared, so the null check above
    // rejects any repeat call.
    this.target = null;

    target.tv_send = null;
    target.tv_discount = null;
    target.tv_tip = null;
    target.tv_coupons_race = null;
    target.tv_coupons_tip = null;
    target.tv_endtime = null;
    target.layout = null;
    target.ll_receive = null;
    target.img_select = null;
  }
}

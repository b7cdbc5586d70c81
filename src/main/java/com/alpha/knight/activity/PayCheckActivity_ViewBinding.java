/*
 * Connects the view fields of PayCheckActivity to the views in its layout, and later releases
 * them. The constructor looks up each view by resource id in the given tree, checks its type and
 * stores it on the target, so each bound field is non-null once construction returns. A missing or
 * mistyped view makes ButterKnife's Utils throw instead. unbind nulls the same fields and the
 * stored target, so it can succeed only once per binding.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;

public class PayCheckActivity_ViewBinding implements Unbinder {
  /**
   * This is the only state the binding keeps; once it is null, the binding has already been
   * released.
   */
  private PayCheckActivity target;

  @UiThread
  public PayCheckActivity_ViewBinding(PayCheckActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayCheckActivity_ViewBinding(PayCheckActivity target, View source) {
    // The target is stored first so that unbind can later reach the same object. The quoted field
    // names only feed the message of a failed lookup.
    this.target = target;

    // Field name and id differ here: tv_money_need_pay is filled from R.id.tv_money_all, so a
    // change to that id in the layout must be matched on this line.
    target.tv_money_need_pay = Utils.findRequiredViewAsType(source, R.id.tv_money_all, "field 'tv_money_need_pay'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.btn_post_order = Utils.findRequiredViewAsType(source, R.id.btn_post_order, "field 'btn_post_order'", AutoButtonView.class);
    target.tv_pay_notify2 = Utils.findRequiredViewAsType(source, R.id.tv_pay_notify2, "field 'tv_pay_notify2'", TextView.class);
    target.tv_pay_notify4 = Utils.findRequiredViewAsType(source, R.id.tv_pay_notify4, "field 'tv_pay_notify4'", TextView.class);
    target.tv_price_tip = Utils.findRequiredViewAsType(source, R.id.tv_price_tip, "field 'tv_price_tip'", TextView.class);
    target.tv_pay_tip = Utils.findRequiredViewAsType(source, R.id.tv_pay_tip, "field 'tv_pay_tip'", TextView.class);
    // Another mismatch: cb_notify_tip comes from the generic id R.id.cb and is cast to
    // AppCompatCheckBox, while cb_use_chuzhi below uses a plain CheckBox.
    target.cb_notify_tip = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb_notify_tip'", AppCompatCheckBox.class);
    target.layout_coupon = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'layout_coupon'", LinearLayout.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    target.tv_money_coupon = Utils.findRequiredViewAsType(source, R.id.tv_money_coupon, "field 'tv_money_coupon'", TextView.class);
    target.layout_coupon_delete = Utils.findRequiredViewAsType(source, R.id.layout_coupon_delete, "field 'layout_coupon_delete'", LinearLayout.class);
    // The line_ separators go through findRequiredView without a type, so any View subclass at
    // these ids is accepted.
    target.line_coupon = Utils.findRequiredView(source, R.id.line_coupon, "field 'line_coupon'");
    target.tv_chuzhi_money = Utils.findRequiredViewAsType(source, R.id.tv_chuzhi_money, "field 'tv_chuzhi_money'", TextView.class);
    target.tv_chuzhi_choose = Utils.findRequiredViewAsType(source, R.id.tv_chuzhi_choose, "field 'tv_chuzhi_choose'", TextView.class);
    target.layout_pay_chuzhi = Utils.findRequiredViewAsType(source, R.id.layout_pay_chuzhi, "field 'layout_pay_chuzhi'", RelativeLayout.class);
    target.cb_use_chuzhi = Utils.findRequiredViewAsType(source, R.id.cb_use_chuzhi, "field 'cb_use_chuzhi'", CheckBox.class);
    target.tv_money_mhcoupon = Utils.findRequiredViewAsType(source, R.id.tv_money_mhcoupon, "field 'tv_money_mhcoupon'", TextView.class);
    target.layout_coupon_mh = Utils.findRequiredViewAsType(source, R.id.layout_coupon_mh, "field 'layout_coupon_mh'", LinearLayout.class);
    target.line_mh = Utils.findRequiredView(source, R.id.line_mh, "field 'line_mh'");
    target.tv_money_ridecard = Utils.findRequiredViewAsType(source, R.id.tv_money_ridecard, "field 'tv_money_ridecard'", TextView.class);
    target.layout_coupon_ridecard = Utils.findRequiredViewAsType(source, R.id.layout_coupon_ridecard, "field 'layout_coupon_ridecard'", LinearLayout.class);
    target.line_ridecard = Utils.findRequiredView(source, R.id.line_ridecard, "field 'line_ridecard'");
    target.tv_money_mp = Utils.findRequiredViewAsType(source, R.id.tv_money_mp, "field 'tv_money_mp'", TextView.class);
    target.layout_coupon_mp = Utils.findRequiredViewAsType(source, R.id.layout_coupon_mp, "field 'layout_coupon_mp'", LinearLayout.class);
    target.line_mp = Utils.findRequiredView(source, R.id.line_mp, "field 'line_mp'");
    // The payment rows come in pairs, a RelativeLayout row and an ImageView check mark, for
    // yuepay, ylpay, alipay and wxpay; tv_yue is bound between the first pair.
    target.layout_yuepay = Utils.findRequiredViewAsType(source, R.id.layout_yuepay, "field 'layout_yuepay'", RelativeLayout.class);
    target.img_yuepay_check = Utils.findRequiredViewAsType(source, R.id.img_yuepay_check, "field 'img_yuepay_check'", ImageView.class);
    target.tv_yue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tv_yue'", TextView.class);
    target.layout_ylpay = Utils.findRequiredViewAsType(source, R.id.layout_ylpay, "field 'layout_ylpay'", RelativeLayout.class);
    target.img_ylpay_check = Utils.findRequiredViewAsType(source, R.id.img_ylpay_check, "field 'img_ylpay_check'", ImageView.class);
    target.layout_alipay = Utils.findRequiredViewAsType(source, R.id.layout_alipay, "field 'layout_alipay'", RelativeLayout.class);
    target.img_alipay_check = Utils.findRequiredViewAsType(source, R.id.img_alipay_check, "field 'img_alipay_check'", ImageView.class);
    target.layout_wxpay = Utils.findRequiredViewAsType(source, R.id.layout_wxpay, "field 'layout_wxpay'", RelativeLayout.class);
    target.img_wxpay_check = Utils.findRequiredViewAsType(source, R.id.img_wxpay_check, "field 'img_wxpay_check'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so a second call sees null and
    // throws IllegalStateException rather than clearing the fields twice.
    PayCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must match the constructor's: a field bound there but not cleared here would keep
    // its view after unbinding.
    target.tv_money_need_pay = null;
    target.tv_total = null;
    target.btn_post_order = null;
    target.tv_pay_notify2 = null;
    target.tv_pay_notify4 = null;
    target.tv_price_tip = null;
    target.tv_pay_tip = null;
    target.cb_notify_tip = null;
    target.layout_coupon = null;
    target.tv_coupon = null;
    target.tv_money_coupon = null;
    target.layout_coupon_delete = null;
    target.line_coupon = null;
    target.tv_chuzhi_money = null;
    target.tv_chuzhi_choose = null;
    target.layout_pay_chuzhi = null;
    target.cb_use_chuzhi = null;
    target.tv_money_mhcoupon = null;
    target.layout_coupon_mh = null;
    target.line_mh = null;
    target.tv_money_ridecard = null;
    target.layout_coupon_ridecard = null;
    target.line_ridecard = null;
    target.tv_money_mp = null;
    target.layout_coupon_mp = null;
    target.line_mp = null;
    target.layout_yuepay = null;
    target.img_yuepay_check = null;
    target.tv_yue = null;
    target.layout_ylpay = null;
    target.img_ylpay_check = null;
    target.layout_alipay = null;
    target.img_alipay_check = null;
    target.layout_wxpay = null;
    target.img_wxpay_check = null;
  }
}

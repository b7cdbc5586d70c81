/*
 * Attaches the views of a MainUserFragment's layout to that fragment's fields, and later detaches
 * them. The constructor looks up each view by id under source and stores it in the matching field.
 * ButterKnife's Utils.findRequiredViewAsType throws when an id is absent or the view is not of the
 * requested class, and the quoted field description names the failing field in that error.
 * unbind() nulls every field that the constructor set. It may run only once per binding, because a
 * second call finds target already null and throws.
 */
package com.alpha.knight.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.MToolbar;
import com.alpha.knight.view.movingimageview.MovingImageView;

public class MainUserFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment from construction until unbind(). A null here means the bindings have
   * been cleared, and unbind() relies on that to reject a repeat call.
   */
  private MainUserFragment target;

  @UiThread
  public MainUserFragment_ViewBinding(MainUserFragment target, View source) {
    // Stored before any lookup runs. If a lookup throws, the earlier fields on target are already
    // assigned and the constructor never completes.
    this.target = target;

    // The class argument sets the cast. If the layout puts a different view class at R.id.iv_top,
    // the lookup throws instead of assigning it.
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", MovingImageView.class);
    target.iv_top1 = Utils.findRequiredViewAsType(source, R.id.iv_top1, "field 'iv_top1'", ImageView.class);
    target.iv_top2 = Utils.findRequiredViewAsType(source, R.id.iv_top2, "field 'iv_top2'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.tv_owner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tv_owner'", TextView.class);
    target.tv_build = Utils.findRequiredViewAsType(source, R.id.tv_build, "field 'tv_build'", TextView.class);
    // The declared type comes from the class argument, not the prefix of the field name. rl_build
    // must therefore be a LinearLayout in the layout.
    target.rl_build = Utils.findRequiredViewAsType(source, R.id.rl_build, "field 'rl_build'", LinearLayout.class);
    target.tv_leave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tv_leave'", TextView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MToolbar.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_paid = Utils.findRequiredViewAsType(source, R.id.ll_paid, "field 'll_paid'", LinearLayout.class);
    target.ll_waitpay = Utils.findRequiredViewAsType(source, R.id.ll_waitpay, "field 'll_waitpay'", RelativeLayout.class);
    target.ll_refund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'll_refund'", LinearLayout.class);
    target.ll_allorder = Utils.findRequiredViewAsType(source, R.id.ll_allorder, "field 'll_allorder'", LinearLayout.class);
    target.ll_myclass = Utils.findRequiredViewAsType(source, R.id.ll_myclass, "field 'll_myclass'", LinearLayout.class);
    // The field ll_mycoupons is filled from R.id.rl_ticket, so its name and its id differ.
    // Renaming either one must keep this pairing.
    target.ll_mycoupons = Utils.findRequiredViewAsType(source, R.id.rl_ticket, "field 'll_mycoupons'", RelativeLayout.class);
    // The field ll_invite is read from R.id.rl_myinvite. As above, the field name and the id do
    // not match.
    target.ll_invite = Utils.findRequiredViewAsType(source, R.id.rl_myinvite, "field 'll_invite'", RelativeLayout.class);
    target.rl_my_trip = Utils.findRequiredViewAsType(source, R.id.rl_my_trip, "field 'rl_my_trip'", RelativeLayout.class);
    target.ll_market = Utils.findRequiredViewAsType(source, R.id.ll_market, "field 'll_market'", LinearLayout.class);
    // The field ll_myactivity comes from R.id.rl_myactivity.
    target.ll_myactivity = Utils.findRequiredViewAsType(source, R.id.rl_myactivity, "field 'll_myactivity'", RelativeLayout.class);
    target.rl_my_crowdFunding = Utils.findRequiredViewAsType(source, R.id.rl_my_crowdFunding, "field 'rl_my_crowdFunding'", RelativeLayout.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", RelativeLayout.class);
    target.tv_msg_num = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tv_msg_num'", TextView.class);
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    target.ll_income = Utils.findRequiredViewAsType(source, R.id.ll_income, "field 'll_income'", RelativeLayout.class);
    target.ll_myticket = Utils.findRequiredViewAsType(source, R.id.ll_myticket, "field 'll_myticket'", LinearLayout.class);
    target.my_horse = Utils.findRequiredViewAsType(source, R.id.my_horse, "field 'my_horse'", LinearLayout.class);
    // findRequiredView does no cast, so dian_red receives a plain View and any view class at that
    // id is accepted.
    target.dian_red = Utils.findRequiredView(source, R.id.dian_red, "field 'dian_red'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be nulled after this.target has been cleared.
    MainUserFragment target = this.target;
    // A second unbind() on the same binding ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding stops referencing the fragment even while the field resets
    // below run.
    this.target = null;

    // Each bound field is set back to null, so the fragment stops referencing views from the
    // detached layout. Any later use of these fields must expect null.
    target.iv_top = null;
    target.iv_top1 = null;
    target.iv_top2 = null;
    target.iv_head = null;
    target.tv_name = null;
    target.iv_level = null;
    target.tv_owner = null;
    target.tv_build = null;
    target.rl_build = null;
    target.tv_leave = null;
    target.ll_top = null;
    target.toolbar = null;
    target.collapsing_toolbar = null;
    target.appbar = null;
    target.tv_time = null;
    target.ll_paid = null;
    target.ll_waitpay = null;
    target.ll_refund = null;
    target.ll_allorder = null;
    target.ll_myclass = null;
    target.ll_mycoupons = null;
    target.ll_invite = null;
    target.rl_my_trip = null;
    target.ll_market = null;
    target.ll_myactivity = null;
    target.rl_my_crowdFunding = null;
    target.ll_time = null;
    target.ll_head = null;
    target.tv_msg_num = null;
    target.tv_income = null;
    target.ll_income = null;
    target.ll_myticket = null;
    target.my_horse = null;
    target.dian_red = null;
  }
}

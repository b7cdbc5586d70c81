/*
 * ButterKnife binding for RideCardOperateActivity. It finds fifteen views by id under a root view
 * and stores each in the activity field of the same name. unbind nulls all of them. The checked
 * types include a VerticalScrollView, a RecyclerView, a SuperEditText, an AutoButtonView, an
 * ImageView, and several TextViews and LinearLayouts. Construction must come before unbind, and
 * unbind works once.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.SuperEditText;
import com.alpha.knight.view.VerticalScrollView;

public class RideCardOperateActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private RideCardOperateActivity target;

  @UiThread
  public RideCardOperateActivity_ViewBinding(RideCardOperateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RideCardOperateActivity_ViewBinding(RideCardOperateActivity target, View source) {
    this.target = target;

    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", VerticalScrollView.class);
    target.rcy_ride_card = Utils.findRequiredViewAsType(source, R.id.rcy_ride_card, "field 'rcy_ride_card'", RecyclerView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", AutoButtonView.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", SuperEditText.class);
    target.layout_use = Utils.findRequiredViewAsType(source, R.id.layout_use, "field 'layout_use'", LinearLayout.class);
    target.layout_sell = Utils.findRequiredViewAsType(source, R.id.layout_sell, "field 'layout_sell'", LinearLayout.class);
    target.layout_send = Utils.findRequiredViewAsType(source, R.id.layout_send, "field 'layout_send'", LinearLayout.class);
    target.layout_use_date = Utils.findRequiredViewAsType(source, R.id.layout_use_date, "field 'layout_use_date'", LinearLayout.class);
    target.layout_arrive = Utils.findRequiredViewAsType(source, R.id.layout_arrive, "field 'layout_arrive'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_weixin = Utils.findRequiredViewAsType(source, R.id.img_weixin, "field 'img_weixin'", ImageView.class);
    target.layout_share = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layout_share'", LinearLayout.class);
    target.tv_use_date = Utils.findRequiredViewAsType(source, R.id.tv_use_date, "field 'tv_use_date'", TextView.class);
    target.tv_arrive_date = Utils.findRequiredViewAsType(source, R.id.tv_arrive_date, "field 'tv_arrive_date'", TextView.class);
    target.rcy_title_sec = Utils.findRequiredViewAsType(source, R.id.rcy_title_sec, "field 'rcy_title_sec'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RideCardOperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv = null;
    target.rcy_ride_card = null;
    target.btn_submit = null;
    target.et_price = null;
    target.layout_use = null;
    target.layout_sell = null;
    target.layout_send = null;
    target.layout_use_date = null;
    target.layout_arrive = null;
    target.tv_name = null;
    target.img_weixin = null;
    target.layout_share = null;
    target.tv_use_date = null;
    target.tv_arrive_date = null;
    target.rcy_title_sec = null;
  }
}

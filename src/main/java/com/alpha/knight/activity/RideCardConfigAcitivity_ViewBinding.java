/*
 * ButterKnife binding for RideCardConfigAcitivity. The constructor looks up each bound id in a
 * root view and assigns the typed view to the matching activity field. unbind clears those fields
 * again and may run only once.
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
import com.alpha.knight.view.AutoButtonView;

public class RideCardConfigAcitivity_ViewBinding implements Unbinder {
  private RideCardConfigAcitivity target;

  @UiThread
  public RideCardConfigAcitivity_ViewBinding(RideCardConfigAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RideCardConfigAcitivity_ViewBinding(RideCardConfigAcitivity target, View source) {
    this.target = target;

    target.tv_money_all = Utils.findRequiredViewAsType(source, R.id.tv_money_all, "field 'tv_money_all'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.btn_post_order = Utils.findRequiredViewAsType(source, R.id.btn_post_order, "field 'btn_post_order'", AutoButtonView.class);
    target.layout_arrive_time = Utils.findRequiredViewAsType(source, R.id.layout_arrive_time, "field 'layout_arrive_time'", LinearLayout.class);
    target.layout_arrive_date = Utils.findRequiredViewAsType(source, R.id.layout_arrive_date, "field 'layout_arrive_date'", LinearLayout.class);
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RideCardConfigAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money_all = null;
    target.tv_date = null;
    target.tv_time = null;
    target.btn_post_order = null;
    target.layout_arrive_time = null;
    target.layout_arrive_date = null;
    target.tv_project = null;
    target.tv_price = null;
    target.tv_num = null;
  }
}

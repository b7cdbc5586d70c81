/*
 * Fills the eight view fields of FeedChargeActivity from its view tree and sets them back to null
 * on unbind. The one-argument constructor searches the window's decor view, so it must run after
 * the activity's content view is set. unbind also drops the stored activity, so calling it twice
 * throws IllegalStateException.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;

public class FeedChargeActivity_ViewBinding implements Unbinder {
  private FeedChargeActivity target;

  @UiThread
  public FeedChargeActivity_ViewBinding(FeedChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedChargeActivity_ViewBinding(FeedChargeActivity target, View source) {
    this.target = target;

    // btn_pay is looked up as an AutoButtonView, so the view with the btn_pay id in the layout
    // must be of that class or the lookup fails.
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", AutoButtonView.class);
    target.tv_yue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tv_yue'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_info1 = Utils.findRequiredViewAsType(source, R.id.tv_info1, "field 'tv_info1'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tv_xw = Utils.findRequiredViewAsType(source, R.id.tv_xw, "field 'tv_xw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedChargeActivity target = this.target;
    // The guard comes before target is nulled, so a repeated unbind fails with an exception
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_pay = null;
    target.tv_yue = null;
    target.tv_date = null;
    target.rlv = null;
    target.tv_info = null;
    target.tv_info1 = null;
    target.ll = null;
    target.tv_xw = null;
  }
}

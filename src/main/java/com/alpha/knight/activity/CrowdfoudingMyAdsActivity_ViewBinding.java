/*
 * Binds the address list screen's five views to the activity's fields: it looks up each view by
 * resource id in the content and stores it on the activity. unbind sets those fields back to null.
 * Four of the lookups are cast to specific widget types, while line is kept as a plain View.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;

public class CrowdfoudingMyAdsActivity_ViewBinding implements Unbinder {
  private CrowdfoudingMyAdsActivity target;

  @UiThread
  public CrowdfoudingMyAdsActivity_ViewBinding(CrowdfoudingMyAdsActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrowdfoudingMyAdsActivity_ViewBinding(CrowdfoudingMyAdsActivity target, View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.btnAddAds = Utils.findRequiredViewAsType(source, R.id.btn_add_ads, "field 'btnAddAds'", AutoButtonView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdfoudingMyAdsActivity target = this.target;
    // A second unbind fails here, because target is set to null below before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.rlv = null;
    target.btnAddAds = null;
    target.fl = null;
    target.line = null;
  }
}

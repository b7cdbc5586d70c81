/*
 * Connects one address row's holder to its child views. The constructor looks up six views by
 * resource id inside the row view and stores each on the holder. unbind later clears those fields.
 * A required lookup fails at bind time when an id is missing from the row layout or the view has
 * another type.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class CrowdfoudingMyAdsActivity$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; a null value marks the bindings as already cleared.
   */
  private CrowdfoudingMyAdsActivity.MyViewHolder target;

  @UiThread
  public CrowdfoudingMyAdsActivity$MyViewHolder_ViewBinding(CrowdfoudingMyAdsActivity.MyViewHolder target,
      View source) {
    this.target = target;

    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", AppCompatCheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvAds = Utils.findRequiredViewAsType(source, R.id.tv_ads, "field 'tvAds'", TextView.class);
    target.delete_layout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'delete_layout'", FrameLayout.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdfoudingMyAdsActivity.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a second unbind call fails the
    // check above.
    this.target = null;

    target.cb = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvAds = null;
    target.delete_layout = null;
    target.rl_item = null;
  }
}

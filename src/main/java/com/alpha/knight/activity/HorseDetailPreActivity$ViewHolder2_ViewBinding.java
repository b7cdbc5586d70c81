/*
 * Looks up the two image views of a grid-cell holder by id from an inflated cell and stores them
 * on the holder. Missing or wrongly typed views throw at lookup; unbind nulls both fields and
 * drops the target.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class HorseDetailPreActivity$ViewHolder2_ViewBinding implements Unbinder {
  private HorseDetailPreActivity.ViewHolder2 target;

  @UiThread
  public HorseDetailPreActivity$ViewHolder2_ViewBinding(HorseDetailPreActivity.ViewHolder2 target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_owner = Utils.findRequiredViewAsType(source, R.id.iv_owner, "field 'iv_owner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorseDetailPreActivity.ViewHolder2 target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.iv_owner = null;
  }
}

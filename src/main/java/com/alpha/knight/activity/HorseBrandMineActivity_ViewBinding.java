/*
 * Attaches the single view field of HorseBrandMineActivity, rlv, to the RecyclerView at R.id.rlv
 * and clears it on unbind; a second unbind throws IllegalStateException because target is already
 * null.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class HorseBrandMineActivity_ViewBinding implements Unbinder {
  private HorseBrandMineActivity target;

  @UiThread
  public HorseBrandMineActivity_ViewBinding(HorseBrandMineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HorseBrandMineActivity_ViewBinding(HorseBrandMineActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if R.id.rlv is missing under source or is not a RecyclerView.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorseBrandMineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
  }
}

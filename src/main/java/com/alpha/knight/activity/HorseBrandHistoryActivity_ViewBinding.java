/*
 * Binds the single RecyclerView of HorseBrandHistoryActivity by id into its rlv field and clears
 * that field on unbind. The lookup throws if the view is missing or is not a RecyclerView.
 * Unbinding twice throws because the first call sets the stored target to null.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class HorseBrandHistoryActivity_ViewBinding implements Unbinder {
  private HorseBrandHistoryActivity target;

  @UiThread
  public HorseBrandHistoryActivity_ViewBinding(HorseBrandHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HorseBrandHistoryActivity_ViewBinding(HorseBrandHistoryActivity target, View source) {
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorseBrandHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
  }
}

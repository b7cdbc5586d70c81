/*
 * Looks up the two image views of one head cell by id inside the cell's root view and stores them
 * in a RyDetailActivity.ViewHolder2. unbind sets them back to null.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class RyDetailActivity$ViewHolder2_ViewBinding implements Unbinder {
  private RyDetailActivity.ViewHolder2 target;

  @UiThread
  public RyDetailActivity$ViewHolder2_ViewBinding(RyDetailActivity.ViewHolder2 target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_owner = Utils.findRequiredViewAsType(source, R.id.iv_owner, "field 'iv_owner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RyDetailActivity.ViewHolder2 target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.iv_owner = null;
  }
}

/*
 * ButterKnife binding for BuyVipWithRaceActivity that assigns its two header images by id,
 * searching the window decor view when no root is given, and clears them on unbind.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class BuyVipWithRaceActivity_ViewBinding implements Unbinder {
  private BuyVipWithRaceActivity target;

  @UiThread
  public BuyVipWithRaceActivity_ViewBinding(BuyVipWithRaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyVipWithRaceActivity_ViewBinding(BuyVipWithRaceActivity target, View source) {
    this.target = target;

    // Throws if either view is missing or is not an ImageView.
    target.iv_top1 = Utils.findRequiredViewAsType(source, R.id.iv_top1, "field 'iv_top1'", ImageView.class);
    target.iv_top2 = Utils.findRequiredViewAsType(source, R.id.iv_top2, "field 'iv_top2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyVipWithRaceActivity target = this.target;
    // Unbinding twice throws, because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_top1 = null;
    target.iv_top2 = null;
  }
}

/*
 * Links ExpoMyTradeActivity's mViewPager field to the view with id viewPage and clears it on
 * unbind; the one-argument constructor searches the window's decor view.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class ExpoMyTradeActivity_ViewBinding implements Unbinder {
  private ExpoMyTradeActivity target;

  @UiThread
  public ExpoMyTradeActivity_ViewBinding(ExpoMyTradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpoMyTradeActivity_ViewBinding(ExpoMyTradeActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpoMyTradeActivity target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}

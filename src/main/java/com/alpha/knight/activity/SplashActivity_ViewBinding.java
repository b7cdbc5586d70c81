/*
 * Binds the two splash ImageViews of SplashActivity to their layout views and clears them again on
 * unbind.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Without a given root view, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.iv_splash1 = Utils.findRequiredViewAsType(source, R.id.iv_splash1, "field 'iv_splash1'", ImageView.class);
    target.iv_splash_bottom = Utils.findRequiredViewAsType(source, R.id.iv_splash_bottom, "field 'iv_splash_bottom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // The target is cleared before the fields, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_splash1 = null;
    target.iv_splash_bottom = null;
  }
}

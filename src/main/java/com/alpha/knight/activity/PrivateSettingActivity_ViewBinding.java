/*
 * Binds PrivateSettingActivity's two linear-layout rows, ll_look and ll_add_friend, by id from a
 * root view, and clears them on unbind. Both lookups are required and typed, so a layout without
 * either id fails as soon as the binding is made.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class PrivateSettingActivity_ViewBinding implements Unbinder {
  private PrivateSettingActivity target;

  @UiThread
  public PrivateSettingActivity_ViewBinding(PrivateSettingActivity target) {
    // With no root given, the search uses the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateSettingActivity_ViewBinding(PrivateSettingActivity target, View source) {
    this.target = target;

    // Finds each row by id and casts it to LinearLayout, and a missing view fails right away.
    target.ll_look = Utils.findRequiredViewAsType(source, R.id.ll_look, "field 'll_look'", LinearLayout.class);
    target.ll_add_friend = Utils.findRequiredViewAsType(source, R.id.ll_add_friend, "field 'll_add_friend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateSettingActivity target = this.target;
    // A second unbind throws here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_look = null;
    target.ll_add_friend = null;
  }
}

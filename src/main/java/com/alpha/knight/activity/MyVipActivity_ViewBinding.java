/*
 * Binds MyVipActivity's expandable list mlv and scroll view sv by id and clears them on unbind,
 * implementing ButterKnife's Unbinder. A second unbind throws.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.MyExpandableListView;

public class MyVipActivity_ViewBinding implements Unbinder {
  private MyVipActivity target;

  @UiThread
  public MyVipActivity_ViewBinding(MyVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVipActivity_ViewBinding(MyVipActivity target, View source) {
    this.target = target;

    // The view is requested as MyExpandableListView, so the layout must declare that class at
    // R.id.mlv or binding fails.
    target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", MyExpandableListView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.mlv = null;
    target.sv = null;
  }
}

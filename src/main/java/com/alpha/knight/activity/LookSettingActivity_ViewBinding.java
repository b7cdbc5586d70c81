/*
 * Binds LookSettingActivity's three rows and their three icons by id and clears them on unbind.
 * The one-argument constructor searches the activity window's decor view; the other constructor
 * takes any root view.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class LookSettingActivity_ViewBinding implements Unbinder {
  private LookSettingActivity target;

  @UiThread
  public LookSettingActivity_ViewBinding(LookSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookSettingActivity_ViewBinding(LookSettingActivity target, View source) {
    this.target = target;

    // Each id must resolve to the stated type, ImageView for the icons and RelativeLayout for the
    // rows; otherwise the lookup fails and names the field.
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.layout_1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout_1'", RelativeLayout.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
    target.layout_2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout_2'", RelativeLayout.class);
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
    target.layout_3 = Utils.findRequiredViewAsType(source, R.id.layout_3, "field 'layout_3'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookSettingActivity target = this.target;
    // A second unbind throws because target was set to null by the first. After the first unbind,
    // none of the six fields on the activity may be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_1 = null;
    target.layout_1 = null;
    target.iv_2 = null;
    target.layout_2 = null;
    target.iv_3 = null;
    target.layout_3 = null;
  }
}

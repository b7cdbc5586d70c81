/*
 * Binds the seven views of the paged-list row holder by id from the inflated row, and clears them
 * again on unbind; ButterKnife.bind in ViewHolder1's constructor creates this binding.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.ScaleImageView;

public class MyHorseActivity$ViewHolder1_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null, which marks the binding as released.
   */
  private MyHorseActivity.ViewHolder1 target;

  @UiThread
  public MyHorseActivity$ViewHolder1_ViewBinding(MyHorseActivity.ViewHolder1 target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // another type, so the row layout must contain all seven ids.
    target.tv_head = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tv_head'", TextView.class);
    target.img_horse = Utils.findRequiredViewAsType(source, R.id.img_horse, "field 'img_horse'", ScaleImageView.class);
    target.img_level = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'img_level'", ImageView.class);
    target.horse_name = Utils.findRequiredViewAsType(source, R.id.tv_horse_name, "field 'horse_name'", TextView.class);
    target.horse_home = Utils.findRequiredViewAsType(source, R.id.tv_horse_home, "field 'horse_home'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.fl_root = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHorseActivity.ViewHolder1 target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row views.
    target.tv_head = null;
    target.img_horse = null;
    target.img_level = null;
    target.horse_name = null;
    target.horse_home = null;
    target.ll = null;
    target.fl_root = null;
  }
}

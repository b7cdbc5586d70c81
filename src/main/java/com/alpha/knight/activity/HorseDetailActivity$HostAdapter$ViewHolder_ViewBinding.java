/*
 * Looks up the required iv_head ImageView in the holder's item view and stores it in the holder's
 * img field; unbind() later sets that field back to null.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class HorseDetailActivity$HostAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HorseDetailActivity.HostAdapter.ViewHolder target;

  @UiThread
  public HorseDetailActivity$HostAdapter$ViewHolder_ViewBinding(
      HorseDetailActivity.HostAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorseDetailActivity.HostAdapter.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws, so each binding instance can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
  }
}

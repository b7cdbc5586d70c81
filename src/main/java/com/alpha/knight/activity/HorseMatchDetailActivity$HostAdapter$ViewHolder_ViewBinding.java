/*
 * Binds and releases the one view field of the host-list row holder. The constructor looks up
 * R.id.iv_head inside the row and stores it as an ImageView in target.img. unbind() clears that
 * field and the stored target, so a second unbind() throws IllegalStateException.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class HorseMatchDetailActivity$HostAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HorseMatchDetailActivity.HostAdapter.ViewHolder target;

  @UiThread
  public HorseMatchDetailActivity$HostAdapter$ViewHolder_ViewBinding(HorseMatchDetailActivity.HostAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorseMatchDetailActivity.HostAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
  }
}

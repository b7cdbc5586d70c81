/*
 * Looks up the address text view and check-mark image inside one address row and stores them on
 * the row holder's fields. unbind later clears both fields.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class ChooseAddressActivity$MyAddressAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChooseAddressActivity.MyAddressAdapter.MyViewHolder target;

  @UiThread
  public ChooseAddressActivity$MyAddressAdapter$MyViewHolder_ViewBinding(ChooseAddressActivity.MyAddressAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mTvAds = Utils.findRequiredViewAsType(source, R.id.tv_ads, "field 'mTvAds'", TextView.class);
    target.mIvYes = Utils.findRequiredViewAsType(source, R.id.iv_yes, "field 'mIvYes'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAddressActivity.MyAddressAdapter.MyViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call fails here
    // instead of touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAds = null;
    target.mIvYes = null;
  }
}

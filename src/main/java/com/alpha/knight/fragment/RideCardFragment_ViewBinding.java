/*
 * Takes the ride card RecyclerView from the inflated fragment layout and stores it in
 * RideCardFragment.rcy_ride_card; unbind nulls that field. After target is cleared, a second
 * unbind throws IllegalStateException.
 */
package com.alpha.knight.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class RideCardFragment_ViewBinding implements Unbinder {
  private RideCardFragment target;

  @UiThread
  public RideCardFragment_ViewBinding(RideCardFragment target, View source) {
    this.target = target;

    target.rcy_ride_card = Utils.findRequiredViewAsType(source, R.id.rcy_ride_card, "field 'rcy_ride_card'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RideCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcy_ride_card = null;
  }
}

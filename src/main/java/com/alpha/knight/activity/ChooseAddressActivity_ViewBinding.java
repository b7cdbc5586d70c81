/*
 * Finds the RecyclerView with id rlv in the activity's window, or in a given root view, and
 * assigns it to mRlv, failing if it is missing or of another type. unbind nulls the field and
 * throws if called twice.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class ChooseAddressActivity_ViewBinding implements Unbinder {
  private ChooseAddressActivity target;

  @UiThread
  public ChooseAddressActivity_ViewBinding(ChooseAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAddressActivity_ViewBinding(ChooseAddressActivity target, View source) {
    this.target = target;

    target.mRlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'mRlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlv = null;
  }
}

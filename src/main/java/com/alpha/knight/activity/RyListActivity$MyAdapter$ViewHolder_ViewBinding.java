/*
 * Looks up the iv and iv_top image views of one list row by id inside the row's root view and
 * stores them in a RyListActivity.MyAdapter.ViewHolder. unbind sets them back to null.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class RyListActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RyListActivity.MyAdapter.ViewHolder target;

  @UiThread
  public RyListActivity$MyAdapter$ViewHolder_ViewBinding(RyListActivity.MyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RyListActivity.MyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind call throws, because the first call already set target to null.
    this.target = null;

    target.iv = null;
    target.iv_top = null;
  }
}

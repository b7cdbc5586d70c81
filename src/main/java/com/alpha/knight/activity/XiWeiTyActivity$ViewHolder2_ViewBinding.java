/*
 * Binds the two image views of a grid row into a XiWeiTyActivity.ViewHolder2 and clears them on
 * unbind. Each lookup throws if its id is missing from the row view or has another type, and a
 * second unbind throws because the target is already null.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class XiWeiTyActivity$ViewHolder2_ViewBinding implements Unbinder {
  private XiWeiTyActivity.ViewHolder2 target;

  @UiThread
  public XiWeiTyActivity$ViewHolder2_ViewBinding(XiWeiTyActivity.ViewHolder2 target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_owner = Utils.findRequiredViewAsType(source, R.id.iv_owner, "field 'iv_owner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiWeiTyActivity.ViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.iv_owner = null;
  }
}

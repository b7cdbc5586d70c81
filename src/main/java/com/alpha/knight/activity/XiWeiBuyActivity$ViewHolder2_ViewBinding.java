/*
 * Looks up the two avatar image views of a grid cell by resource id and assigns them into a
 * ViewHolder2 when constructed. On unbind it nulls those two fields and drops the holder
 * reference.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class XiWeiBuyActivity$ViewHolder2_ViewBinding implements Unbinder {
  private XiWeiBuyActivity.ViewHolder2 target;

  @UiThread
  public XiWeiBuyActivity$ViewHolder2_ViewBinding(XiWeiBuyActivity.ViewHolder2 target,
      View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_owner = Utils.findRequiredViewAsType(source, R.id.iv_owner, "field 'iv_owner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiWeiBuyActivity.ViewHolder2 target = this.target;
    // Because the first unbind clears the holder reference, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.iv_owner = null;
  }
}

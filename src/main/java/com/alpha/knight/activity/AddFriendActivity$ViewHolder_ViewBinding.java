/*
 * Connects a search result row's views to the fields of `AddFriendActivity.ViewHolder`: the
 * constructor looks up the head image, name text and add button inside the row, and `unbind`
 * clears them.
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
import com.alpha.knight.view.AutoButtonView;

public class AddFriendActivity$ViewHolder_ViewBinding implements Unbinder {
  private AddFriendActivity.ViewHolder target;

  @UiThread
  public AddFriendActivity$ViewHolder_ViewBinding(AddFriendActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing from the row or the view has another
    // type; the quoted field name goes into that error message.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", AutoButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendActivity.ViewHolder target = this.target;
    // A second `unbind` call throws, because `target` was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.btn_add = null;
  }
}

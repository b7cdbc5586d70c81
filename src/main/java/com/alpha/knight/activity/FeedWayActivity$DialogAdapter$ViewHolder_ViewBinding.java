/*
 * Wires a level-choice dialog row holder to its views: the constructor looks up the description
 * text, the price text and the check box in the inflated row by id. Butter Knife stops with an
 * error if any of them is absent or of another type, and unbind drops the references again.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class FeedWayActivity$DialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedWayActivity.DialogAdapter.ViewHolder target;

  @UiThread
  public FeedWayActivity$DialogAdapter$ViewHolder_ViewBinding(
      FeedWayActivity.DialogAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedWayActivity.DialogAdapter.ViewHolder target = this.target;
    // Unbind works once; a second call finds target already null and throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_1 = null;
    target.tv_money = null;
    target.cb = null;
  }
}

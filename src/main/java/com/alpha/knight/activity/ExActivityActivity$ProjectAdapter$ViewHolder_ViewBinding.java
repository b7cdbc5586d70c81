/*
 * Fills the five view fields of an ExActivityActivity.ProjectAdapter.ViewHolder by finding each
 * required view by id inside the row's source view and casting it to the expected type. unbind
 * nulls those fields again. The constructor must run on the UI thread and does all lookups at
 * once, so a row layout that lacks any of these ids fails as soon as the holder is created.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class ExActivityActivity$ProjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExActivityActivity.ProjectAdapter.ViewHolder target;

  @UiThread
  public ExActivityActivity$ProjectAdapter$ViewHolder_ViewBinding(ExActivityActivity.ProjectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_money_member = Utils.findRequiredViewAsType(source, R.id.tv_money_member, "field 'tv_money_member'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExActivityActivity.ProjectAdapter.ViewHolder target = this.target;
    // The target is read and cleared before the fields are nulled, so a second unbind throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_name = null;
    target.tv_money = null;
    target.tv_money_member = null;
    target.cb = null;
  }
}

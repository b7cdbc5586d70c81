/*
 * Binds the five views of a project row holder. The constructor looks up each view by id in the
 * inflated row and assigns it to the matching holder field. `unbind` releases those references.
 * `ButterKnife.bind` in the holder's constructor creates this binding.
 */
package com.alpha.knight.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class ActivityOffDetailFragment$ProjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityOffDetailFragment.ProjectAdapter.ViewHolder target;

  @UiThread
  public ActivityOffDetailFragment$ProjectAdapter$ViewHolder_ViewBinding(
      ActivityOffDetailFragment.ProjectAdapter.ViewHolder target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws an exception naming the field when the id is missing or has
    // another type, so every one of these ids must exist in the row layout.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", AppCompatCheckBox.class);
    target.tv_money_member = Utils.findRequiredViewAsType(source, R.id.tv_money_member, "field 'tv_money_member'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityOffDetailFragment.ProjectAdapter.ViewHolder target = this.target;
    // A second call throws. The target is cleared first so the binding is marked spent before the
    // view fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_name = null;
    target.tv_money = null;
    target.cb = null;
    target.tv_money_member = null;
  }
}

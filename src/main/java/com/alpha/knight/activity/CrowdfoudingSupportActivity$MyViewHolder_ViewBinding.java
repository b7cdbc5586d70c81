/*
 * Looks up the five views of one support-tier row by id inside the row's root view and stores them
 * in the holder's fields, then sets those fields back to null on unbind. Each lookup names its
 * field in the description string, which is used in the error raised when a required view is
 * missing.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class CrowdfoudingSupportActivity$MyViewHolder_ViewBinding implements Unbinder {
  private CrowdfoudingSupportActivity.MyViewHolder target;

  @UiThread
  public CrowdfoudingSupportActivity$MyViewHolder_ViewBinding(
      CrowdfoudingSupportActivity.MyViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdfoudingSupportActivity.MyViewHolder target = this.target;
    // Unbinding works once per binder, because the reference is cleared next; a second call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMoney = null;
    target.tvContent = null;
    target.tvPeopleNum = null;
    target.btnSubmit = null;
  }
}

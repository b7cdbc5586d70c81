/*
 * Wires the views of one ViewHolder1 row to that holder's fields and releases them again through
 * the Butter Knife Unbinder contract. The constructor looks up each id in the row view and throws
 * if a view is missing. unbind drops every reference and may run only once per binding.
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

public class HorseBrandOperateActivity$MyAdapter$ViewHolder1_ViewBinding implements Unbinder {
  private HorseBrandOperateActivity.MyAdapter.ViewHolder1 target;

  @UiThread
  public HorseBrandOperateActivity$MyAdapter$ViewHolder1_ViewBinding(
      HorseBrandOperateActivity.MyAdapter.ViewHolder1 target, View source) {
    this.target = target;

    // iv and divide are bound as plain View, so no type is checked for them; the other three are
    // cast to TextView or ImageView.
    target.iv = Utils.findRequiredView(source, R.id.iv, "field 'iv'");
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.divide = Utils.findRequiredView(source, R.id.divide, "field 'divide'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HorseBrandOperateActivity.MyAdapter.ViewHolder1 target = this.target;
    // The field is nulled below, so a second unbind call always lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv_status = null;
    target.tv_time = null;
    target.iv_select = null;
    target.divide = null;
  }
}

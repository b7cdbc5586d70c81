/*
 * Attaches seven views of HorseBrandOperateActivity's layout to its fields, each looked up by id
 * and expected type, and detaches them again on unbind; the one-argument constructor uses the
 * window's decor view as the search root.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class HorseBrandOperateActivity_ViewBinding implements Unbinder {
  private HorseBrandOperateActivity target;

  @UiThread
  public HorseBrandOperateActivity_ViewBinding(HorseBrandOperateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HorseBrandOperateActivity_ViewBinding(HorseBrandOperateActivity target, View source) {
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", LinearLayout.class);
    // The field is named iv_select_bottom but the id is R.id.iv_select, so a layout change must
    // keep that id rather than one matching the field name.
    target.iv_select_bottom = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select_bottom'", ImageView.class);
    target.ll_confirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'll_confirm'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorseBrandOperateActivity target = this.target;
    // Unbind can run only once: a null target marks the binding as spent, and a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the seven fields set in the constructor is nulled here, so the activity no longer
    // refers to views of the old layout.
    target.rlv = null;
    target.ll_select = null;
    target.iv_select_bottom = null;
    target.ll_confirm = null;
    target.root = null;
    target.ll_bottom = null;
    target.tv_confirm = null;
  }
}

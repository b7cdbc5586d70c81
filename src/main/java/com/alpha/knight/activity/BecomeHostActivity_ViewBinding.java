/*
 * Binds ten buttons and text views of the share-purchase screen to the activity's fields by id,
 * and nulls them again on unbind. With no view given, the window's decor view serves as the root.
 * Each lookup throws if the id is missing or the view has a different type. unbind works once; a
 * repeated call throws because target has already been cleared.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class BecomeHostActivity_ViewBinding implements Unbinder {
  private BecomeHostActivity target;

  @UiThread
  public BecomeHostActivity_ViewBinding(BecomeHostActivity target) {
    // The decor view is the window's root, so setContentView must run first for the lookups to
    // find the layout's views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BecomeHostActivity_ViewBinding(BecomeHostActivity target, View source) {
    this.target = target;

    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    // The field tv_money_need_pay is filled from the view with id tv_money_all; the two names
    // differ.
    target.tv_money_need_pay = Utils.findRequiredViewAsType(source, R.id.tv_money_all, "field 'tv_money_need_pay'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_descr = Utils.findRequiredViewAsType(source, R.id.tv_descr, "field 'tv_descr'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.tv_dingjin = Utils.findRequiredViewAsType(source, R.id.tv_dingjin, "field 'tv_dingjin'", TextView.class);
    target.btn_jian = Utils.findRequiredViewAsType(source, R.id.btn_jian, "field 'btn_jian'", Button.class);
    target.btn_jia = Utils.findRequiredViewAsType(source, R.id.btn_jia, "field 'btn_jia'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BecomeHostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail fast instead of nulling
    // the fields a second time.
    this.target = null;

    target.btn_submit = null;
    target.tv_money_need_pay = null;
    target.tv_total = null;
    target.tv_count = null;
    target.tv_descr = null;
    target.tv_money = null;
    target.tv_left = null;
    target.tv_dingjin = null;
    target.btn_jian = null;
    target.btn_jia = null;
  }
}

/*
 * Binds the exchange screen's code input, submit button and rules text by id under a root view,
 * using the window's decor view when no root is given; unbind clears those three fields. Each
 * lookup requires the view to exist with the declared type, and calling unbind a second time
 * throws an IllegalStateException.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.SuperEditText;

public class ExchangeActivity_ViewBinding implements Unbinder {
  private ExchangeActivity target;

  @UiThread
  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeActivity_ViewBinding(ExchangeActivity target, View source) {
    this.target = target;

    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", SuperEditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", AutoButtonView.class);
    target.tv_rules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tv_rules'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;
    target.btn_submit = null;
    target.tv_rules = null;
  }
}

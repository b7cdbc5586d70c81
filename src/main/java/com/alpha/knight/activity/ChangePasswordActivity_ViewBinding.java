/*
 * Connects ChangePasswordActivity's two SuperEditText fields and its AutoButtonView confirm
 * button, and disconnects them on unbind. The one-argument constructor searches the window's decor
 * view, so the content view must already be set, as onCreate does before ButterKnife.bind. A
 * missing id or another widget type fails at bind time.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.SuperEditText;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.et_old = Utils.findRequiredViewAsType(source, R.id.et_old, "field 'et_old'", SuperEditText.class);
    target.et_new = Utils.findRequiredViewAsType(source, R.id.et_new, "field 'et_new'", SuperEditText.class);
    target.btn_config = Utils.findRequiredViewAsType(source, R.id.btn_config, "field 'btn_config'", AutoButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting the reference to null first makes any later unbind throw at the check above.
    this.target = null;

    target.et_old = null;
    target.et_new = null;
    target.btn_config = null;
  }
}

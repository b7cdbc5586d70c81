/*
 * Connects a ResetPasswordActivity to its layout. It finds the three input fields and two buttons
 * under the source view, casts each to its field's type and stores it on the activity. unbind
 * nulls them, and may run only once. No click listeners are set here; the activity attaches its
 * own in onCreate.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Uses the window's decor view as the search root for all five ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    target.et_telNum = Utils.findRequiredViewAsType(source, R.id.et_telNum, "field 'et_telNum'", SuperEditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", SuperEditText.class);
    target.bt_getCode = Utils.findRequiredViewAsType(source, R.id.bt_getCode, "field 'bt_getCode'", AutoButtonView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", SuperEditText.class);
    target.btn_config = Utils.findRequiredViewAsType(source, R.id.btn_config, "field 'btn_config'", AutoButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_telNum = null;
    target.et_code = null;
    target.bt_getCode = null;
    target.et_password = null;
    target.btn_config = null;
  }
}

/*
 * Connects LoginActivity's six annotated view fields to their views by id and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view; the two-argument
 * form searches whatever root view it is given.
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
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.SuperEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and of the stated type, and fails with the quoted
    // field name in its message otherwise.
    target.et_telNum = Utils.findRequiredViewAsType(source, R.id.et_telNum, "field 'et_telNum'", SuperEditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", SuperEditText.class);
    target.bt_login = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'bt_login'", AutoButtonView.class);
    target.bt_forgotPsd = Utils.findRequiredViewAsType(source, R.id.bt_forgotPsd, "field 'bt_forgotPsd'", TextView.class);
    target.tv_sms_login = Utils.findRequiredViewAsType(source, R.id.tv_sms_login, "field 'tv_sms_login'", TextView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A binding can be cleared only once: a second call finds target already null and throws.
    // After the first call every bound field on the activity is null, so no click handler should
    // reach them afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_telNum = null;
    target.et_password = null;
    target.bt_login = null;
    target.bt_forgotPsd = null;
    target.tv_sms_login = null;
    target.img_close = null;
  }
}

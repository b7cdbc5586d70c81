/*
 * Connects LoginChoiceActivity's pager and three buttons to their views by id and releases them on
 * unbind. Without a root view argument, lookups start at the activity window's decor view.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.AutoScrollViewPager;

public class LoginChoiceActivity_ViewBinding implements Unbinder {
  private LoginChoiceActivity target;

  @UiThread
  public LoginChoiceActivity_ViewBinding(LoginChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginChoiceActivity_ViewBinding(LoginChoiceActivity target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", AutoScrollViewPager.class);
    target.btRegister = Utils.findRequiredViewAsType(source, R.id.bt_register, "field 'btRegister'", AutoButtonView.class);
    // The WeChat button is a plain LinearLayout, so this lookup checks for LinearLayout rather
    // than AutoButtonView.
    target.btLoginWeixin = Utils.findRequiredViewAsType(source, R.id.bt_login_weixin, "field 'btLoginWeixin'", LinearLayout.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", AutoButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginChoiceActivity target = this.target;
    // Unbinding twice throws, because target is already null after the first call; after that, all
    // four fields on the activity are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.btRegister = null;
    target.btLoginWeixin = null;
    target.btLogin = null;
  }
}

package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;

/**
 * Binds this activity's view fields from a layout root and clears them on unbind. Each instance
 * serves one target and can be unbound only once.
 */
public class PersonalSettingActivity_ViewBinding implements Unbinder {
  private PersonalSettingActivity target;

  @UiThread
  public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target) {
    // The window's decor view is used as the root, so every id below must be in the activity's
    // content layout; this needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested type. The quoted
    // field name appears in that error.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
    target.ll_nickName = Utils.findRequiredViewAsType(source, R.id.ll_nickName, "field 'll_nickName'", LinearLayout.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.ll_sign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'll_sign'", LinearLayout.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.ll_level = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'll_level'", LinearLayout.class);
    target.ll_qrc = Utils.findRequiredViewAsType(source, R.id.ll_qrc, "field 'll_qrc'", LinearLayout.class);
    target.tv_weight_height = Utils.findRequiredViewAsType(source, R.id.tv_weight_height, "field 'tv_weight_height'", TextView.class);
    target.ll_weight_height = Utils.findRequiredViewAsType(source, R.id.ll_weight_height, "field 'll_weight_height'", LinearLayout.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.ll_sex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    target.tv_birth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tv_birth'", TextView.class);
    target.ll_birthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'll_birthday'", LinearLayout.class);
    target.iv_birth = Utils.findRequiredViewAsType(source, R.id.iv_birth, "field 'iv_birth'", ImageView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.ll_bindwx = Utils.findRequiredViewAsType(source, R.id.ll_bindwx, "field 'll_bindwx'", LinearLayout.class);
    target.tv_bindWX = Utils.findRequiredViewAsType(source, R.id.tv_bindWX, "field 'tv_bindWX'", TextView.class);
    target.bt_logout = Utils.findRequiredViewAsType(source, R.id.bt_logout, "field 'bt_logout'", AutoButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSettingActivity target = this.target;
    // A second unbind throws rather than passing quietly. The target is cleared before its fields,
    // so the binding reads as cleared from here on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds its views, and any field read gives null.
    target.iv_head = null;
    target.ll_header = null;
    target.tv_nickName = null;
    target.ll_nickName = null;
    target.tv_sign = null;
    target.ll_sign = null;
    target.iv_level = null;
    target.tv_level = null;
    target.ll_level = null;
    target.ll_qrc = null;
    target.tv_weight_height = null;
    target.ll_weight_height = null;
    target.tv_sex = null;
    target.ll_sex = null;
    target.tv_birth = null;
    target.ll_birthday = null;
    target.iv_birth = null;
    target.tv_address = null;
    target.tv_mobile = null;
    target.ll_bindwx = null;
    target.tv_bindWX = null;
    target.bt_logout = null;
  }
}

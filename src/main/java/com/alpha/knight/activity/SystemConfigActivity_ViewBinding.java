/*
 * Fills the settings activity's view fields from its layout and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the root, so it works only after the
 * content view is set. The two-argument form looks up each field by id under the given root.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class SystemConfigActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, and the null blocks a repeated unbind.
   */
  private SystemConfigActivity target;

  @UiThread
  public SystemConfigActivity_ViewBinding(SystemConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemConfigActivity_ViewBinding(SystemConfigActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has a different type, and the
    // message names the field.
    target.ll_private_setting = Utils.findRequiredViewAsType(source, R.id.ll_private_setting, "field 'll_private_setting'", LinearLayout.class);
    target.ll_change_password = Utils.findRequiredViewAsType(source, R.id.ll_change_password, "field 'll_change_password'", LinearLayout.class);
    target.ll_clear_cache = Utils.findRequiredViewAsType(source, R.id.ll_clear_cache, "field 'll_clear_cache'", LinearLayout.class);
    target.ll_use_help = Utils.findRequiredViewAsType(source, R.id.ll_use_help, "field 'll_use_help'", LinearLayout.class);
    target.ll_feedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'll_feedback'", LinearLayout.class);
    // The contact row is bound like the others, and the activity passes it on to MPermissionUtils.
    target.ll_contact_us = Utils.findRequiredViewAsType(source, R.id.ll_contact_us, "field 'll_contact_us'", LinearLayout.class);
    target.ll_about_knight = Utils.findRequiredViewAsType(source, R.id.ll_about_knight, "field 'll_about_knight'", LinearLayout.class);
    target.ll_about_value = Utils.findRequiredViewAsType(source, R.id.ll_about_value, "field 'll_about_value'", LinearLayout.class);
    target.tv_cachesize = Utils.findRequiredViewAsType(source, R.id.tv_cachesize, "field 'tv_cachesize'", TextView.class);
    target.ll_version_update = Utils.findRequiredViewAsType(source, R.id.ll_version_update, "field 'll_version_update'", LinearLayout.class);
    target.knight_versionCode = Utils.findRequiredViewAsType(source, R.id.knight_versionCode, "field 'knight_versionCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemConfigActivity target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops holding its views after unbind.
    target.ll_private_setting = null;
    target.ll_change_password = null;
    target.ll_clear_cache = null;
    target.ll_use_help = null;
    target.ll_feedback = null;
    target.ll_contact_us = null;
    target.ll_about_knight = null;
    target.ll_about_value = null;
    target.tv_cachesize = null;
    target.ll_version_update = null;
    target.knight_versionCode = null;
  }
}

/*
 * Binds MyQrcActivity's six annotated views by id and clears them again, as a ButterKnife
 * Unbinder. MyQrcActivity.onCreate reaches it through ButterKnife.bind, which it calls after
 * setContentView, so all the ids are present.
 */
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

public class MyQrcActivity_ViewBinding implements Unbinder {
  private MyQrcActivity target;

  @UiThread
  public MyQrcActivity_ViewBinding(MyQrcActivity target) {
    // The window's decor view serves as the lookup root for the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQrcActivity_ViewBinding(MyQrcActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class fails the binding, and the quoted field name appears
    // in the error.
    target.iv_qrc = Utils.findRequiredViewAsType(source, R.id.iv_qrc, "field 'iv_qrc'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQrcActivity target = this.target;
    // Clearing target first makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qrc = null;
    target.iv_head = null;
    target.iv_sex = null;
    target.tv_name = null;
    target.btn_share = null;
    target.ll = null;
  }
}

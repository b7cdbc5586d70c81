/*
 * Looks up the seven views of ScribeMoreActivity by id under a root view and stores them in its
 * fields. unbind sets the fields back to null. The one-argument constructor uses the window's
 * decor view as that root, so setContentView must have run first.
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

public class ScribeMoreActivity_ViewBinding implements Unbinder {
  private ScribeMoreActivity target;

  @UiThread
  public ScribeMoreActivity_ViewBinding(ScribeMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScribeMoreActivity_ViewBinding(ScribeMoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into the error message.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.iv_tiaoxing = Utils.findRequiredViewAsType(source, R.id.iv_tiaoxing, "field 'iv_tiaoxing'", ImageView.class);
    target.iv_qrc = Utils.findRequiredViewAsType(source, R.id.iv_qrc, "field 'iv_qrc'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_fresh = Utils.findRequiredViewAsType(source, R.id.tv_fresh, "field 'tv_fresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScribeMoreActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.root = null;
    target.iv_tiaoxing = null;
    target.iv_qrc = null;
    target.tv_no = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_fresh = null;
  }
}

/*
 * ButterKnife binding for ChangeBeizhuActivity that assigns the text box and count label by id,
 * searching the window decor view when no root is given, and clears both on unbind.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.SuperEditText;

public class ChangeBeizhuActivity_ViewBinding implements Unbinder {
  private ChangeBeizhuActivity target;

  @UiThread
  public ChangeBeizhuActivity_ViewBinding(ChangeBeizhuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeBeizhuActivity_ViewBinding(ChangeBeizhuActivity target, View source) {
    this.target = target;

    // Throws if either view is missing or has the wrong type, naming the field in the message.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", SuperEditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeBeizhuActivity target = this.target;
    // Unbinding twice throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.tv_count = null;
  }
}

/*
 * Links an ExActivityActivity.ViewHolder2 to one participant grid cell. The constructor looks up
 * the head image, owner badge and count text by id in the cell view, and unbind nulls those three
 * fields again.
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

public class ExActivityActivity$ViewHolder2_ViewBinding implements Unbinder {
  private ExActivityActivity.ViewHolder2 target;

  @UiThread
  public ExActivityActivity$ViewHolder2_ViewBinding(ExActivityActivity.ViewHolder2 target,
      View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_owner = Utils.findRequiredViewAsType(source, R.id.iv_owner, "field 'iv_owner'", ImageView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExActivityActivity.ViewHolder2 target = this.target;
    // Only the first unbind is allowed, because this.target is cleared before the fields and any
    // later call finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.iv_owner = null;
    target.tv_count = null;
  }
}

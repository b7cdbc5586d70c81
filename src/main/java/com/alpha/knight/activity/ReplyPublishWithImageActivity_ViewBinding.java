/*
 * Binds six views of a ReplyPublishWithImageActivity layout into that activity's fields, then
 * clears them again. A constructor looks up each view by id under a root view and assigns it; the
 * one-argument form uses the window's decor view as that root. unbind drops the same six
 * references and may run only once.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class ReplyPublishWithImageActivity_ViewBinding implements Unbinder {
  private ReplyPublishWithImageActivity target;

  @UiThread
  public ReplyPublishWithImageActivity_ViewBinding(ReplyPublishWithImageActivity target) {
    // The decor view covers the whole window, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyPublishWithImageActivity_ViewBinding(ReplyPublishWithImageActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so a layout change fails here rather than later.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.ll_sync_wx = Utils.findRequiredViewAsType(source, R.id.ll_sync_wx, "field 'll_sync_wx'", LinearLayout.class);
    target.ll_other_see = Utils.findRequiredViewAsType(source, R.id.ll_other_see, "field 'll_other_see'", LinearLayout.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'cb2'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyPublishWithImageActivity target = this.target;
    // A second unbind call throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.gridView = null;
    target.ll_sync_wx = null;
    target.ll_other_see = null;
    target.cb = null;
    target.cb2 = null;
  }
}

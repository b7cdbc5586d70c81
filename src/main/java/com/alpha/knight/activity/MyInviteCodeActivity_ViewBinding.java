/*
 * Binds twelve views of MyInviteCodeActivity to its fields and later clears them, implementing
 * ButterKnife's Unbinder. The one-argument constructor uses the activity window's decor view as
 * the lookup root and passes it to the two-argument constructor, which does all the lookups.
 * unbind nulls the stored target and every bound field, so each binding can be unbound only once.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class MyInviteCodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private MyInviteCodeActivity target;

  @UiThread
  public MyInviteCodeActivity_ViewBinding(MyInviteCodeActivity target) {
    // The decor view is the root of the whole window, so views set by setContentView must already
    // be in place when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInviteCodeActivity_ViewBinding(MyInviteCodeActivity target, View source) {
    this.target = target;

    // Each lookup takes the id, a description used in the error message if the view is missing or
    // of another type, and the expected class. One failed lookup stops the whole binding.
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tv_tip1'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.iv_share1 = Utils.findRequiredViewAsType(source, R.id.iv_share1, "field 'iv_share1'", ImageView.class);
    target.iv_share2 = Utils.findRequiredViewAsType(source, R.id.iv_share2, "field 'iv_share2'", ImageView.class);
    target.iv_share3 = Utils.findRequiredViewAsType(source, R.id.iv_share3, "field 'iv_share3'", ImageView.class);
    target.iv_share4 = Utils.findRequiredViewAsType(source, R.id.iv_share4, "field 'iv_share4'", ImageView.class);
    target.iv_share5 = Utils.findRequiredViewAsType(source, R.id.iv_share5, "field 'iv_share5'", ImageView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInviteCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a second call fails at the check above
    // instead of clearing fields twice.
    this.target = null;

    // Dropping these references leaves the activity holding no views through this binding.
    target.tv_confirm = null;
    target.tv_code = null;
    target.tv_tip = null;
    target.tv_tip1 = null;
    target.tv_copy = null;
    target.et_code = null;
    target.iv_share1 = null;
    target.iv_share2 = null;
    target.iv_share3 = null;
    target.iv_share4 = null;
    target.iv_share5 = null;
    target.ll_top = null;
  }
}

/*
 * Binds the payment success screen's eight views to the activity's fields: the constructor finds
 * each one by resource id inside the given root and casts it to the declared widget type. unbind
 * sets every field back to null and can be called only once. The one-argument constructor takes
 * the window's decor view as the root, so it must run after the layout has been set, as onCreate
 * does before calling ButterKnife.bind.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class CrowdfoudingPayOkActivity_ViewBinding implements Unbinder {
  private CrowdfoudingPayOkActivity target;

  @UiThread
  public CrowdfoudingPayOkActivity_ViewBinding(CrowdfoudingPayOkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrowdfoudingPayOkActivity_ViewBinding(CrowdfoudingPayOkActivity target, View source) {
    // Stored so that unbind knows which activity's fields to clear.
    this.target = target;

    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivXcode = Utils.findRequiredViewAsType(source, R.id.iv_xcode, "field 'ivXcode'", ImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdfoudingPayOkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail the null check instead of
    // running twice.
    this.target = null;

    target.tvSuccess = null;
    target.ivBg = null;
    target.fl = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTitle = null;
    target.ivXcode = null;
    target.rl = null;
  }
}

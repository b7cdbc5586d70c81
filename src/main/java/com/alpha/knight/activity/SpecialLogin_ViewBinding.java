/*
 * Binds the phone field and login button of the mobile login screen to their views, routes button
 * taps to onClick, and undoes both in unbind. The one-argument constructor searches the whole
 * window through its decor view, so setContentView must have run first.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.SuperEditText;

public class SpecialLogin_ViewBinding implements Unbinder {
  private SpecialLogin target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View btLoginView;

  @UiThread
  public SpecialLogin_ViewBinding(SpecialLogin target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialLogin_ViewBinding(final SpecialLogin target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", SuperEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onClick'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", AutoButtonView.class);
    btLoginView = view;
    // DebouncingOnClickListener ignores a tap that comes right after another, so a quick double
    // tap does not start two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.bt_login = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    btLoginView.setOnClickListener(null);
    btLoginView = null;
  }
}

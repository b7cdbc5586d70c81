/*
 * Binds the seven views of a MyCourseAdapter row holder by resource id, and releases them on
 * unbind. The constructor finds each view in the source row and assigns it to the matching holder
 * field. unbind nulls the fields and the target, so it can run only once.
 */
package com.alpha.knight.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class MyCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCourseAdapter.ViewHolder target;

  @UiThread
  public MyCourseAdapter$ViewHolder_ViewBinding(MyCourseAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this lookup throw; the quoted name appears
    // only in the error.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    target.tv_system = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'tv_system'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseAdapter.ViewHolder target = this.target;
    // A repeated unbind sees a null target and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_date = null;
    target.tv_location = null;
    target.tv_coupon = null;
    target.tv_system = null;
  }
}

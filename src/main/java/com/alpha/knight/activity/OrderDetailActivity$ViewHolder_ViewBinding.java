/*
 * Binds the two TextViews of an order project row onto its holder: the constructor finds each by
 * id in the row view, and the lookup fails if a view is missing or is not a TextView, while unbind
 * reverses it.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class OrderDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailActivity.ViewHolder target;

  @UiThread
  public OrderDetailActivity$ViewHolder_ViewBinding(OrderDetailActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity.ViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_detail = null;
  }
}

/*
 * Binds and releases the order list screen's swipe layout, list and toolbar fields. The
 * constructors look each view up by id under a root view and store it on the activity; unbind
 * nulls them. unbind may run only once, because it clears the stored target first.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.MToolbar;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

public class OrdersListActivity_ViewBinding implements Unbinder {
  private OrdersListActivity target;

  @UiThread
  public OrdersListActivity_ViewBinding(OrdersListActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrdersListActivity_ViewBinding(OrdersListActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeLayout'", SwipeRefreshMoreLayout.class);
    target.lv_myOrders = Utils.findRequiredViewAsType(source, R.id.lv_myOrders, "field 'lv_myOrders'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersListActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.lv_myOrders = null;
    target.toolbar = null;
  }
}

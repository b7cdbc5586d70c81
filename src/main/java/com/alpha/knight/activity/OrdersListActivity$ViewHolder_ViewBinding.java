/*
 * Binds and releases the widget fields of one order-list row holder. The constructor looks up each
 * row widget by its id inside the given row view and stores it on the holder. unbind later clears
 * those same fields. unbind may run only once: it nulls the stored target first, so a second call
 * throws IllegalStateException.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

public class OrdersListActivity$ViewHolder_ViewBinding implements Unbinder {
  private OrdersListActivity.ViewHolder target;

  @UiThread
  public OrdersListActivity$ViewHolder_ViewBinding(OrdersListActivity.ViewHolder target,
      View source) {
    // The target is kept so that unbind can later clear the fields of this same holder.
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the row view or the view has another
    // type; the quoted string names the field in that failure message.
    target.tv_order_name = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tv_order_name'", TextView.class);
    target.myOrder_state = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'myOrder_state'", TextView.class);
    target.tv_raceName = Utils.findRequiredViewAsType(source, R.id.tv_raceName, "field 'tv_raceName'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRevealLayout.class);
    target.delete_layout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'delete_layout'", FrameLayout.class);
    target.item_order = Utils.findRequiredViewAsType(source, R.id.item_order, "field 'item_order'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersListActivity.ViewHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_name = null;
    target.myOrder_state = null;
    target.tv_raceName = null;
    target.tv_order_time = null;
    target.tv_order_price = null;
    target.swipe_layout = null;
    target.delete_layout = null;
    target.item_order = null;
  }
}

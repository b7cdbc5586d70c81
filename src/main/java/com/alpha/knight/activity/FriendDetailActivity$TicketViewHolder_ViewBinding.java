/*
 * Connects a ride-card row to its views. The constructor resolves the money, title, time, buy,
 * race, fee and divider views once per inflated row, so onBindViewHolder can set them without
 * lookups. unbind nulls them so the holder stops referencing the row.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.DashedLine;

public class FriendDetailActivity$TicketViewHolder_ViewBinding implements Unbinder {
  private FriendDetailActivity.TicketViewHolder target;

  @UiThread
  public FriendDetailActivity$TicketViewHolder_ViewBinding(FriendDetailActivity.TicketViewHolder target,
      View source) {
    this.target = target;

    // The field names differ from the ids here (tvMoney from tv_money), so renaming a layout id
    // means changing both the id constant and this lookup.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tvTicket'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.tv_trace_info = Utils.findRequiredViewAsType(source, R.id.tv_trace_info, "field 'tv_trace_info'", TextView.class);
    target.tv_trace_fee = Utils.findRequiredViewAsType(source, R.id.tv_trace_fee, "field 'tv_trace_fee'", TextView.class);
    target.dashLine = Utils.findRequiredViewAsType(source, R.id.dashLine, "field 'dashLine'", DashedLine.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDetailActivity.TicketViewHolder target = this.target;
    // Throws on a second call, because the first call already set target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvTicket = null;
    target.tvTime = null;
    target.tvBuy = null;
    target.tv_trace_info = null;
    target.tv_trace_fee = null;
    target.dashLine = null;
  }
}

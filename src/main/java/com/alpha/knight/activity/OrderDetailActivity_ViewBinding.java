package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alpha.knight.R;
import com.alpha.knight.view.MyListView;
import com.alpha.knight.view.VerticalScrollView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    target.iv_race = Utils.findRequiredViewAsType(source, R.id.iv_race, "field 'iv_race'", ImageView.class);
    target.tv_order_name = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tv_order_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.civ_order_state_finish = Utils.findRequiredViewAsType(source, R.id.civ_order_state_finish, "field 'civ_order_state_finish'", ImageView.class);
    target.tv_order_state1 = Utils.findRequiredViewAsType(source, R.id.tv_order_state1, "field 'tv_order_state1'", TextView.class);
    target.tv_order_state2 = Utils.findRequiredViewAsType(source, R.id.tv_order_state2, "field 'tv_order_state2'", TextView.class);
    target.tv_poundage = Utils.findRequiredViewAsType(source, R.id.tv_poundage, "field 'tv_poundage'", TextView.class);
    target.tv_refunded = Utils.findRequiredViewAsType(source, R.id.tv_refunded, "field 'tv_refunded'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_activity_time = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'tv_activity_time'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_price_total = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tv_price_total'", TextView.class);
    target.tv_price_coupons = Utils.findRequiredViewAsType(source, R.id.tv_price_coupons, "field 'tv_price_coupons'", TextView.class);
    target.tv_mine_money = Utils.findRequiredViewAsType(source, R.id.tv_mine_money, "field 'tv_mine_money'", TextView.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.order_add_time = Utils.findRequiredViewAsType(source, R.id.order_add_time, "field 'order_add_time'", TextView.class);
    target.bt_order = Utils.findRequiredViewAsType(source, R.id.bt_order, "field 'bt_order'", Button.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.divide_listView = Utils.findRequiredView(source, R.id.divide_listView, "field 'divide_listView'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.ll_unMarket = Utils.findRequiredViewAsType(source, R.id.ll_unMarket, "field 'll_unMarket'", LinearLayout.class);
    target.ll_countdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'll_countdown'", LinearLayout.class);
    target.line_divide = Utils.findRequiredView(source, R.id.line_divide, "field 'line_divide'");
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", VerticalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_race = null;
    target.tv_order_name = null;
    target.tv_address = null;
    target.civ_order_state_finish = null;
    target.tv_order_state1 = null;
    target.tv_order_state2 = null;
    target.tv_poundage = null;
    target.tv_refunded = null;
    target.tv_order_num = null;
    target.tv_activity_time = null;
    target.tv_price = null;
    target.tv_price_total = null;
    target.tv_price_coupons = null;
    target.tv_mine_money = null;
    target.tv_countdown = null;
    target.order_add_time = null;
    target.bt_order = null;
    target.root = null;
    target.divide_listView = null;
    target.listView = null;
    target.ll_unMarket = null;
    target.ll_countdown = null;
    target.line_divide = null;
    target.tv5 = null;
    target.tv6 = null;
    target.rl_main = null;
  }
}

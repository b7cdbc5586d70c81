/*
 * Finds the views of the crowdfunding order detail screen under a source view, assigns them to
 * fields of the activity, and clears those fields on unbind. The one-argument constructor searches
 * the activity window's decor view, so the content view must already be set when it runs. Every
 * lookup is required, and unbind works only once because it nulls the stored target first.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.VerticalScrollView;

public class CrowdfundingOrderdetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private CrowdfundingOrderdetailActivity target;

  @UiThread
  public CrowdfundingOrderdetailActivity_ViewBinding(CrowdfundingOrderdetailActivity target) {
    // Delegates to the two-argument form with the window's decor view as the search root, which
    // covers the whole layout set on the activity. If no layout with these ids was set yet, the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrowdfundingOrderdetailActivity_ViewBinding(CrowdfundingOrderdetailActivity target,
      View source) {
    this.target = target;

    // Each field comes from a required lookup that throws, naming the field, when the id is
    // missing or the view has another type. The requested classes, such as VerticalScrollView for
    // rl_main and Button for bt_order, must match the layout's widgets.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", VerticalScrollView.class);
    target.ll_countdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'll_countdown'", LinearLayout.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.bt_order = Utils.findRequiredViewAsType(source, R.id.bt_order, "field 'bt_order'", Button.class);
    target.tv_order_name = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tv_order_name'", TextView.class);
    target.plan_name = Utils.findRequiredViewAsType(source, R.id.plan_name, "field 'plan_name'", TextView.class);
    target.iv_race = Utils.findRequiredViewAsType(source, R.id.iv_race, "field 'iv_race'", ImageView.class);
    target.tv_master_name = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tv_master_name'", TextView.class);
    target.tv_edit_name = Utils.findRequiredViewAsType(source, R.id.tv_edit_name, "field 'tv_edit_name'", TextView.class);
    target.tv_master_wx = Utils.findRequiredViewAsType(source, R.id.tv_master_wx, "field 'tv_master_wx'", TextView.class);
    target.tv_edit_wx = Utils.findRequiredViewAsType(source, R.id.tv_edit_wx, "field 'tv_edit_wx'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_pay1_type = Utils.findRequiredViewAsType(source, R.id.tv_pay1_type, "field 'tv_pay1_type'", TextView.class);
    target.tv_pay2_type = Utils.findRequiredViewAsType(source, R.id.tv_pay2_type, "field 'tv_pay2_type'", TextView.class);
    target.tv_pay1_time = Utils.findRequiredViewAsType(source, R.id.tv_pay1_time, "field 'tv_pay1_time'", TextView.class);
    target.tv_pay2_time = Utils.findRequiredViewAsType(source, R.id.tv_pay2_time, "field 'tv_pay2_time'", TextView.class);
    target.tv_pay1 = Utils.findRequiredViewAsType(source, R.id.tv_pay1, "field 'tv_pay1'", TextView.class);
    target.tv_pay2 = Utils.findRequiredViewAsType(source, R.id.tv_pay2, "field 'tv_pay2'", TextView.class);
    target.tv_pay1_state = Utils.findRequiredViewAsType(source, R.id.tv_pay1_state, "field 'tv_pay1_state'", TextView.class);
    target.tv_pay2_state = Utils.findRequiredViewAsType(source, R.id.tv_pay2_state, "field 'tv_pay2_state'", TextView.class);
    target.ll_second_detail = Utils.findRequiredViewAsType(source, R.id.ll_second_detail, "field 'll_second_detail'", LinearLayout.class);
    target.rl_pay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rl_pay'", RelativeLayout.class);
    target.ll_first = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'll_first'", LinearLayout.class);
    target.ll_second = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'll_second'", LinearLayout.class);
    target.tv_pay01 = Utils.findRequiredViewAsType(source, R.id.tv_pay01, "field 'tv_pay01'", TextView.class);
    target.tv_pay02 = Utils.findRequiredViewAsType(source, R.id.tv_pay02, "field 'tv_pay02'", TextView.class);
    target.tv_problem = Utils.findRequiredViewAsType(source, R.id.tv_problem, "field 'tv_problem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdfundingOrderdetailActivity target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all twenty-nine fields releases the activity's references to its views; code
    // touching these fields after unbind sees null.
    target.root = null;
    target.rl_main = null;
    target.ll_countdown = null;
    target.tv_countdown = null;
    target.bt_order = null;
    target.tv_order_name = null;
    target.plan_name = null;
    target.iv_race = null;
    target.tv_master_name = null;
    target.tv_edit_name = null;
    target.tv_master_wx = null;
    target.tv_edit_wx = null;
    target.tv_tel = null;
    target.tv_address = null;
    target.tv_pay1_type = null;
    target.tv_pay2_type = null;
    target.tv_pay1_time = null;
    target.tv_pay2_time = null;
    target.tv_pay1 = null;
    target.tv_pay2 = null;
    target.tv_pay1_state = null;
    target.tv_pay2_state = null;
    target.ll_second_detail = null;
    target.rl_pay = null;
    target.ll_first = null;
    target.ll_second = null;
    target.tv_pay01 = null;
    target.tv_pay02 = null;
    target.tv_problem = null;
  }
}

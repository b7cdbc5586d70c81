/*
 * Binds six views of the ReserveConfigAcitivity layout to that activity's @BindView fields, then
 * clears them again. ButterKnife.bind(this) in the activity's onCreate reaches the one-argument
 * constructor, which searches the window's decor view. unbind nulls the same fields and may run
 * only once.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;

public class ReserveConfigAcitivity_ViewBinding implements Unbinder {
  private ReserveConfigAcitivity target;

  @UiThread
  public ReserveConfigAcitivity_ViewBinding(ReserveConfigAcitivity target) {
    // Searching the decor view needs the content view in place first; onCreate sets it before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveConfigAcitivity_ViewBinding(ReserveConfigAcitivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type.
    target.tv_money_all = Utils.findRequiredViewAsType(source, R.id.tv_money_all, "field 'tv_money_all'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.btn_post_order = Utils.findRequiredViewAsType(source, R.id.btn_post_order, "field 'btn_post_order'", AutoButtonView.class);
    // The field rv_reserve_goods is bound to the layout id recyclerView, not to an id of its own
    // name; renaming either side must keep this pair together.
    target.rv_reserve_goods = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv_reserve_goods'", RecyclerView.class);
    target.layout_arrive_time = Utils.findRequiredViewAsType(source, R.id.layout_arrive_time, "field 'layout_arrive_time'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveConfigAcitivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so code that runs later must not use them.
    target.tv_money_all = null;
    target.tv_date = null;
    target.tv_time = null;
    target.btn_post_order = null;
    target.rv_reserve_goods = null;
    target.layout_arrive_time = null;
  }
}

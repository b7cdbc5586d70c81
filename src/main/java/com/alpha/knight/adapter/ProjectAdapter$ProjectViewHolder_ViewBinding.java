/*
 * Binds the eight view fields of ProjectAdapter.ProjectViewHolder from the row view through
 * ButterKnife, and unbind nulls them all again. The binding holds the holder only until unbind
 * runs.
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
import com.cyvolia.widget.AnimShopButton;

public class ProjectAdapter$ProjectViewHolder_ViewBinding implements Unbinder {
  private ProjectAdapter.ProjectViewHolder target;

  @UiThread
  public ProjectAdapter$ProjectViewHolder_ViewBinding(ProjectAdapter.ProjectViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // quoted field in the message.
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_realPrice = Utils.findRequiredViewAsType(source, R.id.tv_realPrice, "field 'tv_realPrice'", TextView.class);
    target.iv_cz_pay = Utils.findRequiredViewAsType(source, R.id.iv_cz_pay, "field 'iv_cz_pay'", ImageView.class);
    target.iv_buy_limit = Utils.findRequiredViewAsType(source, R.id.iv_buy_limit, "field 'iv_buy_limit'", ImageView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.asb = Utils.findRequiredViewAsType(source, R.id.asb, "field 'asb'", AnimShopButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectAdapter.ProjectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind fail fast instead of
    // silently repeating.
    this.target = null;

    target.tv_goods_name = null;
    target.tv_price = null;
    target.tv_realPrice = null;
    target.iv_cz_pay = null;
    target.iv_buy_limit = null;
    target.iv_arrow = null;
    target.tv_num = null;
    target.asb = null;
  }
}

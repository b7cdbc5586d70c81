/*
 * Connects each view field of a ride card row holder to its view in the row layout, and clears
 * those fields again. The constructor looks up all nine fields by id in the given row view. unbind
 * nulls them and may be called only once per binding.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class SelectRideCardActivity$ViewHolder_ViewBinding implements Unbinder {
  private SelectRideCardActivity.ViewHolder target;

  @UiThread
  public SelectRideCardActivity$ViewHolder_ViewBinding(SelectRideCardActivity.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_invalidate = Utils.findRequiredViewAsType(source, R.id.tv_invalidate, "field 'tv_invalidate'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.tv_state_sell = Utils.findRequiredViewAsType(source, R.id.tv_state_sell, "field 'tv_state_sell'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_card_state = Utils.findRequiredViewAsType(source, R.id.tv_card_state, "field 'tv_card_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRideCardActivity.ViewHolder target = this.target;
    // Because target is dropped on the first call, a second unbind fails at once instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_price = null;
    target.tv_mine = null;
    target.tv_title = null;
    target.tv_invalidate = null;
    target.iv_share = null;
    target.iv_select = null;
    target.tv_state_sell = null;
    target.tv_cancel = null;
    target.tv_card_state = null;
  }
}

/*
 * Copies the eight views of one ride card row into the fields of a RideCardFragment.ViewHolder,
 * looking each one up by id under the row's root view, and nulls those fields again in unbind.
 * Unbind only works after the constructor has run, and only once: it clears target first, so a
 * second call throws IllegalStateException.
 */
package com.alpha.knight.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class RideCardFragment$ViewHolder_ViewBinding implements Unbinder {
  private RideCardFragment.ViewHolder target;

  @UiThread
  public RideCardFragment$ViewHolder_ViewBinding(RideCardFragment.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the row layout or the view has a
    // different class; the quoted field name is only used in that error message.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_invalidate = Utils.findRequiredViewAsType(source, R.id.tv_invalidate, "field 'tv_invalidate'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.tv_state_sell = Utils.findRequiredViewAsType(source, R.id.tv_state_sell, "field 'tv_state_sell'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_card_state = Utils.findRequiredViewAsType(source, R.id.tv_card_state, "field 'tv_card_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RideCardFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes any later unbind call fail fast
    // instead of nulling the fields twice.
    this.target = null;

    target.tv_price = null;
    target.tv_mine = null;
    target.tv_title = null;
    target.tv_invalidate = null;
    target.iv_share = null;
    target.tv_state_sell = null;
    target.tv_cancel = null;
    target.tv_card_state = null;
  }
}

/*
 * Binds a match-horse list row: the constructor finds the horse image and name views in the row
 * and stores them on the holder, and unbind clears them again. The holder's own ButterKnife.bind
 * call runs this constructor.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.ScaleImageView;

public class FriendDetailActivity$MatchViewHolder_ViewBinding implements Unbinder {
  private FriendDetailActivity.MatchViewHolder target;

  @UiThread
  public FriendDetailActivity$MatchViewHolder_ViewBinding(FriendDetailActivity.MatchViewHolder target,
      View source) {
    this.target = target;

    target.iv_horse = Utils.findRequiredViewAsType(source, R.id.iv_horse, "field 'iv_horse'", ScaleImageView.class);
    target.tv_horse_name = Utils.findRequiredViewAsType(source, R.id.tv_horse_name, "field 'tv_horse_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDetailActivity.MatchViewHolder target = this.target;
    // Clearing target before the fields means a second unbind call throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_horse = null;
    target.tv_horse_name = null;
  }
}

/*
 * Looks up the four views of a reward row by id inside the given item view and stores them in the
 * row holder's fields, then clears them again on unbind. A missing or wrongly typed view makes
 * findRequiredViewAsType throw, with the quoted field name in the message.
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

public class HorseRewardActivity$ViewHolder_ViewBinding implements Unbinder {
  private HorseRewardActivity.ViewHolder target;

  @UiThread
  public HorseRewardActivity$ViewHolder_ViewBinding(HorseRewardActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorseRewardActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before the fields are cleared, so a second call to unbind
    // hits the null check above and throws.
    this.target = null;

    target.tv_money = null;
    target.tv_name = null;
    target.tv_time = null;
    target.img = null;
  }
}

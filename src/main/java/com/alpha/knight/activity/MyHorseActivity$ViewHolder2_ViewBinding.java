/*
 * Binds the twelve views of the horse-card row holder used for both crowdfunded and seat rows, and
 * releases them on unbind; ButterKnife.bind in ViewHolder2's constructor creates this binding.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.ScaleImageView;

public class MyHorseActivity$ViewHolder2_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null so that a repeated unbind can be detected.
   */
  private MyHorseActivity.ViewHolder2 target;

  @UiThread
  public MyHorseActivity$ViewHolder2_ViewBinding(MyHorseActivity.ViewHolder2 target, View source) {
    this.target = target;

    // Each id must exist in the card layout with a matching view type, or the lookup throws with
    // the quoted field name; the card layout therefore needs all twelve ids.
    target.iv_horse = Utils.findRequiredViewAsType(source, R.id.iv_horse, "field 'iv_horse'", ScaleImageView.class);
    target.tv_toptip = Utils.findRequiredViewAsType(source, R.id.tv_toptip, "field 'tv_toptip'", TextView.class);
    target.tv_mapai_info = Utils.findRequiredViewAsType(source, R.id.tv_mapai_info, "field 'tv_mapai_info'", TextView.class);
    target.tv_feed_money = Utils.findRequiredViewAsType(source, R.id.tv_feed_money, "field 'tv_feed_money'", TextView.class);
    target.ll_yuyue = Utils.findRequiredViewAsType(source, R.id.ll_yuyue, "field 'll_yuyue'", LinearLayout.class);
    target.ll_guoqi = Utils.findRequiredViewAsType(source, R.id.ll_guoqi, "field 'll_guoqi'", LinearLayout.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // view_line is bound as a plain View, so no type check applies to it.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.ll_change_horse = Utils.findRequiredViewAsType(source, R.id.ll_change_horse, "field 'll_change_horse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHorseActivity.ViewHolder2 target = this.target;
    // Unbinding twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fields are set back to null, in the order they were bound.
    target.iv_horse = null;
    target.tv_toptip = null;
    target.tv_mapai_info = null;
    target.tv_feed_money = null;
    target.ll_yuyue = null;
    target.ll_guoqi = null;
    target.ll_share = null;
    target.ll_bottom = null;
    target.view_line = null;
    target.ll = null;
    target.fl = null;
    target.ll_change_horse = null;
  }
}

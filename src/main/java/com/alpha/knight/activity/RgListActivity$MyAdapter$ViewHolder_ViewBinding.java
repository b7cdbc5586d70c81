/*
 * Binds the row views of RgListActivity's adapter ViewHolder and later releases them. The
 * constructor looks up each view by id under the row's root view and assigns it to the matching
 * holder field. unbind clears the holder reference and then every field the constructor set, and
 * it may be called only once.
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
import com.alpha.knight.view.ScaleImageView;

public class RgListActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder { private RgListActivity.MyAdapter.ViewHolder target;

  /**
   * Each lookup throws when the id is missing under source or the view is not of the requested
   * type. The quoted text names the field in that error message.
   */
  @UiThread
  public RgListActivity$MyAdapter$ViewHolder_ViewBinding(RgListActivity.MyAdapter.ViewHolder target, View source) {
    this.target = target;

    // iv_horse must be a ScaleImageView, while the race icon and the five avatars only need to be
    // plain ImageViews.
    target.iv_horse = Utils.findRequiredViewAsType(source, R.id.iv_horse, "field 'iv_horse'", ScaleImageView.class);
    target.iv_race = Utils.findRequiredViewAsType(source, R.id.iv_race, "field 'iv_race'", ImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'iv5'", ImageView.class);
    target.tv_descr = Utils.findRequiredViewAsType(source, R.id.tv_descr, "field 'tv_descr'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.tv_toptip = Utils.findRequiredViewAsType(source, R.id.tv_toptip, "field 'tv_toptip'", TextView.class);
    target.tv_rg_time = Utils.findRequiredViewAsType(source, R.id.tv_rg_time, "field 'tv_rg_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RgListActivity.MyAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, because the reference is cleared before
    // the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.iv_horse = null;
    target.iv_race = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.tv_descr = null;
    target.tv_money = null;
    target.tv_left = null;
    target.tv_toptip = null;
    target.tv_rg_time = null;
  }
}

/*
 * Binds the month label and select icon of one ViewHolder2 header row, then clears them on unbind,
 * following the same single-use Unbinder rule as the item-row binding.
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

public class HorseBrandOperateActivity$MyAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private HorseBrandOperateActivity.MyAdapter.ViewHolder2 target;

  @UiThread
  public HorseBrandOperateActivity$MyAdapter$ViewHolder2_ViewBinding(
      HorseBrandOperateActivity.MyAdapter.ViewHolder2 target, View source) {
    this.target = target;

    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    // The field iv_select2 is filled from the layout id iv_select. A missing-view error names the
    // field, not the id.
    target.iv_select2 = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorseBrandOperateActivity.MyAdapter.ViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_month = null;
    target.iv_select2 = null;
  }
}

/*
 * Connects the icon, check mark and name views of one breed-selection row to its holder, and
 * clears them on unbind. A second unbind call throws, because the first one nulls the stored
 * holder.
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

public class ExpoTypeSelectListActivity$HorseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExpoTypeSelectListActivity.HorseAdapter.ViewHolder target;

  @UiThread
  public ExpoTypeSelectListActivity$HorseAdapter$ViewHolder_ViewBinding(
      ExpoTypeSelectListActivity.HorseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    // img_select must exist in the row layout even though it is often hidden, because the lookup
    // is required and fails on a missing id.
    target.img_select = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'img_select'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpoTypeSelectListActivity.HorseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_icon = null;
    target.img_select = null;
    target.tv_name = null;
  }
}

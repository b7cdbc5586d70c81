/*
 * Connects the three row views of one breed-grid item to its holder and detaches them again. The
 * constructor looks up each id under the row's root view and stores the view in the holder. unbind
 * clears those fields and the stored holder, so a second unbind call throws.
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

public class ExpoTypeListActivity$HorseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExpoTypeListActivity.HorseAdapter.ViewHolder target;

  @UiThread
  public ExpoTypeListActivity$HorseAdapter$ViewHolder_ViewBinding(
      ExpoTypeListActivity.HorseAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error quoting the field description if the id is absent under
    // source or the view has another type.
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpoTypeListActivity.HorseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_icon = null;
    target.tv_name = null;
    target.tv_zan = null;
  }
}

/*
 * Binds the three views of a race-activity row to its holder's fields and releases them again. The
 * constructor looks up img, tv_title and tv_date in the row view and stores them on the holder.
 * unbind nulls those fields and the stored holder, so it works only once per binding.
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

public class RaceAcitivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RaceAcitivityAdapter.ViewHolder target;

  @UiThread
  public RaceAcitivityAdapter$ViewHolder_ViewBinding(RaceAcitivityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row or the view is of
    // another type.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RaceAcitivityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tv_title = null;
    target.tv_date = null;
  }
}

/*
 * Binds the name, time, content and rating views of a score row from its item view into the row
 * holder's fields, and clears them on unbind. Each lookup throws an exception naming the field if
 * the id is missing or the view has another type.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class HorseScoreActivity$ViewHolder_ViewBinding implements Unbinder {
  private HorseScoreActivity.ViewHolder target;

  @UiThread
  public HorseScoreActivity$ViewHolder_ViewBinding(HorseScoreActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorseScoreActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check instead of clearing
    // nothing.
    this.target = null;

    target.tv_name = null;
    target.tv_time = null;
    target.tv_content = null;
    target.ratingBar = null;
  }
}

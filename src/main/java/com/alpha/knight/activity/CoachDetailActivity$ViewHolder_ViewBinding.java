/*
 * Binds the four views of one review row (name, time, content, rating bar) into a
 * CoachDetailActivity.ViewHolder, and clears them again. The constructor looks up each id in the
 * row view and stores it in the holder as the right type. unbind may run only once per binding.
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

public class CoachDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  private CoachDetailActivity.ViewHolder target;

  @UiThread
  public CoachDetailActivity$ViewHolder_ViewBinding(CoachDetailActivity.ViewHolder target,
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
    CoachDetailActivity.ViewHolder target = this.target;
    // A null target means unbind already ran. The reference is cleared before the fields, so a
    // second call fails at once instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_time = null;
    target.tv_content = null;
    target.ratingBar = null;
  }
}

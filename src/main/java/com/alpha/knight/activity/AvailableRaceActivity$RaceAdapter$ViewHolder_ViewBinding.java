/*
 * Binds the six views of a race list row to a ViewHolder's fields by looking each one up by id in
 * the row view, and clears those fields again on unbind. The constructor does every lookup at once
 * and fails if any view is missing or has the wrong type. unbind may run only once per binding,
 * since a second call finds the target already cleared and throws.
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

public class AvailableRaceActivity$RaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AvailableRaceActivity.RaceAdapter.ViewHolder target;

  @UiThread
  public AvailableRaceActivity$RaceAdapter$ViewHolder_ViewBinding(AvailableRaceActivity.RaceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted string names the field in the exception thrown when the id is absent or the
    // view's class does not match.
    target.img = Utils.findRequiredViewAsType(source, R.id.img_race, "field 'img'", ImageView.class);
    target.tv_racename = Utils.findRequiredViewAsType(source, R.id.tv_racename, "field 'tv_racename'", TextView.class);
    target.tv_course_num = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tv_course_num'", TextView.class);
    target.tv_coach_num = Utils.findRequiredViewAsType(source, R.id.tv_coach_num, "field 'tv_coach_num'", TextView.class);
    target.tv_goodvote_num = Utils.findRequiredViewAsType(source, R.id.tv_goodvote_num, "field 'tv_goodvote_num'", TextView.class);
    target.tv_length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tv_length'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvailableRaceActivity.RaceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tv_racename = null;
    target.tv_course_num = null;
    target.tv_coach_num = null;
    target.tv_goodvote_num = null;
    target.tv_length = null;
  }
}

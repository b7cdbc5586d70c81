/*
 * Binds the row views of a trip item into a TripAdapter.ViewHolder and later releases them. The
 * constructor looks up every id in the source view and writes each result into the holder's
 * fields. unbind clears the same fields and can run only once, because a second call finds target
 * already null and throws.
 */
package com.alpha.knight.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class TripAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private TripAdapter.ViewHolder target;

  @UiThread
  public TripAdapter$ViewHolder_ViewBinding(TripAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's helper throws if the id is absent from source or the
    // view is not of the given class, and the message names the field.
    target.tv_date_info = Utils.findRequiredViewAsType(source, R.id.tv_date_info, "field 'tv_date_info'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_race = Utils.findRequiredViewAsType(source, R.id.tv_race, "field 'tv_race'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.layout_tel = Utils.findRequiredViewAsType(source, R.id.layout_tel, "field 'layout_tel'", FrameLayout.class);
    target.layout_loc = Utils.findRequiredViewAsType(source, R.id.layout_loc, "field 'layout_loc'", FrameLayout.class);
    target.tv_pj = Utils.findRequiredViewAsType(source, R.id.tv_pj, "field 'tv_pj'", TextView.class);
    target.tv_see_photo = Utils.findRequiredViewAsType(source, R.id.tv_see_photo, "field 'tv_see_photo'", TextView.class);
    target.tv_coach = Utils.findRequiredViewAsType(source, R.id.tv_coach, "field 'tv_coach'", TextView.class);
    target.layout_trace = Utils.findRequiredViewAsType(source, R.id.layout_trace, "field 'layout_trace'", RelativeLayout.class);
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.tv_trace_info = Utils.findRequiredViewAsType(source, R.id.tv_trace_info, "field 'tv_trace_info'", TextView.class);
    target.tv_map = Utils.findRequiredViewAsType(source, R.id.tv_map, "field 'tv_map'", TextView.class);
    target.layout_go = Utils.findRequiredViewAsType(source, R.id.layout_go, "field 'layout_go'", FrameLayout.class);
    // line_trace is used only as a plain View, so no type check is made.
    target.line_trace = Utils.findRequiredView(source, R.id.line_trace, "field 'line_trace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TripAdapter.ViewHolder target = this.target;
    // Copying target to a local and nulling the field before clearing the views makes a repeated
    // unbind fail with this exception instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date_info = null;
    target.tv_title = null;
    target.tv_race = null;
    target.tv_time = null;
    target.layout_tel = null;
    target.layout_loc = null;
    target.tv_pj = null;
    target.tv_see_photo = null;
    target.tv_coach = null;
    target.layout_trace = null;
    target.tv_user = null;
    target.tv_trace_info = null;
    target.tv_map = null;
    target.layout_go = null;
    target.line_trace = null;
  }
}

/*
 * Looks up the eleven row views of a ride-list item, stores them into a
 * TraceGoActivity.ViewHolder, and clears them again on unbind. ButterKnife.bind(this, itemView) in
 * the holder's constructor reaches this class, so the item layout must contain every listed id
 * with the matching view type.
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
import com.jaeger.ninegridimageview.NineGridImageView;

public class TraceGoActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can null the holder's fields; unbind sets it to null to mark the
   * binding as spent.
   */
  private TraceGoActivity.ViewHolder target;

  @UiThread
  public TraceGoActivity$ViewHolder_ViewBinding(TraceGoActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches only the item view passed as source; a missing id or a view of another
    // class raises an exception whose message includes the quoted field description.
    target.iv_user_img = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'iv_user_img'", ImageView.class);
    target.iv_user_leave = Utils.findRequiredViewAsType(source, R.id.iv_user_leave, "field 'iv_user_leave'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_owner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tv_owner'", TextView.class);
    target.tv_coach = Utils.findRequiredViewAsType(source, R.id.tv_coach, "field 'tv_coach'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_who_trace = Utils.findRequiredViewAsType(source, R.id.tv_who_trace, "field 'tv_who_trace'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_map = Utils.findRequiredViewAsType(source, R.id.tv_map, "field 'tv_map'", TextView.class);
    target.ng_iv = Utils.findRequiredViewAsType(source, R.id.ng_iv, "field 'ng_iv'", NineGridImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceGoActivity.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_img = null;
    target.iv_user_leave = null;
    target.tv_user_name = null;
    target.tv_owner = null;
    target.tv_coach = null;
    target.tv_time = null;
    target.tv_content = null;
    target.tv_who_trace = null;
    target.tv_distance = null;
    target.tv_map = null;
    target.ng_iv = null;
  }
}

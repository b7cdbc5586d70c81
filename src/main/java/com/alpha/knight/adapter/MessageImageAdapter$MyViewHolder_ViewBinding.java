/*
 * Looks up each view of a MyViewHolder's item layout by resource id and stores it into the
 * holder's matching field, then clears those fields again on unbind. The constructor fills all
 * fourteen fields from the given source view, and unbind sets the same fourteen to null. The
 * holder is kept in a field between the two calls, and that field doubles as the marker of whether
 * unbind has already run.
 */
package com.alpha.knight.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.jaeger.ninegridimageview.NineGridImageView;

public class MessageImageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MessageImageAdapter.MyViewHolder target;

  @UiThread
  public MessageImageAdapter$MyViewHolder_ViewBinding(MessageImageAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a view with that id and of that type, or Butter Knife raises an error
    // naming the quoted field, so the layout has to contain every one of these ids.
    target.iv_user_img = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'iv_user_img'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ng_iv = Utils.findRequiredViewAsType(source, R.id.ng_iv, "field 'ng_iv'", NineGridImageView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.tv_zan_num = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tv_zan_num'", TextView.class);
    target.ll_zan = Utils.findRequiredViewAsType(source, R.id.ll_zan, "field 'll_zan'", LinearLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
    target.iv_user_leave = Utils.findRequiredViewAsType(source, R.id.iv_user_leave, "field 'iv_user_leave'", ImageView.class);
    target.tv_owner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tv_owner'", TextView.class);
    target.tv_coach = Utils.findRequiredViewAsType(source, R.id.tv_coach, "field 'tv_coach'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local and the field is nulled before the views are cleared, so a
    // second unbind hits the null check and throws instead of clearing twice.
    MessageImageAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_img = null;
    target.tv_user_name = null;
    target.tv_time = null;
    target.tv_content = null;
    target.ng_iv = null;
    target.tv_comment_num = null;
    target.tv_zan_num = null;
    target.ll_zan = null;
    target.ll_comment = null;
    target.iv_zan = null;
    target.iv_user_leave = null;
    target.tv_owner = null;
    target.tv_coach = null;
    target.ratingBar = null;
  }
}

/*
 * Binds the eight views of a MessageZanAdapter row holder by resource id, and clears them again on
 * unbind. The constructor looks up each id inside the row's source view and writes the cast view
 * straight into the holder's package-private fields. unbind nulls those same fields and the stored
 * target, so the binding can be released only once.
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

public class MessageZanAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MessageZanAdapter.MyViewHolder target;

  @UiThread
  public MessageZanAdapter$MyViewHolder_ViewBinding(MessageZanAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not of the given
    // class; the quoted field name is used only in that error message.
    target.img_read = Utils.findRequiredViewAsType(source, R.id.img_read, "field 'img_read'", ImageView.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_upload_image = Utils.findRequiredViewAsType(source, R.id.img_upload_image, "field 'img_upload_image'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_state = Utils.findRequiredViewAsType(source, R.id.tv_user_state, "field 'tv_user_state'", TextView.class);
    target.tv_user_time = Utils.findRequiredViewAsType(source, R.id.tv_user_time, "field 'tv_user_time'", TextView.class);
    target.iv_user_img = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'iv_user_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageZanAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row views so they are not reached
    // through a stale holder.
    target.img_read = null;
    target.iv_header = null;
    target.tv_title = null;
    target.img_upload_image = null;
    target.tv_user_name = null;
    target.tv_user_state = null;
    target.tv_user_time = null;
    target.iv_user_img = null;
  }
}

/*
 * Finds the four views of a MessageCommonAdapter.MyViewHolder row in the source view and assigns
 * them to the holder, then sets them to null on unbind. A missing id or a view of another type
 * fails in the constructor with the field named in the message. A second unbind throws
 * IllegalStateException because target is already null.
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

public class MessageCommonAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Not null from construction until the first unbind.
   */
  private MessageCommonAdapter.MyViewHolder target;

  @UiThread
  public MessageCommonAdapter$MyViewHolder_ViewBinding(MessageCommonAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.iv_user_img = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'iv_user_img'", ImageView.class);
    target.tv_info1 = Utils.findRequiredViewAsType(source, R.id.tv_info1, "field 'tv_info1'", TextView.class);
    target.tv_info2 = Utils.findRequiredViewAsType(source, R.id.tv_info2, "field 'tv_info2'", TextView.class);
    target.bt_guanzhu = Utils.findRequiredViewAsType(source, R.id.bt_guanzhu, "field 'bt_guanzhu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCommonAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_img = null;
    target.tv_info1 = null;
    target.tv_info2 = null;
    target.bt_guanzhu = null;
  }
}

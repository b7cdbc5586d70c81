/*
 * Looks up each of nine views of a MessageAdapter.ViewHolder row inside the inflated source view
 * and stores it in the holder's matching field, then clears those fields again on unbind. The
 * constructor does every lookup at once, so a layout that lacks one of the ids, or has a view of
 * the wrong type there, fails immediately with that field named in the message. unbind may run
 * only once per binding.
 */
package com.alpha.knight.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null means the bindings were already cleared.
   */
  private MessageAdapter.ViewHolder target;

  @UiThread
  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.layout_zan = Utils.findRequiredViewAsType(source, R.id.layout_zan, "field 'layout_zan'", LinearLayout.class);
    target.img_zan = Utils.findRequiredViewAsType(source, R.id.img_zan, "field 'img_zan'", ImageView.class);
    target.img_comment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'img_comment'", ImageView.class);
    target.tv_vote_num = Utils.findRequiredViewAsType(source, R.id.tv_vote_num, "field 'tv_vote_num'", TextView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    // A second unbind finds null here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_content = null;
    target.layout_zan = null;
    target.img_zan = null;
    target.img_comment = null;
    target.tv_vote_num = null;
    target.tv_comment_num = null;
  }
}

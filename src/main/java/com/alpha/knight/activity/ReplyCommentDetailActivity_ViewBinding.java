/*
 * Fills the view fields of ReplyCommentDetailActivity from a source view and clears them again in
 * unbind. Each field is looked up by its R.id through Utils.findRequiredViewAsType. That call
 * fails when the id is missing or the view has a different type, and names the field in its
 * message.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.VerticalScrollView;
import com.melnykov.fab.FloatingActionButton;

public class ReplyCommentDetailActivity_ViewBinding implements Unbinder {
  private ReplyCommentDetailActivity target;

  @UiThread
  public ReplyCommentDetailActivity_ViewBinding(ReplyCommentDetailActivity target) {
    // The one-argument form uses the activity window's decor view as the source, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyCommentDetailActivity_ViewBinding(ReplyCommentDetailActivity target, View source) {
    this.target = target;

    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", VerticalScrollView.class);
    target.btn_addmessage = Utils.findRequiredViewAsType(source, R.id.btn_addmessage, "field 'btn_addmessage'", FloatingActionButton.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.layout_zan = Utils.findRequiredViewAsType(source, R.id.layout_zan, "field 'layout_zan'", LinearLayout.class);
    target.img_zan = Utils.findRequiredViewAsType(source, R.id.img_zan, "field 'img_zan'", ImageView.class);
    target.tv_vote_num = Utils.findRequiredViewAsType(source, R.id.tv_vote_num, "field 'tv_vote_num'", TextView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyCommentDetailActivity target = this.target;
    // unbind may succeed only once. It drops the target reference before nulling the fields, and a
    // second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv = null;
    target.btn_addmessage = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_content = null;
    target.layout_zan = null;
    target.img_zan = null;
    target.tv_vote_num = null;
    target.tv_comment_num = null;
    target.recyclerView = null;
  }
}

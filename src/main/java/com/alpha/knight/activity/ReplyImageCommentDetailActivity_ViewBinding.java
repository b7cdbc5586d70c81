/*
 * Binds the activity's annotated view fields to views found by id under a root view, and sets them
 * all back to null on unbind. The activity's ButterKnife.bind(this) call leads here, and each
 * field named in the activity's @BindView annotations gets one lookup and one clearing line.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.MyNotifyingScrollView;
import com.alpha.knight.view.SuperEditText;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.umeng.socialize.editorpage.KeyboardListenRelativeLayout;

public class ReplyImageCommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind so a second unbind can be detected.
   */
  private ReplyImageCommentDetailActivity target;

  @UiThread
  public ReplyImageCommentDetailActivity_ViewBinding(ReplyImageCommentDetailActivity target) {
    // The activity form uses the window's decor view as the root, so every id in the content
    // layout is searchable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyImageCommentDetailActivity_ViewBinding(ReplyImageCommentDetailActivity target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType looks the id up and casts it to the given class; a missing view
    // throws, with the quoted field name in the message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", KeyboardListenRelativeLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", MyNotifyingScrollView.class);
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", SuperEditText.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  /**
   * Clears target first so a second call throws IllegalStateException, then nulls every bound
   * field so the activity no longer holds its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReplyImageCommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.sv = null;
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
    target.recyclerView = null;
    target.input = null;
    target.tv_confirm = null;
  }
}

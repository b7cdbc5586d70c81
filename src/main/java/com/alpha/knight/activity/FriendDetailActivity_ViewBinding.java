/*
 * Fills the view fields of FriendDetailActivity from a view hierarchy and sets them to null again
 * on unbind. The one-argument constructor searches the window's decor view, so it works only after
 * the layout is set. The two-argument form searches whatever root it is given. The target field
 * holds the activity until unbind and also shows whether the bindings are still live.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.MToolbar;
import com.alpha.knight.view.movingimageview.MovingImageView;

public class FriendDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses the null to reject a repeat
   * call.
   */
  private FriendDetailActivity target;

  @UiThread
  public FriendDetailActivity_ViewBinding(FriendDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id or a view of another class throws with the field named
   * in the message, and fields assigned before the failure stay set.
   */
  @UiThread
  public FriendDetailActivity_ViewBinding(FriendDetailActivity target, View source) {
    this.target = target;

    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    // iv_top is looked up as a MovingImageView, so the activity's field must be declared with that
    // type or a supertype for this assignment to compile.
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", MovingImageView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", RelativeLayout.class);
    target.iv_top1 = Utils.findRequiredViewAsType(source, R.id.iv_top1, "field 'iv_top1'", ImageView.class);
    target.iv_top2 = Utils.findRequiredViewAsType(source, R.id.iv_top2, "field 'iv_top2'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MToolbar.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.tv_owner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tv_owner'", TextView.class);
    target.tv_leave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tv_leave'", TextView.class);
    // Here and at tvQm the field names differ from the layout ids collapsing_toolbar and tv_qm.
    // Renaming one of those ids means changing the R.id reference, not the field.
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.tv_dynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tv_dynamic'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_qiling = Utils.findRequiredViewAsType(source, R.id.tv_qiling, "field 'tv_qiling'", TextView.class);
    target.tv_myhourse = Utils.findRequiredViewAsType(source, R.id.tv_myhourse, "field 'tv_myhourse'", TextView.class);
    // Three separate lists are bound: recyclerView, recyclerView_ticket and recyclerView_class,
    // each from a distinct id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The found view is accepted only if it is an AutoButtonView or a subclass of it; otherwise
    // the lookup throws.
    target.btn_add_attention = Utils.findRequiredViewAsType(source, R.id.btn_add_attention, "field 'btn_add_attention'", AutoButtonView.class);
    target.ll_dynamic = Utils.findRequiredViewAsType(source, R.id.ll_dynamic, "field 'll_dynamic'", LinearLayout.class);
    target.ll_fans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'll_fans'", LinearLayout.class);
    target.ll_attention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'll_attention'", LinearLayout.class);
    target.tv_myticket = Utils.findRequiredViewAsType(source, R.id.tv_myticket, "field 'tv_myticket'", TextView.class);
    target.tv_myclass = Utils.findRequiredViewAsType(source, R.id.tv_myclass, "field 'tv_myclass'", TextView.class);
    target.recyclerView_ticket = Utils.findRequiredViewAsType(source, R.id.recyclerView_ticket, "field 'recyclerView_ticket'", RecyclerView.class);
    target.recyclerView_class = Utils.findRequiredViewAsType(source, R.id.recyclerView_class, "field 'recyclerView_class'", RecyclerView.class);
    target.tvQm = Utils.findRequiredViewAsType(source, R.id.tv_qm, "field 'tvQm'", TextView.class);
  }

  /**
   * Clears target first so any later call throws, then drops every view reference. Subclasses that
   * override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    FriendDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read null, so any callback that runs after unbind must
    // not dereference them.
    target.ll_main = null;
    target.iv_top = null;
    target.ll_top = null;
    target.iv_top1 = null;
    target.iv_top2 = null;
    target.toolbar = null;
    target.iv_head = null;
    target.tv_name = null;
    target.iv_level = null;
    target.tv_owner = null;
    target.tv_leave = null;
    target.collapsingToolbar = null;
    target.tv_dynamic = null;
    target.tv_fans = null;
    target.tv_attention = null;
    target.iv_sex = null;
    target.tv_age = null;
    target.tv_address = null;
    target.tv_qiling = null;
    target.tv_myhourse = null;
    target.recyclerView = null;
    target.btn_add_attention = null;
    target.ll_dynamic = null;
    target.ll_fans = null;
    target.ll_attention = null;
    target.tv_myticket = null;
    target.tv_myclass = null;
    target.recyclerView_ticket = null;
    target.recyclerView_class = null;
    target.tvQm = null;
  }
}

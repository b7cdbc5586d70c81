/*
 * Looks up every view field DynamicDetailActivity uses by id and assigns it straight into the
 * activity, then unbind nulls the same fields and drops the target. The one-argument constructor
 * searches the activity window's decor view, and the two-argument one takes any root view. Because
 * fields are written directly, each one listed must be visible from this package. The binding and
 * unbind lists name the same 27 fields, so a field added to one needs the matching line in the
 * other.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.SuperEditText;
import com.alpha.knight.view.VerticalScrollView;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.umeng.socialize.editorpage.KeyboardListenRelativeLayout;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  private DynamicDetailActivity target;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // Searches the decor view, so the activity's content view must already be set when this runs,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.iv_user_img = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'iv_user_img'", ImageView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.iv_user_leave = Utils.findRequiredViewAsType(source, R.id.iv_user_leave, "field 'iv_user_leave'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_owner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tv_owner'", TextView.class);
    target.tv_coach = Utils.findRequiredViewAsType(source, R.id.tv_coach, "field 'tv_coach'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // ng_iv, sv, input and layout use non-framework view classes, so the layout must declare those
    // ids with these classes or their subclasses.
    target.ng_iv = Utils.findRequiredViewAsType(source, R.id.ng_iv, "field 'ng_iv'", NineGridImageView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", VerticalScrollView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", SuperEditText.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", KeyboardListenRelativeLayout.class);
    target.rl_play = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rl_play'", RelativeLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // mViewLine is fetched as a plain View, so no type check is made for it.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTvWhoTrace = Utils.findRequiredViewAsType(source, R.id.tv_who_trace, "field 'mTvWhoTrace'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mTvMap = Utils.findRequiredViewAsType(source, R.id.tv_map, "field 'mTvMap'", TextView.class);
    target.mRlTrace = Utils.findRequiredViewAsType(source, R.id.rl_trace, "field 'mRlTrace'", RelativeLayout.class);
    target.bt_guanzhu = Utils.findRequiredViewAsType(source, R.id.bt_guanzhu, "field 'bt_guanzhu'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.ivActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    target.rlActivity = Utils.findRequiredViewAsType(source, R.id.rl_activity, "field 'rlActivity'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // Throws on a repeat call, since the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the bound views after unbind.
    target.iv_user_img = null;
    target.iv_video = null;
    target.iv_user_leave = null;
    target.tv_user_name = null;
    target.tv_owner = null;
    target.tv_coach = null;
    target.tv_time = null;
    target.tv_content = null;
    target.ng_iv = null;
    target.tv_comment_num = null;
    target.recyclerView = null;
    target.sv = null;
    target.input = null;
    target.tv_confirm = null;
    target.layout = null;
    target.rl_play = null;
    target.tv_address = null;
    target.mViewLine = null;
    target.mTvWhoTrace = null;
    target.mTvDistance = null;
    target.mTvMap = null;
    target.mRlTrace = null;
    target.bt_guanzhu = null;
    target.root = null;
    target.ivActivity = null;
    target.tvActivity = null;
    target.rlActivity = null;
  }
}

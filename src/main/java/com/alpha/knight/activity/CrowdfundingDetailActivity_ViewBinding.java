/*
 * Binds each view of CrowdfundingDetailActivity's layout to its field by resource id, and clears
 * those fields again on unbind. The one-argument constructor searches the activity's window decor
 * view, while the two-argument one searches any given view. Every lookup is required, so a missing
 * view fails the binding at construction. unbind can run only once, because it clears target
 * before nulling the fields.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.HorizontalProgressBarWithNumber;
import com.alpha.knight.view.MyWebView;
import com.alpha.knight.view.VerticalScrollView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class CrowdfundingDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind.
   */
  private CrowdfundingDetailActivity target;

  @UiThread
  public CrowdfundingDetailActivity_ViewBinding(CrowdfundingDetailActivity target) {
    // Searches from the window's decor view, so the layout must already be set, as it is in
    // onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrowdfundingDetailActivity_ViewBinding(CrowdfundingDetailActivity target, View source) {
    this.target = target;

    // The quoted text names the field and is used in the error raised when the id is missing or
    // the view has the wrong type.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", VerticalScrollView.class);
    target.race_name = Utils.findRequiredViewAsType(source, R.id.race_name, "field 'race_name'", TextView.class);
    target.tv_item_title = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tv_item_title'", TextView.class);
    target.tv_item_detail = Utils.findRequiredViewAsType(source, R.id.tv_item_detail, "field 'tv_item_detail'", TextView.class);
    target.iv_race = Utils.findRequiredViewAsType(source, R.id.iv_race, "field 'iv_race'", ImageView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.btn_support = Utils.findRequiredViewAsType(source, R.id.btn_support, "field 'btn_support'", AutoButtonView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
    target.jcVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jcVideoPlayer'", JCVideoPlayerStandard.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'tvProvider'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", HorizontalProgressBarWithNumber.class);
    target.tvMubiao = Utils.findRequiredViewAsType(source, R.id.tv_mubiao, "field 'tvMubiao'", TextView.class);
    target.tvYichou = Utils.findRequiredViewAsType(source, R.id.tv_yichou, "field 'tvYichou'", TextView.class);
    // divide is declared as a plain View, so it needs no type check or cast.
    target.divide = Utils.findRequiredView(source, R.id.divide, "field 'divide'");
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdfundingDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer refers to the activity once the fields below are
    // released.
    this.target = null;

    target.root = null;
    target.sv = null;
    target.race_name = null;
    target.tv_item_title = null;
    target.tv_item_detail = null;
    target.iv_race = null;
    target.iv_cover = null;
    target.tv_tel = null;
    target.btn_support = null;
    target.webView = null;
    target.jcVideoPlayer = null;
    target.llTop = null;
    target.tvProgress = null;
    target.tvProvider = null;
    target.tvTime = null;
    target.pb = null;
    target.tvMubiao = null;
    target.tvYichou = null;
    target.divide = null;
    target.llBottom = null;
  }
}

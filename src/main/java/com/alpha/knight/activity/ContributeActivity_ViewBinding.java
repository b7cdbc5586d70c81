/*
 * Connects each view field of ContributeActivity to the view with the matching id under a root
 * view. The one-argument constructor uses the window's decor view as that root. unbind clears all
 * 17 fields and the target reference. The reference works as a flag: a second unbind throws
 * instead of clearing again.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.MyWebView;

public class ContributeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect that it has already run.
   */
  private ContributeActivity target;

  @UiThread
  public ContributeActivity_ViewBinding(ContributeActivity target) {
    // The decor view is the window's top view, so every view in the activity layout can be
    // searched from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContributeActivity_ViewBinding(ContributeActivity target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is absent or the view has another
    // type. The quoted text names the field in that error.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.mTvTime6 = Utils.findRequiredViewAsType(source, R.id.tv_time6, "field 'mTvTime6'", TextView.class);
    target.mTvTime5 = Utils.findRequiredViewAsType(source, R.id.tv_time5, "field 'mTvTime5'", TextView.class);
    target.mTvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time4, "field 'mTvTime4'", TextView.class);
    target.mTvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'mTvTime3'", TextView.class);
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'mTvTime2'", TextView.class);
    target.mTvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'mTvTime1'", TextView.class);
    target.mTvAvailableAnshi = Utils.findRequiredViewAsType(source, R.id.tv_available_anshi, "field 'mTvAvailableAnshi'", TextView.class);
    target.mTvAvailableAnshi2 = Utils.findRequiredViewAsType(source, R.id.tv_available_anshi2, "field 'mTvAvailableAnshi2'", TextView.class);
    target.mBtContribute = Utils.findRequiredViewAsType(source, R.id.bt_contribute, "field 'mBtContribute'", Button.class);
    target.bt_contribute_no = Utils.findRequiredViewAsType(source, R.id.bt_contribute_no, "field 'bt_contribute_no'", Button.class);
    target.mTvContributePeople = Utils.findRequiredViewAsType(source, R.id.tv_contribute_people, "field 'mTvContributePeople'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_available_time = Utils.findRequiredViewAsType(source, R.id.tv_available_time, "field 'tv_available_time'", TextView.class);
    target.ll_yes = Utils.findRequiredViewAsType(source, R.id.ll_yes, "field 'll_yes'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributeActivity target = this.target;
    // Rejects a second unbind with an exception rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any repeated call reaches the guard above.
    this.target = null;

    target.iv_head = null;
    target.mTvTime6 = null;
    target.mTvTime5 = null;
    target.mTvTime4 = null;
    target.mTvTime3 = null;
    target.mTvTime2 = null;
    target.mTvTime1 = null;
    target.mTvAvailableAnshi = null;
    target.mTvAvailableAnshi2 = null;
    target.mBtContribute = null;
    target.bt_contribute_no = null;
    target.mTvContributePeople = null;
    target.tv_content = null;
    target.tv_available_time = null;
    target.ll_yes = null;
    target.webView = null;
    target.sv = null;
  }
}

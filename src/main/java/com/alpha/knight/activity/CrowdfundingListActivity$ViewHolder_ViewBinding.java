/*
 * Looks up each view of one crowdfunding list row inside the row's root view, stores it in the
 * matching ViewHolder field, and later clears those fields again. The constructor must run first,
 * on the UI thread. After that, unbind may run only once, because the stored holder reference is
 * already null on a second call.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class CrowdfundingListActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private CrowdfundingListActivity.ViewHolder target;

  @UiThread
  public CrowdfundingListActivity$ViewHolder_ViewBinding(CrowdfundingListActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent from the row
    // layout or holds a view of another type, so a row layout without one of these ids breaks row
    // creation.
    target.race_name = Utils.findRequiredViewAsType(source, R.id.race_name, "field 'race_name'", TextView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", ProgressBar.class);
    target.tv_item_title = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tv_item_title'", TextView.class);
    target.tv_item_detail = Utils.findRequiredViewAsType(source, R.id.tv_item_detail, "field 'tv_item_detail'", TextView.class);
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    target.tv_price_target = Utils.findRequiredViewAsType(source, R.id.tv_price_target, "field 'tv_price_target'", TextView.class);
    target.tv_price_already = Utils.findRequiredViewAsType(source, R.id.tv_price_already, "field 'tv_price_already'", TextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.tv_last_time = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tv_last_time'", TextView.class);
    target.iv_race = Utils.findRequiredViewAsType(source, R.id.iv_race, "field 'iv_race'", ImageView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.ll_race = Utils.findRequiredViewAsType(source, R.id.ll_race, "field 'll_race'", LinearLayout.class);
    target.jcVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jcVideoPlayer'", JCVideoPlayerStandard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdfundingListActivity.ViewHolder target = this.target;
    // The held reference doubles as the bound flag: null means unbind already ran, and a second
    // call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views; any later use of a
    // field sees null.
    target.race_name = null;
    target.bar = null;
    target.tv_item_title = null;
    target.tv_item_detail = null;
    target.tv_people = null;
    target.tv_price_target = null;
    target.tv_price_already = null;
    target.tv_progress = null;
    target.tv_last_time = null;
    target.iv_race = null;
    target.iv_cover = null;
    target.ll_race = null;
    target.jcVideoPlayer = null;
  }
}

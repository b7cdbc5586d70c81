/*
 * Looks up 51 views by id under the activity's window or a supplied root, and stores each one,
 * cast to its expected type, in a field of HorseDetailAfterActivity; unbind later clears those
 * same fields. The one-argument constructor delegates to the two-argument one with the decor view,
 * so both paths run identical lookups. The only state is the target reference, set at construction
 * and nulled by the first unbind, which is why a second unbind throws. Construction must follow
 * the activity's setContentView, since every lookup is required and fails on a missing id.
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
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.MyNotifyingScrollView;

import me.relex.circleindicator.CircleIndicator;

public class HorseDetailAfterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; its nulling is what marks the binding
   * as used.
   */
  private HorseDetailAfterActivity target;

  @UiThread
  public HorseDetailAfterActivity_ViewBinding(HorseDetailAfterActivity target) {
    // getWindow().getDecorView() is the top of the window's view tree, so any id set through
    // setContentView can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HorseDetailAfterActivity_ViewBinding(HorseDetailAfterActivity target, View source) {
    this.target = target;

    // The field and the id differ: picturePlayer is found at R.id.viewPlayer, and the view there
    // must be an AutoScrollViewPager.
    target.picturePlayer = Utils.findRequiredViewAsType(source, R.id.viewPlayer, "field 'picturePlayer'", AutoScrollViewPager.class);
    target.tv_mp_refresh = Utils.findRequiredViewAsType(source, R.id.tv_mp_refresh, "field 'tv_mp_refresh'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.tv_mapai1 = Utils.findRequiredViewAsType(source, R.id.tv_mapai1, "field 'tv_mapai1'", TextView.class);
    // btn_pj_coach and btn_reserve are both typed as AutoButtonView; if the layout declares a
    // plain Button at either id, findRequiredViewAsType throws IllegalStateException instead of a
    // bare ClassCastException.
    target.btn_pj_coach = Utils.findRequiredViewAsType(source, R.id.btn_pj_coach, "field 'btn_pj_coach'", AutoButtonView.class);
    // ll_head1 to ll_head5, tv_percent1 to tv_percent5 and iv_head1 to iv_head5 form five numbered
    // sets. Each of the fifteen views is looked up on its own, so a layout lacking any one id
    // fails the whole binding.
    target.ll_head1 = Utils.findRequiredViewAsType(source, R.id.ll_head1, "field 'll_head1'", LinearLayout.class);
    target.ll_head2 = Utils.findRequiredViewAsType(source, R.id.ll_head2, "field 'll_head2'", LinearLayout.class);
    target.ll_head3 = Utils.findRequiredViewAsType(source, R.id.ll_head3, "field 'll_head3'", LinearLayout.class);
    target.ll_head4 = Utils.findRequiredViewAsType(source, R.id.ll_head4, "field 'll_head4'", LinearLayout.class);
    target.ll_head5 = Utils.findRequiredViewAsType(source, R.id.ll_head5, "field 'll_head5'", LinearLayout.class);
    target.tv_percent1 = Utils.findRequiredViewAsType(source, R.id.tv_percent1, "field 'tv_percent1'", TextView.class);
    target.tv_percent2 = Utils.findRequiredViewAsType(source, R.id.tv_percent2, "field 'tv_percent2'", TextView.class);
    target.tv_percent3 = Utils.findRequiredViewAsType(source, R.id.tv_percent3, "field 'tv_percent3'", TextView.class);
    target.tv_percent4 = Utils.findRequiredViewAsType(source, R.id.tv_percent4, "field 'tv_percent4'", TextView.class);
    target.tv_percent5 = Utils.findRequiredViewAsType(source, R.id.tv_percent5, "field 'tv_percent5'", TextView.class);
    target.iv_head1 = Utils.findRequiredViewAsType(source, R.id.iv_head1, "field 'iv_head1'", ImageView.class);
    target.iv_head2 = Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'iv_head2'", ImageView.class);
    target.iv_head3 = Utils.findRequiredViewAsType(source, R.id.iv_head3, "field 'iv_head3'", ImageView.class);
    target.iv_head4 = Utils.findRequiredViewAsType(source, R.id.iv_head4, "field 'iv_head4'", ImageView.class);
    target.iv_head5 = Utils.findRequiredViewAsType(source, R.id.iv_head5, "field 'iv_head5'", ImageView.class);
    // The feed and change-cost rows each bind a TextView and a LinearLayout under ids that share a
    // suffix; nothing here ties the pair together beyond that naming.
    target.tv_feed_way = Utils.findRequiredViewAsType(source, R.id.tv_feed_way, "field 'tv_feed_way'", TextView.class);
    target.tv_feed_coach = Utils.findRequiredViewAsType(source, R.id.tv_feed_coach, "field 'tv_feed_coach'", TextView.class);
    target.ll_feed_coach = Utils.findRequiredViewAsType(source, R.id.ll_feed_coach, "field 'll_feed_coach'", LinearLayout.class);
    target.tv_change_cost = Utils.findRequiredViewAsType(source, R.id.tv_change_cost, "field 'tv_change_cost'", TextView.class);
    target.ll_change_cost = Utils.findRequiredViewAsType(source, R.id.ll_change_cost, "field 'll_change_cost'", LinearLayout.class);
    target.tv_master_right = Utils.findRequiredViewAsType(source, R.id.tv_master_right, "field 'tv_master_right'", TextView.class);
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    // tv_value and bar are bound as interleaved pairs numbered 1 to 5, a TextView followed by a
    // ProgressBar. For example, tv_value3 and bar3 are paired only by the shared number, and the
    // activity has to keep that pairing itself.
    target.tv_value1 = Utils.findRequiredViewAsType(source, R.id.tv_value1, "field 'tv_value1'", TextView.class);
    target.bar1 = Utils.findRequiredViewAsType(source, R.id.bar1, "field 'bar1'", ProgressBar.class);
    target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
    target.bar2 = Utils.findRequiredViewAsType(source, R.id.bar2, "field 'bar2'", ProgressBar.class);
    target.tv_value3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'tv_value3'", TextView.class);
    target.bar3 = Utils.findRequiredViewAsType(source, R.id.bar3, "field 'bar3'", ProgressBar.class);
    target.tv_value4 = Utils.findRequiredViewAsType(source, R.id.tv_value4, "field 'tv_value4'", TextView.class);
    target.bar4 = Utils.findRequiredViewAsType(source, R.id.bar4, "field 'bar4'", ProgressBar.class);
    target.tv_value5 = Utils.findRequiredViewAsType(source, R.id.tv_value5, "field 'tv_value5'", TextView.class);
    target.bar5 = Utils.findRequiredViewAsType(source, R.id.bar5, "field 'bar5'", ProgressBar.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", MyNotifyingScrollView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.btn_reserve = Utils.findRequiredViewAsType(source, R.id.btn_reserve, "field 'btn_reserve'", AutoButtonView.class);
    // layout_mp, layout_running and layout_recharge are each bound next to their own title or cost
    // TextView; all six ids are required and separate.
    target.layout_mp = Utils.findRequiredViewAsType(source, R.id.layout_mp, "field 'layout_mp'", LinearLayout.class);
    target.tv_title_mp = Utils.findRequiredViewAsType(source, R.id.tv_title_mp, "field 'tv_title_mp'", TextView.class);
    target.layout_running = Utils.findRequiredViewAsType(source, R.id.layout_running, "field 'layout_running'", LinearLayout.class);
    target.tv_title_running = Utils.findRequiredViewAsType(source, R.id.tv_title_running, "field 'tv_title_running'", TextView.class);
    target.layout_recharge = Utils.findRequiredViewAsType(source, R.id.layout_recharge, "field 'layout_recharge'", LinearLayout.class);
    target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
    target.tv_cost_title = Utils.findRequiredViewAsType(source, R.id.tv_cost_title, "field 'tv_cost_title'", TextView.class);
    target.tv_cold_time = Utils.findRequiredViewAsType(source, R.id.tv_cold_time, "field 'tv_cold_time'", TextView.class);
    // ll_my_mapai is the last lookup. A new field must be added both here and in unbind, or it
    // will survive unbinding with a stale view.
    target.ll_my_mapai = Utils.findRequiredViewAsType(source, R.id.ll_my_mapai, "field 'll_my_mapai'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied into a local before the member is cleared, so the nulling below can still
    // reach the activity.
    HorseDetailAfterActivity target = this.target;
    // A call after the bindings were cleared throws instead of doing nothing, which exposes a
    // double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference means the binder no longer holds the activity, even if the binder
    // object itself is kept.
    this.target = null;

    // Each field set in the constructor is reset to null in the same order, so the activity stops
    // referring to views of the released layout; reads after unbind see null.
    target.picturePlayer = null;
    target.tv_mp_refresh = null;
    target.indicator = null;
    target.tv_mapai1 = null;
    target.btn_pj_coach = null;
    target.ll_head1 = null;
    target.ll_head2 = null;
    target.ll_head3 = null;
    target.ll_head4 = null;
    target.ll_head5 = null;
    target.tv_percent1 = null;
    target.tv_percent2 = null;
    target.tv_percent3 = null;
    target.tv_percent4 = null;
    target.tv_percent5 = null;
    target.iv_head1 = null;
    target.iv_head2 = null;
    target.iv_head3 = null;
    target.iv_head4 = null;
    target.iv_head5 = null;
    target.tv_feed_way = null;
    target.tv_feed_coach = null;
    target.ll_feed_coach = null;
    target.tv_change_cost = null;
    target.ll_change_cost = null;
    target.tv_master_right = null;
    target.tv_introduce = null;
    target.tv_sex = null;
    target.tv_value1 = null;
    target.bar1 = null;
    target.tv_value2 = null;
    target.bar2 = null;
    target.tv_value3 = null;
    target.bar3 = null;
    target.tv_value4 = null;
    target.bar4 = null;
    target.tv_value5 = null;
    target.bar5 = null;
    target.sv = null;
    target.ll_bottom = null;
    target.ll_share = null;
    target.btn_reserve = null;
    target.layout_mp = null;
    target.tv_title_mp = null;
    target.layout_running = null;
    target.tv_title_running = null;
    target.layout_recharge = null;
    target.tv_cost = null;
    target.tv_cost_title = null;
    target.tv_cold_time = null;
    target.ll_my_mapai = null;
  }
}

/*
 * Wires each view field of IndexTripFragment to a view found by id in the inflated layout, and
 * clears those fields again on unbind; the fragment's ButterKnife.bind call is what reaches this
 * class. The fields set here must stay in step with the @BindView fields in IndexTripFragment.
 */
package com.alpha.knight.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.NearRaceServiceView;

public class IndexTripFragment_ViewBinding implements Unbinder {
  private IndexTripFragment target;

  @UiThread
  public IndexTripFragment_ViewBinding(IndexTripFragment target, View source) {
    this.target = target;

    target.sv = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'sv'", NestedScrollView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.rl_trip = Utils.findRequiredViewAsType(source, R.id.rl_trip, "field 'rl_trip'", RelativeLayout.class);
    target.fl_notify = Utils.findRequiredViewAsType(source, R.id.fl_notify, "field 'fl_notify'", FrameLayout.class);
    target.fl_go = Utils.findRequiredViewAsType(source, R.id.fl_go, "field 'fl_go'", FrameLayout.class);
    target.fl_loc = Utils.findRequiredViewAsType(source, R.id.fl_loc, "field 'fl_loc'", FrameLayout.class);
    target.fl_tel = Utils.findRequiredViewAsType(source, R.id.fl_tel, "field 'fl_tel'", FrameLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_race = Utils.findRequiredViewAsType(source, R.id.tv_race, "field 'tv_race'", TextView.class);
    target.tv_more_trip = Utils.findRequiredViewAsType(source, R.id.tv_more_trip, "field 'tv_more_trip'", TextView.class);
    target.nearview = Utils.findRequiredViewAsType(source, R.id.nearview, "field 'nearview'", NearRaceServiceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexTripFragment target = this.target;
    // A second unbind fails instead of passing silently. The target is cleared first, so the check
    // trips on any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views after its layout is gone.
    target.sv = null;
    target.ll_main = null;
    target.rl_trip = null;
    target.fl_notify = null;
    target.fl_go = null;
    target.fl_loc = null;
    target.fl_tel = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_race = null;
    target.tv_more_trip = null;
    target.nearview = null;
  }
}

/*
 * Links each annotated field of RaceDetailActivity to the view with the matching id, and clears
 * those links again on unbind. Binding searches a given root view, or the activity window's decor
 * view when no root is passed. Utils.findRequiredViewAsType fails with an error that names the
 * field if a view is missing or has the wrong type.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.ScaleRelativeLayout;
import com.alpha.knight.view.UnSlideScrollView;

import me.relex.circleindicator.CircleIndicator;

public class RaceDetailActivity_ViewBinding implements Unbinder {
  private RaceDetailActivity target;

  @UiThread
  public RaceDetailActivity_ViewBinding(RaceDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RaceDetailActivity_ViewBinding(RaceDetailActivity target, View source) {
    this.target = target;

    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", UnSlideScrollView.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", ScaleRelativeLayout.class);
    target.picturePlayer = Utils.findRequiredViewAsType(source, R.id.viewPlayer, "field 'picturePlayer'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.tv_vote = Utils.findRequiredViewAsType(source, R.id.tv_vote, "field 'tv_vote'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.tv_raiders = Utils.findRequiredViewAsType(source, R.id.tv_raiders, "field 'tv_raiders'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RaceDetailActivity target = this.target;
    // Clearing target makes a second unbind fail here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.sv = null;
    target.layout_top = null;
    target.picturePlayer = null;
    target.indicator = null;
    target.tv_vote = null;
    target.tv_time = null;
    target.tv_phone = null;
    target.tv_location = null;
    target.tv_introduce = null;
    target.tv_raiders = null;
  }
}

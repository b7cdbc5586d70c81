/*
 * Assigns the activity's annotated view fields by looking up each view ID under a root view and
 * checking its type. unbind sets them all back to null. The one-argument constructor uses the
 * window's decor view as the root, so setContentView must already have run.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class IntegralMineActivity_ViewBinding implements Unbinder {
  private IntegralMineActivity target;

  @UiThread
  public IntegralMineActivity_ViewBinding(IntegralMineActivity target) {
    // Delegates to the two-argument constructor, with the decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralMineActivity_ViewBinding(IntegralMineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing or the view has the wrong class, naming
    // the field in the message.
    target.rlc = Utils.findRequiredViewAsType(source, R.id.rlc, "field 'rlc'", RecyclerView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.ll_market = Utils.findRequiredViewAsType(source, R.id.ll_market, "field 'll_market'", LinearLayout.class);
    target.tv_publish_dyna = Utils.findRequiredViewAsType(source, R.id.tv_publish_dyna, "field 'tv_publish_dyna'", TextView.class);
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
    target.tv_done_ziliao = Utils.findRequiredViewAsType(source, R.id.tv_done_ziliao, "field 'tv_done_ziliao'", TextView.class);
    target.tv_no1 = Utils.findRequiredViewAsType(source, R.id.tv_no1, "field 'tv_no1'", TextView.class);
    target.tv_no2 = Utils.findRequiredViewAsType(source, R.id.tv_no2, "field 'tv_no2'", TextView.class);
    target.tv_no3 = Utils.findRequiredViewAsType(source, R.id.tv_no3, "field 'tv_no3'", TextView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.view_1 = Utils.findRequiredViewAsType(source, R.id.view_1, "field 'view_1'", FrameLayout.class);
    target.view_2 = Utils.findRequiredViewAsType(source, R.id.view_2, "field 'view_2'", FrameLayout.class);
    target.view_3 = Utils.findRequiredViewAsType(source, R.id.view_3, "field 'view_3'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralMineActivity target = this.target;
    // unbind works only once, and a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlc = null;
    target.appbar = null;
    target.ll_market = null;
    target.tv_publish_dyna = null;
    target.tv_record = null;
    target.tv_done_ziliao = null;
    target.tv_no1 = null;
    target.tv_no2 = null;
    target.tv_no3 = null;
    target.tv_integral = null;
    target.tv_title = null;
    target.view_1 = null;
    target.view_2 = null;
    target.view_3 = null;
  }
}

/*
 * Fills the four bound view fields of ExpoTypeListActivity from its view tree and clears them on
 * unbind. Unbinding also drops the stored activity, so unbind can run only once.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import me.relex.circleindicator.CircleIndicator;

public class ExpoTypeListActivity_ViewBinding implements Unbinder {
  private ExpoTypeListActivity target;

  @UiThread
  public ExpoTypeListActivity_ViewBinding(ExpoTypeListActivity target) {
    // Uses the window's decor view as the search root, so it finds the views only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpoTypeListActivity_ViewBinding(ExpoTypeListActivity target, View source) {
    this.target = target;

    // Each field is looked up by id and checked against the expected type; a missing or mistyped
    // view raises an error naming the field.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeLayout'", SwipeRefreshMoreLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.picturePlayer = Utils.findRequiredViewAsType(source, R.id.viewPlayer, "field 'picturePlayer'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpoTypeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
    target.picturePlayer = null;
    target.indicator = null;
  }
}

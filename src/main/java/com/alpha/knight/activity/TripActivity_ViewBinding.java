/*
 * Butterknife binding for TripActivity. It finds the swipe layout, the list and the empty layout
 * by id and stores them in the activity's fields. When given only the activity, it searches from
 * the window's decor view. unbind nulls the fields and throws if it is called a second time.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

public class TripActivity_ViewBinding implements Unbinder {
  private TripActivity target;

  @UiThread
  public TripActivity_ViewBinding(TripActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripActivity_ViewBinding(TripActivity target, View source) {
    this.target = target;

    // The id swipeRl fills the field swipeLayout. A missing view, or one that is not a
    // SwipeRefreshMoreLayout, makes findRequiredViewAsType throw.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeLayout'", SwipeRefreshMoreLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
    target.layout_empty = null;
  }
}

/*
 * Finds four views under a root view and assigns them to fields of CourseKkListActivity, and
 * unbind clears them again. The one-argument constructor uses the window's decor view as the root,
 * so the layout must already be set. Each lookup throws if its id is missing or the view has the
 * wrong class.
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
import com.alpha.knight.view.VerticalScrollRecyclerView;

public class CourseKkListActivity_ViewBinding implements Unbinder {
  private CourseKkListActivity target;

  @UiThread
  public CourseKkListActivity_ViewBinding(CourseKkListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseKkListActivity_ViewBinding(CourseKkListActivity target, View source) {
    this.target = target;

    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", LinearLayout.class);
    // The view with id swipeRl is stored in the field swipeLayout.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeLayout'", SwipeRefreshMoreLayout.class);
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", RecyclerView.class);
    // The check requires the view under recyclerView to be a VerticalScrollRecyclerView, which is
    // stricter than the plain RecyclerView used for rv_data.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VerticalScrollRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseKkListActivity target = this.target;
    // A second unbind throws here because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_main = null;
    target.swipeLayout = null;
    target.rv_data = null;
    target.recyclerView = null;
  }
}

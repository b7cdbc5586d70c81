/*
 * Finds the three views that PicturesHorseActivity uses by their ids in a root view and stores
 * them in its fields. unbind clears those fields and can be called only once.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class PicturesHorseActivity_ViewBinding implements Unbinder {
  private PicturesHorseActivity target;

  @UiThread
  public PicturesHorseActivity_ViewBinding(PicturesHorseActivity target) {
    // With no root given, the activity's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicturesHorseActivity_ViewBinding(PicturesHorseActivity target, View source) {
    this.target = target;

    // Finds the view by id and casts it to the field type, failing at once if the view is absent.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicturesHorseActivity target = this.target;
    // A second unbind throws, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.tabLayout = null;
    target.rv = null;
  }
}

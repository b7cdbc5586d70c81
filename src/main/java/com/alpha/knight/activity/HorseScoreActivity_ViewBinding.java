/*
 * Binds the activity's ListView and SwipeRefreshMoreLayout by id and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set, as onCreate does before ButterKnife.bind.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

public class HorseScoreActivity_ViewBinding implements Unbinder {
  private HorseScoreActivity target;

  @UiThread
  public HorseScoreActivity_ViewBinding(HorseScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HorseScoreActivity_ViewBinding(HorseScoreActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.swipeRl = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeRl'", SwipeRefreshMoreLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorseScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before the fields are cleared makes a second unbind throw at the null check
    // above.
    this.target = null;

    target.listView = null;
    target.swipeRl = null;
  }
}

package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alpha.knight.R;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

public class AvailableRaceActivity_ViewBinding implements Unbinder {
  private AvailableRaceActivity target;

  @UiThread
  public AvailableRaceActivity_ViewBinding(AvailableRaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvailableRaceActivity_ViewBinding(AvailableRaceActivity target, View source) {
    this.target = target;

    target.swipeRl = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeRl'", SwipeRefreshMoreLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvailableRaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRl = null;
    target.recyclerView = null;
  }
}

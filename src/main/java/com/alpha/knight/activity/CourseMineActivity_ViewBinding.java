package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alpha.knight.R;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

public class CourseMineActivity_ViewBinding implements Unbinder {
  private CourseMineActivity target;

  @UiThread
  public CourseMineActivity_ViewBinding(CourseMineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseMineActivity_ViewBinding(CourseMineActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRl = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeRl'", SwipeRefreshMoreLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRl = null;
  }
}

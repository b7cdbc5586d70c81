package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alpha.knight.R;

public class LocalPicActivity_ViewBinding implements Unbinder {
  private LocalPicActivity target;

  @UiThread
  public LocalPicActivity_ViewBinding(LocalPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalPicActivity_ViewBinding(LocalPicActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

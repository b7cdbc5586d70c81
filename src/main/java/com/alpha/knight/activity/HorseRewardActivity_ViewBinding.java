package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alpha.knight.R;

public class HorseRewardActivity_ViewBinding implements Unbinder {
  private HorseRewardActivity target;

  @UiThread
  public HorseRewardActivity_ViewBinding(HorseRewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HorseRewardActivity_ViewBinding(HorseRewardActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorseRewardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

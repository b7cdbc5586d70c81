package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alpha.knight.R;

public class HotActvityActivity_ViewBinding implements Unbinder {
  private HotActvityActivity target;

  @UiThread
  public HotActvityActivity_ViewBinding(HotActvityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotActvityActivity_ViewBinding(HotActvityActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotActvityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
  }
}

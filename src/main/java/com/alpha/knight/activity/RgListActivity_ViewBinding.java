package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alpha.knight.R;

public class RgListActivity_ViewBinding implements Unbinder {
  private RgListActivity target;

  @UiThread
  public RgListActivity_ViewBinding(RgListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RgListActivity_ViewBinding(RgListActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RgListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}

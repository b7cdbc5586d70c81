/*
 * Binds the two views of a RyListActivity to its fields by looking each up by id under a root
 * view, and clears them again on unbind. The one-argument constructor uses the window's decor view
 * as that root, so it needs the content view to be set already.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.MyListView;

public class RyListActivity_ViewBinding implements Unbinder {
  private RyListActivity target;

  @UiThread
  public RyListActivity_ViewBinding(RyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RyListActivity_ViewBinding(RyListActivity target, View source) {
    this.target = target;

    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", FrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RyListActivity target = this.target;
    // Only one unbind is allowed: the first call nulls target, so a second call ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_top = null;
    target.listView = null;
  }
}

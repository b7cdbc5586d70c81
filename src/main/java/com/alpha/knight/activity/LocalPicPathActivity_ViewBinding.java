/*
 * Binds LocalPicPathActivity's listview field to the ListView with id listView, looked up from a
 * given root view or from the activity's window decor view. unbind nulls the field and clears the
 * target, so a second call throws IllegalStateException.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class LocalPicPathActivity_ViewBinding implements Unbinder {
  private LocalPicPathActivity target;

  @UiThread
  public LocalPicPathActivity_ViewBinding(LocalPicPathActivity target) {
    // Uses the whole window's view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalPicPathActivity_ViewBinding(LocalPicPathActivity target, View source) {
    this.target = target;

    // Fails at bind time if the id is absent or the view is not a ListView.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPicPathActivity target = this.target;
    // target is cleared below, so a repeated unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}

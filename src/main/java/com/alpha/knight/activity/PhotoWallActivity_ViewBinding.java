/*
 * Binds PhotoWallActivity's swipe layout, list and empty-text view by id, and clears them again on
 * unbind.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

public class PhotoWallActivity_ViewBinding implements Unbinder {
  private PhotoWallActivity target;

  @UiThread
  public PhotoWallActivity_ViewBinding(PhotoWallActivity target) {
    // Looks the views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoWallActivity_ViewBinding(PhotoWallActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when a view is missing or of another type,
    // naming the field in its message.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeLayout'", SwipeRefreshMoreLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoWallActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
    target.tv_empty = null;
  }
}

/*
 * Fills six fields of PicturesPersonalActivity with views found by id under a root view: the swipe
 * layout, the moving cover image, the grid, the scroll view and two linear layouts. Each lookup is
 * required and typed, so a layout that lacks one of these ids or holds the wrong type fails when
 * the binding is made. unbind reverses this once.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.MyGridView;
import com.alpha.knight.view.MyScrollView;
import com.alpha.knight.view.movingimageview.MovingImageView;

public class PicturesPersonalActivity_ViewBinding implements Unbinder {
  private PicturesPersonalActivity target;

  @UiThread
  public PicturesPersonalActivity_ViewBinding(PicturesPersonalActivity target) {
    // The activity's decor view is the search root, so setContentView has to run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicturesPersonalActivity_ViewBinding(PicturesPersonalActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the text so that a missing or mistyped view can be reported
    // against it.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", MovingImageView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", MyScrollView.class);
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", LinearLayout.class);
    target.layout_no_cover = Utils.findRequiredViewAsType(source, R.id.layout_no_cover, "field 'layout_no_cover'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicturesPersonalActivity target = this.target;
    // Guards against clearing twice: target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views after unbind.
    target.swipeLayout = null;
    target.img_cover = null;
    target.gridView = null;
    target.sv = null;
    target.layout_main = null;
    target.layout_no_cover = null;
  }
}

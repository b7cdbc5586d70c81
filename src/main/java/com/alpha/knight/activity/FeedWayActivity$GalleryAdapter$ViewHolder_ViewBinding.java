package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class FeedWayActivity$GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedWayActivity.GalleryAdapter.ViewHolder target;

  @UiThread
  public FeedWayActivity$GalleryAdapter$ViewHolder_ViewBinding(
      FeedWayActivity.GalleryAdapter.ViewHolder target, View source) {
    this.target = target;

    // The field is named tv1 while the layout id is tv_1; the message string passed along names
    // the field, not the id.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedWayActivity.GalleryAdapter.ViewHolder target = this.target;
    // Target is cleared before the fields, so a repeated unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv_3 = null;
    target.ll = null;
    target.fl = null;
    target.iv = null;
  }
}

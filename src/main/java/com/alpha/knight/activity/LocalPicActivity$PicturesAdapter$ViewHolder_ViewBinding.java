/*
 * Binds a picture cell's two ImageViews, img and img_select, to a
 * LocalPicActivity.PicturesAdapter.ViewHolder by looking them up in the given item view by id.
 * unbind nulls both fields and clears the stored target, so a second call throws
 * IllegalStateException.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class LocalPicActivity$PicturesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocalPicActivity.PicturesAdapter.ViewHolder target;

  @UiThread
  public LocalPicActivity$PicturesAdapter$ViewHolder_ViewBinding(LocalPicActivity.PicturesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view is not an ImageView, instead
    // of leaving a null field.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.img_select = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'img_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPicActivity.PicturesAdapter.ViewHolder target = this.target;
    // target is cleared below, so calling unbind twice reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.img_select = null;
  }
}

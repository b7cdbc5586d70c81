/*
 * Butterknife binding for a TravelListActivity row holder. The constructor finds the image, title
 * and price views in the row view and assigns them to the holder, and unbind clears them, throwing
 * if it is called twice.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class TravelListActivity$MyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TravelListActivity.MyAdapter.MyViewHolder target;

  @UiThread
  public TravelListActivity$MyAdapter$MyViewHolder_ViewBinding(
      TravelListActivity.MyAdapter.MyViewHolder target, View source) {
    // There is no one-argument constructor here. The holder passes its own item view as source.
    this.target = target;

    target.image_big = Utils.findRequiredViewAsType(source, R.id.image_big, "field 'image_big'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelListActivity.MyAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails the check above.
    this.target = null;

    target.image_big = null;
    target.tv_title = null;
    target.tv_price = null;
  }
}

/*
 * Fills the eight public view fields of one summer-camp list row from the row's root view, and
 * clears them again on unbind. The constructor looks up each view by id in the row layout. unbind
 * nulls the same fields and drops the holder reference, so each binding instance is unbound at
 * most once.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class SummerCampListActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, and the null marks the binding as finished.
   */
  private SummerCampListActivity.MyAdapter.ViewHolder target;

  @UiThread
  public SummerCampListActivity$MyAdapter$ViewHolder_ViewBinding(
      SummerCampListActivity.MyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the row layout or if the view has a
    // different type. The layout ids and the holder field types must therefore stay in step.
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.image_big = Utils.findRequiredViewAsType(source, R.id.image_big, "field 'image_big'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // The divider is bound as a plain View because only its visibility is changed.
    target.divide = Utils.findRequiredView(source, R.id.divide, "field 'divide'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SummerCampListActivity.MyAdapter.ViewHolder target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_icon = null;
    target.image_big = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_type = null;
    target.tv_distance = null;
    target.ll = null;
    target.divide = null;
  }
}

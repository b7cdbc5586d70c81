/*
 * Copies the seven views of one course list row into the matching fields of a
 * CourseMineActivity.CourseAdapter.ViewHolder, and clears them again later. The constructor looks
 * up each view by id under the row's root view. Butter Knife's Utils requires that each view
 * exists and has the stated type. unbind then nulls every field, and it works only once for each
 * binding.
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

public class CourseMineActivity$CourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private CourseMineActivity.CourseAdapter.ViewHolder target;

  @UiThread
  public CourseMineActivity$CourseAdapter$ViewHolder_ViewBinding(
      CourseMineActivity.CourseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.layout_joining = Utils.findRequiredViewAsType(source, R.id.layout_joining, "field 'layout_joining'", LinearLayout.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    target.tv_system = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'tv_system'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMineActivity.CourseAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tv_title = null;
    target.tv_status = null;
    target.layout_joining = null;
    target.tv_class = null;
    target.img_state = null;
    target.tv_system = null;
  }
}

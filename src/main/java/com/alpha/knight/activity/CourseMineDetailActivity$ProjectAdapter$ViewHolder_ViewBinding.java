/*
 * Butter Knife view binding for the project list's ViewHolder. The constructor finds the title,
 * value and arrow views in the item view by id and assigns them to the holder's fields, and unbind
 * clears them again.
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

public class CourseMineDetailActivity$ProjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseMineDetailActivity.ProjectAdapter.ViewHolder target;

  @UiThread
  public CourseMineDetailActivity$ProjectAdapter$ViewHolder_ViewBinding(CourseMineDetailActivity.ProjectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.img_arrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'img_arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMineDetailActivity.ProjectAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_value = null;
    target.img_arrow = null;
  }
}

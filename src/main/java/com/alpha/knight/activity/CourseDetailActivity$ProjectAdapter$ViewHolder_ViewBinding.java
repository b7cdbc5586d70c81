package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alpha.knight.R;

public class CourseDetailActivity$ProjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseDetailActivity.ProjectAdapter.ViewHolder target;

  @UiThread
  public CourseDetailActivity$ProjectAdapter$ViewHolder_ViewBinding(CourseDetailActivity.ProjectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity.ProjectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}

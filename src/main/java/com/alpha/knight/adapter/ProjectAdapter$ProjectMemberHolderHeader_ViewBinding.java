/*
 * Binds the sticky-header holder's tv_member field to its view through ButterKnife. The
 * constructor throws if R.id.tv_member is missing or is not a TextView. unbind clears the field
 * once, and any later call throws IllegalStateException because the target reference is nulled
 * first.
 */
package com.alpha.knight.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class ProjectAdapter$ProjectMemberHolderHeader_ViewBinding implements Unbinder {
  private ProjectAdapter.ProjectMemberHolderHeader target;

  @UiThread
  public ProjectAdapter$ProjectMemberHolderHeader_ViewBinding(ProjectAdapter.ProjectMemberHolderHeader target,
      View source) {
    this.target = target;

    target.tv_member = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tv_member'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectAdapter.ProjectMemberHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_member = null;
  }
}

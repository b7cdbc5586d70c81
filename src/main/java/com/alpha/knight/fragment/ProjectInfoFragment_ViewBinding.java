/*
 * Connects the fragment's five view fields to views found by id in the inflated layout, and clears
 * them again on unbind. The constructor needs each id to exist with the expected type, and unbind
 * may run only once.
 */
package com.alpha.knight.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class ProjectInfoFragment_ViewBinding implements Unbinder {
  private ProjectInfoFragment target;

  @UiThread
  public ProjectInfoFragment_ViewBinding(ProjectInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type; the quoted field
    // name is used in that error message.
    target.vtl_catogray = Utils.findRequiredViewAsType(source, R.id.vtl_catogray, "field 'vtl_catogray'", VerticalTabLayout.class);
    target.rv_reserve_goods = Utils.findRequiredViewAsType(source, R.id.rv_reserve_goods, "field 'rv_reserve_goods'", RecyclerView.class);
    target.ll_project = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'll_project'", RelativeLayout.class);
    target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
    target.tv_join_member = Utils.findRequiredViewAsType(source, R.id.tv_join_member, "field 'tv_join_member'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ProjectInfoFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vtl_catogray = null;
    target.rv_reserve_goods = null;
    target.ll_project = null;
    target.rl_loading = null;
    target.tv_join_member = null;
  }
}

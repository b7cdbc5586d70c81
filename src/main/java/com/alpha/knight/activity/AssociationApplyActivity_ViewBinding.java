/*
 * Binds AssociationApplyActivity's scroll view, two RecyclerViews, two SuperEditText fields and an
 * AutoButtonView by id, and clears them on unbind. The one-argument constructor searches the
 * activity window's decor view. Every lookup is required, so a missing id or a wrong widget type
 * fails during construction.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.SuperEditText;

public class AssociationApplyActivity_ViewBinding implements Unbinder {
  private AssociationApplyActivity target;

  @UiThread
  public AssociationApplyActivity_ViewBinding(AssociationApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssociationApplyActivity_ViewBinding(AssociationApplyActivity target, View source) {
    this.target = target;

    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.rv_as_type = Utils.findRequiredViewAsType(source, R.id.rv_as_type, "field 'rv_as_type'", RecyclerView.class);
    target.rv_as_year = Utils.findRequiredViewAsType(source, R.id.rv_as_year, "field 'rv_as_year'", RecyclerView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", SuperEditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", SuperEditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", AutoButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssociationApplyActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The six fields set in the constructor are released here in the same order.
    target.sv = null;
    target.rv_as_type = null;
    target.rv_as_year = null;
    target.et_name = null;
    target.et_address = null;
    target.btn_submit = null;
  }
}

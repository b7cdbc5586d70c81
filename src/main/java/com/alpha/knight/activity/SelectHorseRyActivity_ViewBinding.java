/*
 * Binds the select-horse screen's list, pay button, outer layout and tab bar into the activity's
 * fields by resource id, and clears them again on unbind. The one-argument constructor searches
 * the window's decor view, so it needs the content view to be set first.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class SelectHorseRyActivity_ViewBinding implements Unbinder {
  private SelectHorseRyActivity target;

  @UiThread
  public SelectHorseRyActivity_ViewBinding(SelectHorseRyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectHorseRyActivity_ViewBinding(SelectHorseRyActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class fails here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectHorseRyActivity target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.btn_pay = null;
    target.ll_all = null;
    target.tabLayout = null;
  }
}

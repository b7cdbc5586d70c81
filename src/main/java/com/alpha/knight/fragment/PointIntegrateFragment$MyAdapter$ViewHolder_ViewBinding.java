/*
 * ButterKnife binding for one point-record row. The constructor looks up five views by id in the
 * row and stores them in the holder's fields; unbind clears those fields and the holder reference,
 * and a second unbind throws IllegalStateException.
 */
package com.alpha.knight.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class PointIntegrateFragment$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PointIntegrateFragment.MyAdapter.ViewHolder target;

  @UiThread
  public PointIntegrateFragment$MyAdapter$ViewHolder_ViewBinding(PointIntegrateFragment.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class; the
    // field description appears in that error message.
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    target.tv_miles = Utils.findRequiredViewAsType(source, R.id.tv_miles, "field 'tv_miles'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointIntegrateFragment.MyAdapter.ViewHolder target = this.target;
    // The holder reference being null is how a second unbind call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_root = null;
    target.tv_add = null;
    target.tv_miles = null;
    target.tv_point = null;
    target.tv_data = null;
  }
}

/*
 * Binds IndexTxFragment's rv_tx field to the view with id rv, and clears it on unbind. The field
 * name differs from the id, and the error message uses the field name. A second unbind throws
 * IllegalStateException.
 */
package com.alpha.knight.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class IndexTxFragment_ViewBinding implements Unbinder {
  private IndexTxFragment target;

  @UiThread
  public IndexTxFragment_ViewBinding(IndexTxFragment target, View source) {
    this.target = target;

    target.rv_tx = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_tx'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexTxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_tx = null;
  }
}

/*
 * Connects IndexImageFragment's rv_image field to the R.id.rv RecyclerView in the given root view,
 * and clears it in unbind. unbind works only once: it nulls target first, so a second call throws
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

public class IndexImageFragment_ViewBinding implements Unbinder {
  private IndexImageFragment target;

  @UiThread
  public IndexImageFragment_ViewBinding(IndexImageFragment target, View source) {
    this.target = target;

    target.rv_image = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_image'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_image = null;
  }
}

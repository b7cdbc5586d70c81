/*
 * Binds the RecyclerView field of CouponsChooseActivity and routes taps on the R.id.finish view to
 * its click method, which finishes the activity. The one-argument constructor searches the
 * window's decor view. unbind nulls the field, removes the listener, and may run only once.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class CouponsChooseActivity_ViewBinding implements Unbinder {
  private CouponsChooseActivity target;

  /**
   * The finish view, kept so unbind can remove its click listener.
   */
  private View view2131296600;

  @UiThread
  public CouponsChooseActivity_ViewBinding(CouponsChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponsChooseActivity_ViewBinding(final CouponsChooseActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.finish, "method 'click'");
    view2131296600 = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before the first one has been
    // handled, so a double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    view2131296600.setOnClickListener(null);
    view2131296600 = null;
  }
}

/*
 * Fills the eight view fields of TraceGoActivity from its layout and empties them on unbind, as
 * ButterKnife.bind(this) in onCreate requires. The lookups run once, so setContentView must
 * already have been called when binding happens.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class TraceGoActivity_ViewBinding implements Unbinder {
  private TraceGoActivity target;

  @UiThread
  public TraceGoActivity_ViewBinding(TraceGoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found, the toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TraceGoActivity_ViewBinding(TraceGoActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here with an exception that carries the
    // field description, so a layout change shows up at startup rather than as a later null.
    target.tv_anshi = Utils.findRequiredViewAsType(source, R.id.tv_anshi, "field 'tv_anshi'", TextView.class);
    target.tv_total_miles = Utils.findRequiredViewAsType(source, R.id.tv_total_miles, "field 'tv_total_miles'", TextView.class);
    target.tv_total_counts = Utils.findRequiredViewAsType(source, R.id.tv_total_counts, "field 'tv_total_counts'", TextView.class);
    target.tv_grade_detail = Utils.findRequiredViewAsType(source, R.id.tv_grade_detail, "field 'tv_grade_detail'", TextView.class);
    target.ll_grade = Utils.findRequiredViewAsType(source, R.id.ll_grade, "field 'll_grade'", LinearLayout.class);
    target.iv_commonweal = Utils.findRequiredViewAsType(source, R.id.iv_commonweal, "field 'iv_commonweal'", ImageView.class);
    target.recyclerView_trace = Utils.findRequiredViewAsType(source, R.id.recyclerView_trace, "field 'recyclerView_trace'", RecyclerView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceGoActivity target = this.target;
    // Guards against a double unbind; the target is detached before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_anshi = null;
    target.tv_total_miles = null;
    target.tv_total_counts = null;
    target.tv_grade_detail = null;
    target.ll_grade = null;
    target.iv_commonweal = null;
    target.recyclerView_trace = null;
    target.fab = null;
  }
}

/*
 * Connects each @BindView field of TraceScoreActivity to its view, looked up by id under a source
 * view, and clears the fields again on unbind. Utils.findRequiredViewAsType throws when an id is
 * missing or the view has a different type, so the layout must contain all eighteen views. unbind
 * nulls every field and drops the target, and a second call throws.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.ScaleImageView;
import com.alpha.knight.view.VerticalScrollView;
import com.amap.api.maps.TextureMapView;
import com.melnykov.fab.FloatingActionButton;

public class TraceScoreActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private TraceScoreActivity target;

  @UiThread
  public TraceScoreActivity_ViewBinding(TraceScoreActivity target) {
    // For an activity the lookup root is its window's decor view, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TraceScoreActivity_ViewBinding(TraceScoreActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised for a missing or wrongly typed view.
    target.fl_root = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
    target.tv_0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv_0'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
    target.ll_project = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'll_project'", LinearLayout.class);
    target.ll_iv = Utils.findRequiredViewAsType(source, R.id.ll_iv, "field 'll_iv'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", VerticalScrollView.class);
    target.iv_project = Utils.findRequiredViewAsType(source, R.id.iv_project, "field 'iv_project'", ImageView.class);
    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", TextView.class);
    target.tv_raceName = Utils.findRequiredViewAsType(source, R.id.tv_raceName, "field 'tv_raceName'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ScaleImageView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ScaleImageView.class);
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ScaleImageView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceScoreActivity target = this.target;
    // Unbinding twice is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the views be collected even if the activity object is still
    // referenced.
    target.fl_root = null;
    target.tv_0 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.mapView = null;
    target.ll_project = null;
    target.ll_iv = null;
    target.sv = null;
    target.iv_project = null;
    target.tv_project_name = null;
    target.tv_raceName = null;
    target.tv_order_time = null;
    target.tv_content = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.fab = null;
  }
}

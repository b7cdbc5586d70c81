/*
 * Butterknife binding for TraceScoreMapActivity. It finds the six annotated views by id under a
 * root view and stores them in the activity's fields, and unbind nulls them again.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.amap.api.maps.MapView;

public class TraceScoreMapActivity_ViewBinding implements Unbinder {
  private TraceScoreMapActivity target;

  @UiThread
  public TraceScoreMapActivity_ViewBinding(TraceScoreMapActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TraceScoreMapActivity_ViewBinding(TraceScoreMapActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type. The quoted field name appears in that error.
    target.tv_0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv_0'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceScoreMapActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_0 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.mapView = null;
    target.sv = null;
  }
}

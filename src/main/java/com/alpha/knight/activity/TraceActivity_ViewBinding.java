package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alpha.knight.R;
import com.amap.api.maps.MapView;

public class TraceActivity_ViewBinding implements Unbinder {
  private TraceActivity target;

  @UiThread
  public TraceActivity_ViewBinding(TraceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TraceActivity_ViewBinding(TraceActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tv_startTrace = Utils.findRequiredViewAsType(source, R.id.tv_startTrace, "field 'tv_startTrace'", TextView.class);
    target.tv_stopTrace = Utils.findRequiredViewAsType(source, R.id.tv_stopTrace, "field 'tv_stopTrace'", TextView.class);
    target.iv_locate = Utils.findRequiredViewAsType(source, R.id.iv_locate, "field 'iv_locate'", ImageView.class);
    target.ll_up = Utils.findRequiredViewAsType(source, R.id.ll_up, "field 'll_up'", LinearLayout.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_location_info = Utils.findRequiredViewAsType(source, R.id.tv_location_info, "field 'tv_location_info'", TextView.class);
    target.tv_trace_time = Utils.findRequiredViewAsType(source, R.id.tv_trace_time, "field 'tv_trace_time'", TextView.class);
    target.ll_startTrace = Utils.findRequiredViewAsType(source, R.id.ll_startTrace, "field 'll_startTrace'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tv_startTrace = null;
    target.tv_stopTrace = null;
    target.iv_locate = null;
    target.ll_up = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv_count = null;
    target.tv_location_info = null;
    target.tv_trace_time = null;
    target.ll_startTrace = null;
  }
}

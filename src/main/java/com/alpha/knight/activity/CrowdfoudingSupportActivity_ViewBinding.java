/*
 * Binds the activity's nine header and list views by id and clears them on unbind. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any given root. Eight views are type-checked against their field types; the divider line is
 * fetched as a plain View.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.HorizontalProgressBarWithNumber;
import com.alpha.knight.view.VerticalScrollView;

public class CrowdfoudingSupportActivity_ViewBinding implements Unbinder {
    private CrowdfoudingSupportActivity target;

    @UiThread
    public CrowdfoudingSupportActivity_ViewBinding(CrowdfoudingSupportActivity target) {
        // Searches the whole window, so it only finds the views after setContentView has run, as
        // in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CrowdfoudingSupportActivity_ViewBinding(CrowdfoudingSupportActivity target, View source) {
        this.target = target;

        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView
                .class);
        target.tvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'tvProvider'", TextView
                .class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", HorizontalProgressBarWithNumber
                .class);
        target.tvMubiao = Utils.findRequiredViewAsType(source, R.id.tv_mubiao, "field 'tvMubiao'", TextView.class);
        target.tvYichou = Utils.findRequiredViewAsType(source, R.id.tv_yichou, "field 'tvYichou'", TextView.class);
        target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", VerticalScrollView.class);
        // Fetched without a type check because the field is declared as a plain View.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CrowdfoudingSupportActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProgress = null;
        target.tvProvider = null;
        target.tvTime = null;
        target.pb = null;
        target.tvMubiao = null;
        target.tvYichou = null;
        target.rlv = null;
        target.sv = null;
        target.line = null;
    }
}

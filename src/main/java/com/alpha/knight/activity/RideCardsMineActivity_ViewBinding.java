/*
 * Connects RideCardsMineActivity to its layout. The constructors look up the pager, indicator and
 * root views by id in a source view and store them in the activity's fields, and unbind sets those
 * fields back to null.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.pixplicity.multiviewpager.MultiViewPager;

import me.relex.circleindicator.CircleIndicator;

public class RideCardsMineActivity_ViewBinding implements Unbinder {
    private RideCardsMineActivity target;

    @UiThread
    public RideCardsMineActivity_ViewBinding(RideCardsMineActivity target) {
        // When no source view is given, the window's decor view is searched, so setContentView
        // must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RideCardsMineActivity_ViewBinding(RideCardsMineActivity target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", MultiViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RideCardsMineActivity target = this.target;
        // target is cleared before the fields, so a second unbind call fails this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.indicator = null;
        target.root = null;
    }
}

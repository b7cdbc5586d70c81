/*
 * Finds each bound view of a MainIndexFragment by id under the given root view and assigns it to
 * the matching field; findRequiredViewAsType fails when a view is missing or has the wrong type.
 * unbind later clears the same fields in the same order.
 */
package com.alpha.knight.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.ArcProgress;

public class MainIndexFragment_ViewBinding implements Unbinder {
    /**
     * Held only from construction until unbind, where it is cleared.
     */
    private MainIndexFragment target;

    @UiThread
    public MainIndexFragment_ViewBinding(MainIndexFragment target, View source) {
        this.target = target;

        // The quoted field name is used in the error message when the lookup fails.
        target.swipeRl = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeRl'", SwipeRefreshLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.smooth_app_bar_layout, "field 'appbar'", AppBarLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.layout_anshi = Utils.findRequiredViewAsType(source, R.id.layout_anshi, "field 'layout_anshi'", RelativeLayout.class);
        target.rl_tab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rl_tab'", RelativeLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ArcProgress.class);
        target.tv_anshi = Utils.findRequiredViewAsType(source, R.id.tv_anshi, "field 'tv_anshi'", TextView.class);
        target.tv_anshi2 = Utils.findRequiredViewAsType(source, R.id.tv_anshi2, "field 'tv_anshi2'", TextView.class);
        target.tv_grade_detail = Utils.findRequiredViewAsType(source, R.id.tv_grade_detail, "field 'tv_grade_detail'", TextView.class);
        target.tv_go = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tv_go'", TextView.class);
        target.tv_level1 = Utils.findRequiredViewAsType(source, R.id.tv_level1, "field 'tv_level1'", TextView.class);
        target.tv_level2 = Utils.findRequiredViewAsType(source, R.id.tv_level2, "field 'tv_level2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainIndexFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the fragment's references to the view tree, so it holds no
        // views after unbind.
        target.swipeRl = null;
        target.appbar = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.layout_anshi = null;
        target.rl_tab = null;
        target.progress = null;
        target.tv_anshi = null;
        target.tv_anshi2 = null;
        target.tv_grade_detail = null;
        target.tv_go = null;
        target.tv_level1 = null;
        target.tv_level2 = null;
    }
}

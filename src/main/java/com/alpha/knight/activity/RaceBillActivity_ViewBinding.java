/*
 * Looks up each view field of RaceBillActivity by its layout id in a root view and assigns it,
 * then clears those fields again on unbind. The one-argument constructor uses the activity
 * window's decor view as the root, so it can only run after the content view is set. Each lookup
 * is required, so the layout must contain every listed id with a matching view type.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

public class RaceBillActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind call; null afterwards marks the
     * bindings as released.
     */
    private RaceBillActivity target;

    @UiThread
    public RaceBillActivity_ViewBinding(RaceBillActivity raceBillActivity) {
        // Looks up views in the whole window, so setContentView must already have run, as it does
        // in RaceBillActivity.onCreate before ButterKnife.bind.
        this(raceBillActivity, raceBillActivity.getWindow().getDecorView());
    }

    @UiThread
    public RaceBillActivity_ViewBinding(RaceBillActivity raceBillActivity, View view) {
        this.target = raceBillActivity;
        // The description string names the field in the exception thrown when the id is missing or
        // the view has another type.
        raceBillActivity.rlc = Utils.findRequiredViewAsType(view, R.id.rlc, "field 'rlc'", RecyclerView.class);
        // The swipeRl id is bound to a SwipeRefreshMoreLayout, which the activity uses both for
        // refresh and as the loading view's container.
        raceBillActivity.swipeLayout = Utils.findRequiredViewAsType(view, R.id.swipeRl, "field 'swipeLayout'", SwipeRefreshMoreLayout.class);
        raceBillActivity.tv_upload = Utils.findRequiredViewAsType(view, R.id.tv_upload, "field 'tv_upload'", TextView.class);
        raceBillActivity.iv_head = Utils.findRequiredViewAsType(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
        raceBillActivity.tv_upload_notice = Utils.findRequiredViewAsType(view, R.id.tv_upload_notice, "field 'tv_upload_notice'", TextView.class);
        raceBillActivity.tv_upload_tip = Utils.findRequiredViewAsType(view, R.id.tv_upload_tip, "field 'tv_upload_tip'", TextView.class);
        raceBillActivity.tv_money = Utils.findRequiredViewAsType(view, R.id.tv_money, "field 'tv_money'", TextView.class);
        raceBillActivity.tv_build = Utils.findRequiredViewAsType(view, R.id.tv_build, "field 'tv_build'", TextView.class);
        raceBillActivity.tv_empty = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        raceBillActivity.ll_empty = Utils.findRequiredViewAsType(view, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        raceBillActivity.iv_back = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        raceBillActivity.btn_yy = Utils.findRequiredViewAsType(view, R.id.btn_yy, "field 'btn_yy'", AutoButtonView.class);
        raceBillActivity.btn_buy_vip = Utils.findRequiredViewAsType(view, R.id.btn_buy_vip, "field 'btn_buy_vip'", AutoButtonView.class);
        raceBillActivity.collapsing_toolbar = Utils.findRequiredViewAsType(view, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
        raceBillActivity.appbar = Utils.findRequiredViewAsType(view, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    }

    @CallSuper
    public void unbind() {
        RaceBillActivity raceBillActivity = this.target;
        if (raceBillActivity != null) {
            // The target is cleared first, so a repeated call takes the exception path below.
            this.target = null;
            raceBillActivity.rlc = null;
            raceBillActivity.swipeLayout = null;
            raceBillActivity.tv_upload = null;
            raceBillActivity.iv_head = null;
            raceBillActivity.tv_upload_notice = null;
            raceBillActivity.tv_upload_tip = null;
            raceBillActivity.tv_money = null;
            raceBillActivity.tv_build = null;
            raceBillActivity.tv_empty = null;
            raceBillActivity.ll_empty = null;
            raceBillActivity.iv_back = null;
            raceBillActivity.btn_yy = null;
            raceBillActivity.btn_buy_vip = null;
            raceBillActivity.collapsing_toolbar = null;
            raceBillActivity.appbar = null;
            return;
        }
        // Reached only when unbind is called more than once on the same binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}

/*
 * Connects RideCouponsActivity to its layout. The constructors look up root and the seven text
 * views by id in a source view, cast each one to LinearLayout or TextView and store it in the
 * activity's fields. unbind sets every one of those fields back to null and drops the activity
 * reference.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class RideCouponsActivity_ViewBinding implements Unbinder {
    private RideCouponsActivity target;

    @UiThread
    public RideCouponsActivity_ViewBinding(RideCouponsActivity target) {
        // When no source view is given, the activity window's decor view is searched, so
        // setContentView must already have run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RideCouponsActivity_ViewBinding(RideCouponsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType requires each id to be present in the source; the quoted field
        // name is the text it reports when a view is missing.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.tv_my_ride_card = Utils.findRequiredViewAsType(source, R.id.tv_my_ride_card, "field 'tv_my_ride_card'", TextView.class);
        target.tv_get_coupons = Utils.findRequiredViewAsType(source, R.id.tv_get_coupons, "field 'tv_get_coupons'", TextView.class);
        target.tv_send_coupons = Utils.findRequiredViewAsType(source, R.id.tv_send_coupons, "field 'tv_send_coupons'", TextView.class);
        target.tv_up_coupons = Utils.findRequiredViewAsType(source, R.id.tv_up_coupons, "field 'tv_up_coupons'", TextView.class);
        target.tv_down_coupons = Utils.findRequiredViewAsType(source, R.id.tv_down_coupons, "field 'tv_down_coupons'", TextView.class);
        target.tv_query_coupons = Utils.findRequiredViewAsType(source, R.id.tv_query_coupons, "field 'tv_query_coupons'", TextView.class);
        target.tv_use_coupons = Utils.findRequiredViewAsType(source, R.id.tv_use_coupons, "field 'tv_use_coupons'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RideCouponsActivity target = this.target;
        // target is cleared before the fields, so a second unbind call fails this check and throws
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.tv_my_ride_card = null;
        target.tv_get_coupons = null;
        target.tv_send_coupons = null;
        target.tv_up_coupons = null;
        target.tv_down_coupons = null;
        target.tv_query_coupons = null;
        target.tv_use_coupons = null;
    }
}

/*
 * Connects the views of the race detail cover screen to fields of RaceDetailCoverActivity and
 * later detaches them. The constructor looks up every listed id in a root view and assigns each
 * cast result straight into the activity's fields, so those fields must be visible to this
 * package. unbind sets the same fields back to null. The two steps must run in that order, once
 * each: unbind refuses to run when no target is held.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.MyGridView;
import com.alpha.knight.view.VerticalScrollView;
import com.melnykov.fab.FloatingActionButton;

import me.relex.circleindicator.CircleIndicator;

public class RaceDetailCoverActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. It is held only until unbind, which sets it to null and
     * uses that null as the already-unbound marker.
     */
    private RaceDetailCoverActivity target;

    /**
     * Use this form only once the activity's content view is set. It searches the window's decor
     * view, which contains the whole layout, so calling it before setContentView makes every
     * lookup fail.
     */
    @UiThread
    public RaceDetailCoverActivity_ViewBinding(RaceDetailCoverActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Source is the root to search. Ids are resolved only within its subtree, so a view outside it
     * cannot be found.
     */
    @UiThread
    public RaceDetailCoverActivity_ViewBinding(RaceDetailCoverActivity target, View source) {
        this.target = target;

        // Each lookup finds the id under source and casts it to the given class. A missing view,
        // or a view of another type, makes the library throw, and the quoted field text names the
        // field in that error. Lookups run in order, so the first failure stops the rest and
        // leaves the earlier fields already set.
        target.picturePlayer = Utils.findRequiredViewAsType(source, R.id.viewPlayer, "field 'picturePlayer'", AutoScrollViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", VerticalScrollView.class);
        target.layout_race = Utils.findRequiredViewAsType(source, R.id.layout_race, "field 'layout_race'", LinearLayout.class);
        target.layout_horse = Utils.findRequiredViewAsType(source, R.id.layout_horse, "field 'layout_horse'", LinearLayout.class);
        target.layout_coach = Utils.findRequiredViewAsType(source, R.id.layout_coach, "field 'layout_coach'", LinearLayout.class);
        target.layout_race_photowall = Utils.findRequiredViewAsType(source, R.id.layout_race_photowall, "field 'layout_race_photowall'", LinearLayout.class);
        target.layout_race_course = Utils.findRequiredViewAsType(source, R.id.layout_race_course, "field 'layout_race_course'", LinearLayout.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
        target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", MyGridView.class);
        target.tv_activity_head = Utils.findRequiredViewAsType(source, R.id.tv_activity_head, "field 'tv_activity_head'", TextView.class);
        target.tv_race_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_race_evaluate, "field 'tv_race_evaluate'", TextView.class);
        target.tv_activity_some = Utils.findRequiredViewAsType(source, R.id.tv_activity_some, "field 'tv_activity_some'", TextView.class);
        target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
        target.layout_service = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'layout_service'", LinearLayout.class);
        // The three coupon rows and their sale and name labels (1 to 3) are bound as separate
        // fields rather than a list. Adding a fourth needs new ids and fields both here and in
        // unbind.
        target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
        target.ll_coupon2 = Utils.findRequiredViewAsType(source, R.id.ll_coupon2, "field 'll_coupon2'", LinearLayout.class);
        target.ll_coupon3 = Utils.findRequiredViewAsType(source, R.id.ll_coupon3, "field 'll_coupon3'", LinearLayout.class);
        target.tv_sale1 = Utils.findRequiredViewAsType(source, R.id.tv_sale1, "field 'tv_sale1'", TextView.class);
        target.tv_couponsname1 = Utils.findRequiredViewAsType(source, R.id.tv_couponsname1, "field 'tv_couponsname1'", TextView.class);
        target.tv_sale2 = Utils.findRequiredViewAsType(source, R.id.tv_sale2, "field 'tv_sale2'", TextView.class);
        target.tv_couponsname2 = Utils.findRequiredViewAsType(source, R.id.tv_couponsname2, "field 'tv_couponsname2'", TextView.class);
        target.tv_sale3 = Utils.findRequiredViewAsType(source, R.id.tv_sale3, "field 'tv_sale3'", TextView.class);
        target.tv_couponsname3 = Utils.findRequiredViewAsType(source, R.id.tv_couponsname3, "field 'tv_couponsname3'", TextView.class);
        target.layout_ry = Utils.findRequiredViewAsType(source, R.id.layout_ry, "field 'layout_ry'", LinearLayout.class);
        target.layout_rg = Utils.findRequiredViewAsType(source, R.id.layout_rg, "field 'layout_rg'", LinearLayout.class);
        target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
        target.btn_addmessage = Utils.findRequiredViewAsType(source, R.id.btn_addmessage, "field 'btn_addmessage'", FloatingActionButton.class);
    }

    /**
     * Subclasses that override this must call it, as the annotation requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        RaceDetailCoverActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, which makes this binding unusable from here on.
        this.target = null;

        // Nulling each view field stops the activity from holding its old view tree after
        // unbinding. This list must match the constructor's assignments field for field, or a view
        // stays referenced.
        target.picturePlayer = null;
        target.indicator = null;
        target.sv = null;
        target.layout_race = null;
        target.layout_horse = null;
        target.layout_coach = null;
        target.layout_race_photowall = null;
        target.layout_race_course = null;
        target.tv_more = null;
        target.gv = null;
        target.tv_activity_head = null;
        target.tv_race_evaluate = null;
        target.tv_activity_some = null;
        target.tv_introduce = null;
        target.layout_service = null;
        target.ll_coupon = null;
        target.ll_coupon2 = null;
        target.ll_coupon3 = null;
        target.tv_sale1 = null;
        target.tv_couponsname1 = null;
        target.tv_sale2 = null;
        target.tv_couponsname2 = null;
        target.tv_sale3 = null;
        target.tv_couponsname3 = null;
        target.layout_ry = null;
        target.layout_rg = null;
        target.rv_comment = null;
        target.btn_addmessage = null;
    }
}

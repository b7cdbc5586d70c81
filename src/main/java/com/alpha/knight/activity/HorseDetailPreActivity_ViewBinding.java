/*
 * Connects the view fields of a horse detail activity to the views in its inflated layout, and
 * later clears those fields. The constructor looks up each view by resource id under a root view,
 * checks its type and stores it in the matching field of the activity. unbind() sets the same
 * fields and the stored target to null. The binding must be created after the layout is in place,
 * and unbind may be called only once; a second call throws.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.MyGridView;
import com.alpha.knight.view.MyNotifyingScrollView;

import me.relex.circleindicator.CircleIndicator;

/**
 * Implements the library's Unbinder contract, so the owner can keep this object and release every
 * bound view with a single unbind() call.
 */
public class HorseDetailPreActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs. A null value means the bindings are already cleared,
     * and unbind uses it as its guard.
     */
    private HorseDetailPreActivity target;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set.
     * If it is not, the first required lookup fails with an exception.
     */
    @UiThread
    public HorseDetailPreActivity_ViewBinding(HorseDetailPreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source can be any view whose subtree holds every id listed below. Each lookup is
     * required, so one missing id stops the whole binding.
     */
    @UiThread
    public HorseDetailPreActivity_ViewBinding(HorseDetailPreActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong class. The
        // quoted description names the field in that error, so it must match the field it
        // describes.
        target.picturePlayer = Utils.findRequiredViewAsType(source, R.id.viewPlayer, "field 'picturePlayer'", AutoScrollViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        target.tv_descr = Utils.findRequiredViewAsType(source, R.id.tv_descr, "field 'tv_descr'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
        target.tv_master_right = Utils.findRequiredViewAsType(source, R.id.tv_master_right, "field 'tv_master_right'", TextView.class);
        target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_value1 = Utils.findRequiredViewAsType(source, R.id.tv_value1, "field 'tv_value1'", TextView.class);
        target.bar1 = Utils.findRequiredViewAsType(source, R.id.bar1, "field 'bar1'", ProgressBar.class);
        target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
        target.bar2 = Utils.findRequiredViewAsType(source, R.id.bar2, "field 'bar2'", ProgressBar.class);
        target.tv_value3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'tv_value3'", TextView.class);
        target.bar3 = Utils.findRequiredViewAsType(source, R.id.bar3, "field 'bar3'", ProgressBar.class);
        target.tv_value4 = Utils.findRequiredViewAsType(source, R.id.tv_value4, "field 'tv_value4'", TextView.class);
        target.bar4 = Utils.findRequiredViewAsType(source, R.id.bar4, "field 'bar4'", ProgressBar.class);
        target.tv_value5 = Utils.findRequiredViewAsType(source, R.id.tv_value5, "field 'tv_value5'", TextView.class);
        target.bar5 = Utils.findRequiredViewAsType(source, R.id.bar5, "field 'bar5'", ProgressBar.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", MyNotifyingScrollView.class);
        target.btn_become = Utils.findRequiredViewAsType(source, R.id.btn_become, "field 'btn_become'", AutoButtonView.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.fl_all = Utils.findRequiredViewAsType(source, R.id.fl_all, "field 'fl_all'", FrameLayout.class);
        target.tv_mapai1 = Utils.findRequiredViewAsType(source, R.id.tv_mapai1, "field 'tv_mapai1'", TextView.class);
        target.btn_reserve = Utils.findRequiredViewAsType(source, R.id.btn_reserve, "field 'btn_reserve'", AutoButtonView.class);
        target.tv_feed_money = Utils.findRequiredViewAsType(source, R.id.tv_feed_money, "field 'tv_feed_money'", TextView.class);
        target.tv_feed_coach = Utils.findRequiredViewAsType(source, R.id.tv_feed_coach, "field 'tv_feed_coach'", TextView.class);
        target.tv_rg_time = Utils.findRequiredViewAsType(source, R.id.tv_rg_time, "field 'tv_rg_time'", TextView.class);
        target.ll_feed_coach = Utils.findRequiredViewAsType(source, R.id.ll_feed_coach, "field 'll_feed_coach'", LinearLayout.class);
        target.gv_person = Utils.findRequiredViewAsType(source, R.id.gv_person, "field 'gv_person'", MyGridView.class);
        // Uses the untyped lookup, so line_bottom gets no class check and is stored as a plain
        // View.
        target.line_bottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'line_bottom'");
        target.fl_md = Utils.findRequiredViewAsType(source, R.id.fl_md, "field 'fl_md'", FrameLayout.class);
        target.tv_money_md = Utils.findRequiredViewAsType(source, R.id.tv_money_md, "field 'tv_money_md'", TextView.class);
        target.tv_money_md_pre = Utils.findRequiredViewAsType(source, R.id.tv_money_md_pre, "field 'tv_money_md_pre'", TextView.class);
        target.tv_see_rule = Utils.findRequiredViewAsType(source, R.id.tv_see_rule, "field 'tv_see_rule'", TextView.class);
        target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.layout_score = Utils.findRequiredViewAsType(source, R.id.layout_score, "field 'layout_score'", LinearLayout.class);
        target.ll_pay_all = Utils.findRequiredViewAsType(source, R.id.ll_pay_all, "field 'll_pay_all'", LinearLayout.class);
        // Each field bound here has a matching null assignment in unbind(). Adding or removing a
        // binding means changing both places so no view reference is left behind.
        target.ll_rg_person = Utils.findRequiredViewAsType(source, R.id.ll_rg_person, "field 'll_rg_person'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local before clearing the field, so the view fields below can
        // still be reached through it.
        HorseDetailPreActivity target = this.target;
        // Rejects a second call. After the first unbind the target field is null, so this check
        // fails fast instead of throwing a NullPointerException part way through.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the target before the fields, which turns any later unbind call into the
        // IllegalStateException above.
        this.target = null;

        // Nulls every bound field so the activity no longer keeps its views reachable after it is
        // released. Code that uses these fields after unbind must expect null.
        target.picturePlayer = null;
        target.indicator = null;
        target.tv_descr = null;
        target.tv_money = null;
        target.tv_left = null;
        target.tv_master_right = null;
        target.tv_introduce = null;
        target.tv_sex = null;
        target.tv_value1 = null;
        target.bar1 = null;
        target.tv_value2 = null;
        target.bar2 = null;
        target.tv_value3 = null;
        target.bar3 = null;
        target.tv_value4 = null;
        target.bar4 = null;
        target.tv_value5 = null;
        target.bar5 = null;
        target.sv = null;
        target.btn_become = null;
        target.ll_bottom = null;
        target.fl_all = null;
        target.tv_mapai1 = null;
        target.btn_reserve = null;
        target.tv_feed_money = null;
        target.tv_feed_coach = null;
        target.tv_rg_time = null;
        target.ll_feed_coach = null;
        target.gv_person = null;
        target.line_bottom = null;
        target.fl_md = null;
        target.tv_money_md = null;
        target.tv_money_md_pre = null;
        target.tv_see_rule = null;
        target.tv_rating = null;
        target.ratingBar = null;
        target.layout_score = null;
        target.ll_pay_all = null;
        target.ll_rg_person = null;
    }
}

/*
 * Binds the views of HorseDetailXwActivity's layout to that activity's fields, then releases them.
 * The constructor finds each view by resource id inside a source view, casts it to the field's
 * type and writes it straight into the activity, so those fields cannot be private. unbind()
 * undoes this by nulling the same fields and dropping the stored activity. The constructor must
 * run once the layout exists, and unbind() must run at most once afterwards.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.MyGridView;
import com.alpha.knight.view.MyNotifyingScrollView;

import me.relex.circleindicator.CircleIndicator;

public class HorseDetailXwActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind(); its null state is how a second unbind() is detected.
   */
  private HorseDetailXwActivity target;

  /**
   * Starts the search at the window's decor view, so the layout must already be set with
   * setContentView or the first lookup throws.
   */
  @UiThread
  public HorseDetailXwActivity_ViewBinding(HorseDetailXwActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view that contains every id below. Lookups run top to bottom and each throws
   * IllegalStateException if the id is missing or the view has another class, so a failure leaves
   * the earlier fields set and the later ones unassigned.
   */
  @UiThread
  public HorseDetailXwActivity_ViewBinding(HorseDetailXwActivity target, View source) {
    this.target = target;

    // The id viewPlayer differs from the field name; the quoted text names the field and appears
    // only in the exception message.
    target.picturePlayer = Utils.findRequiredViewAsType(source, R.id.viewPlayer, "field 'picturePlayer'", AutoScrollViewPager.class);
    target.tv_descr = Utils.findRequiredViewAsType(source, R.id.tv_descr, "field 'tv_descr'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.tv_mapai1 = Utils.findRequiredViewAsType(source, R.id.tv_mapai1, "field 'tv_mapai1'", TextView.class);
    target.btn_reserve = Utils.findRequiredViewAsType(source, R.id.btn_reserve, "field 'btn_reserve'", AutoButtonView.class);
    target.btn_pj_coach = Utils.findRequiredViewAsType(source, R.id.btn_pj_coach, "field 'btn_pj_coach'", AutoButtonView.class);
    target.tv_feed_coach = Utils.findRequiredViewAsType(source, R.id.tv_feed_coach, "field 'tv_feed_coach'", TextView.class);
    target.ll_feed_coach = Utils.findRequiredViewAsType(source, R.id.ll_feed_coach, "field 'll_feed_coach'", LinearLayout.class);
    target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
    target.ll_pay_feed = Utils.findRequiredViewAsType(source, R.id.ll_pay_feed, "field 'll_pay_feed'", LinearLayout.class);
    target.btn_pay_feed = Utils.findRequiredViewAsType(source, R.id.btn_pay_feed, "field 'btn_pay_feed'", AutoButtonView.class);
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
    target.gv_person = Utils.findRequiredViewAsType(source, R.id.gv_person, "field 'gv_person'", MyGridView.class);
    target.ll_change_horse = Utils.findRequiredViewAsType(source, R.id.ll_change_horse, "field 'll_change_horse'", LinearLayout.class);
    // line1 and line2 are typed as plain View, so only the id's presence is checked and no cast is
    // done.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HorseDetailXwActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields; this null is what the check above catches on any later call.
    this.target = null;

    // After this, each of these fields reads null, so activity code that still touches them must
    // allow for that.
    target.picturePlayer = null;
    target.tv_descr = null;
    target.indicator = null;
    target.tv_mapai1 = null;
    target.btn_reserve = null;
    target.btn_pj_coach = null;
    target.tv_feed_coach = null;
    target.ll_feed_coach = null;
    target.tv_cost = null;
    target.ll_pay_feed = null;
    target.btn_pay_feed = null;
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
    target.gv_person = null;
    target.ll_change_horse = null;
    target.line1 = null;
    target.line2 = null;
  }
}

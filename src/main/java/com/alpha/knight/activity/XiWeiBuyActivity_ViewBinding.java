/*
 * Wires the views of a XiWeiBuyActivity layout into the activity's fields and later releases them.
 * The constructors look up each view by resource id inside a source view. Each view is cast to its
 * declared widget type and assigned to the matching field on the target. unbind then nulls those
 * same fields. Binding must happen after the layout is inflated, and unbind may run only once per
 * binding, because a second call throws.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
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

public class XiWeiBuyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity only from construction until unbind; a null value here is how a
   * repeated unbind is detected.
   */
  private XiWeiBuyActivity target;

  @UiThread
  public XiWeiBuyActivity_ViewBinding(XiWeiBuyActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. Calling this before setContentView leaves the ids absent, and the first required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiWeiBuyActivity_ViewBinding(XiWeiBuyActivity target, View source) {
    this.target = target;

    // Each lookup is required. If the id is missing from source, or the view found is not of the
    // given class, ButterKnife throws an IllegalStateException whose message uses the quoted field
    // description. A layout change that drops or retypes any of these ids therefore fails here,
    // not later as a null field.
    target.picturePlayer = Utils.findRequiredViewAsType(source, R.id.viewPlayer, "field 'picturePlayer'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.tv_descr = Utils.findRequiredViewAsType(source, R.id.tv_descr, "field 'tv_descr'", TextView.class);
    target.tv_mapai1 = Utils.findRequiredViewAsType(source, R.id.tv_mapai1, "field 'tv_mapai1'", TextView.class);
    target.btn_reserve = Utils.findRequiredViewAsType(source, R.id.btn_reserve, "field 'btn_reserve'", AutoButtonView.class);
    target.tv_feed_money = Utils.findRequiredViewAsType(source, R.id.tv_feed_money, "field 'tv_feed_money'", TextView.class);
    target.tv_feed_coach = Utils.findRequiredViewAsType(source, R.id.tv_feed_coach, "field 'tv_feed_coach'", TextView.class);
    target.ll_feed_coach = Utils.findRequiredViewAsType(source, R.id.ll_feed_coach, "field 'll_feed_coach'", LinearLayout.class);
    target.gv_person = Utils.findRequiredViewAsType(source, R.id.gv_person, "field 'gv_person'", MyGridView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.tv_see_rule = Utils.findRequiredViewAsType(source, R.id.tv_see_rule, "field 'tv_see_rule'", TextView.class);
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
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.btn_become = Utils.findRequiredViewAsType(source, R.id.btn_become, "field 'btn_become'", AutoButtonView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.fl_all = Utils.findRequiredViewAsType(source, R.id.fl_all, "field 'fl_all'", FrameLayout.class);
    target.tv_money1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tv_money1'", TextView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiWeiBuyActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding itself no longer keeps the
    // activity reachable.
    this.target = null;

    // Nulling every field lets the views be collected even if the activity object outlives its
    // window; any code reading these fields after unbind sees null.
    target.picturePlayer = null;
    target.indicator = null;
    target.tv_descr = null;
    target.tv_mapai1 = null;
    target.btn_reserve = null;
    target.tv_feed_money = null;
    target.tv_feed_coach = null;
    target.ll_feed_coach = null;
    target.gv_person = null;
    target.tv_right = null;
    target.tv_rule = null;
    target.tv_see_rule = null;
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
    target.tv_money = null;
    target.btn_become = null;
    target.ll_bottom = null;
    target.fl_all = null;
    target.tv_money1 = null;
    target.tv_left = null;
  }
}

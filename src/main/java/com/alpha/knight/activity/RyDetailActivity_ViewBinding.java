/*
 * Finds each view that RyDetailActivity needs by its id and assigns it to the matching field of
 * the activity. unbind clears all sixteen fields again. The lookups search views that already
 * exist, so binding has to happen after the activity's content view is set.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.MyGridView;
import com.alpha.knight.view.MyNotifyingScrollView;

import me.relex.circleindicator.CircleIndicator;

public class RyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held between construction and unbind. A null value afterwards marks the bindings as cleared.
   */
  private RyDetailActivity target;

  @UiThread
  public RyDetailActivity_ViewBinding(RyDetailActivity target) {
    // Searches from the window's decor view, so views anywhere in the content set by
    // setContentView can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RyDetailActivity_ViewBinding(RyDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has a different
    // type. A layout that lacks any of these ids therefore fails at bind time rather than later.
    target.picturePlayer = Utils.findRequiredViewAsType(source, R.id.viewPlayer, "field 'picturePlayer'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.tv_feed_money = Utils.findRequiredViewAsType(source, R.id.tv_feed_money, "field 'tv_feed_money'", TextView.class);
    target.gv_person = Utils.findRequiredViewAsType(source, R.id.gv_person, "field 'gv_person'", MyGridView.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.tv_ty = Utils.findRequiredViewAsType(source, R.id.tv_ty, "field 'tv_ty'", TextView.class);
    target.tv_ty_content = Utils.findRequiredViewAsType(source, R.id.tv_ty_content, "field 'tv_ty_content'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_see_rule = Utils.findRequiredViewAsType(source, R.id.tv_see_rule, "field 'tv_see_rule'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", MyNotifyingScrollView.class);
    target.btn_become = Utils.findRequiredViewAsType(source, R.id.btn_become, "field 'btn_become'", AutoButtonView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.fl_all = Utils.findRequiredViewAsType(source, R.id.fl_all, "field 'fl_all'", FrameLayout.class);
    target.fl_share = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'fl_share'", FrameLayout.class);
    target.tv_mapai1 = Utils.findRequiredViewAsType(source, R.id.tv_mapai1, "field 'tv_mapai1'", TextView.class);
    target.btn_reserve = Utils.findRequiredViewAsType(source, R.id.btn_reserve, "field 'btn_reserve'", AutoButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RyDetailActivity target = this.target;
    // Unbinding twice throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so any later use of these
    // fields by the activity would see null.
    target.picturePlayer = null;
    target.indicator = null;
    target.tv_feed_money = null;
    target.gv_person = null;
    target.tv_rule = null;
    target.tv_ty = null;
    target.tv_ty_content = null;
    target.tv_title = null;
    target.tv_see_rule = null;
    target.sv = null;
    target.btn_become = null;
    target.ll_bottom = null;
    target.fl_all = null;
    target.fl_share = null;
    target.tv_mapai1 = null;
    target.btn_reserve = null;
  }
}

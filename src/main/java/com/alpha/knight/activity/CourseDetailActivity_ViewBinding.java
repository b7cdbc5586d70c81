/*
 * Binds each view field of CourseDetailActivity by looking up its id under a root view, and later
 * clears those fields. The one-argument constructor takes the window's decor view as the root and
 * hands off to the two-argument constructor, which stores the target and assigns every field.
 * Utils.findRequiredViewAsType throws if an id is absent or its view is not of the requested
 * class, and the quoted field text names the field in that error. unbind nulls every bound field
 * and the stored target, so it must follow construction and can run only once.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.MyWebView;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null here means the bindings were already
   * cleared.
   */
  private CourseDetailActivity target;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // The decor view only contains these ids once the activity's content view is set, so
    // constructing this before setContentView makes the first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    // The target is stored before these lookups, so if one lookup throws, the fields above it stay
    // assigned and the fields below it stay untouched.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NestedScrollView.class);
    target.layout_projects = Utils.findRequiredViewAsType(source, R.id.layout_projects, "field 'layout_projects'", LinearLayout.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    target.recyclerView_project = Utils.findRequiredViewAsType(source, R.id.recyclerView_project, "field 'recyclerView_project'", RecyclerView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.img_race = Utils.findRequiredViewAsType(source, R.id.img_race, "field 'img_race'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_joined = Utils.findRequiredViewAsType(source, R.id.tv_joined, "field 'tv_joined'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_racename = Utils.findRequiredViewAsType(source, R.id.tv_racename, "field 'tv_racename'", TextView.class);
    target.tv_course_num = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tv_course_num'", TextView.class);
    target.tv_coach_num = Utils.findRequiredViewAsType(source, R.id.tv_coach_num, "field 'tv_coach_num'", TextView.class);
    target.tv_goodvote_num = Utils.findRequiredViewAsType(source, R.id.tv_goodvote_num, "field 'tv_goodvote_num'", TextView.class);
    target.layout_coupons = Utils.findRequiredViewAsType(source, R.id.layout_coupons, "field 'layout_coupons'", LinearLayout.class);
    // Uses the untyped lookup, so the field receives a plain View with no class check;
    // line_location, line_1 and line_2 below are bound the same way.
    target.line_coupons = Utils.findRequiredView(source, R.id.line_coupons, "field 'line_coupons'");
    target.tv_coupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tv_coupons'", TextView.class);
    // The view is found under the id webView but stored in the field mWebView, so renaming either
    // one means editing this line.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", MyWebView.class);
    target.btn_buy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btn_buy'", AutoButtonView.class);
    target.ll_buy_member = Utils.findRequiredViewAsType(source, R.id.ll_buy_member, "field 'll_buy_member'", LinearLayout.class);
    target.ll_d_1 = Utils.findRequiredViewAsType(source, R.id.ll_d_1, "field 'll_d_1'", LinearLayout.class);
    target.ll_d_2 = Utils.findRequiredViewAsType(source, R.id.ll_d_2, "field 'll_d_2'", LinearLayout.class);
    target.tv_project_introduce = Utils.findRequiredViewAsType(source, R.id.tv_project_introduce, "field 'tv_project_introduce'", TextView.class);
    target.tv_length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tv_length'", TextView.class);
    target.tv_market_count = Utils.findRequiredViewAsType(source, R.id.tv_market_count, "field 'tv_market_count'", TextView.class);
    target.line_location = Utils.findRequiredView(source, R.id.line_location, "field 'line_location'");
    target.line_1 = Utils.findRequiredView(source, R.id.line_1, "field 'line_1'");
    target.line_2 = Utils.findRequiredView(source, R.id.line_2, "field 'line_2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // The null check makes a second unbind throw rather than quietly null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any call after this one hits the check above.
    this.target = null;

    // Once these are nulled, the activity no longer points at the views, and any later use of one
    // of these fields in the activity sees null.
    target.sv = null;
    target.layout_projects = null;
    target.layout_bottom = null;
    target.recyclerView_project = null;
    target.img = null;
    target.img_race = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_joined = null;
    target.tv_time = null;
    target.tv_location = null;
    target.tv_racename = null;
    target.tv_course_num = null;
    target.tv_coach_num = null;
    target.tv_goodvote_num = null;
    target.layout_coupons = null;
    target.line_coupons = null;
    target.tv_coupons = null;
    target.mWebView = null;
    target.btn_buy = null;
    target.ll_buy_member = null;
    target.ll_d_1 = null;
    target.ll_d_2 = null;
    target.tv_project_introduce = null;
    target.tv_length = null;
    target.tv_market_count = null;
    target.line_location = null;
    target.line_1 = null;
    target.line_2 = null;
  }
}

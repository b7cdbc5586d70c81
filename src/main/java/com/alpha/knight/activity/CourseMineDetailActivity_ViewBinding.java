/*
 * Finds each view of the course detail screen inside a root view and stores it in the field of the
 * same role on a CourseMineDetailActivity, and unbind later sets those same fields back to null.
 * The one-argument constructor uses the activity window's decor view as the root, so the
 * activity's content view must already be set. Every lookup is required, so a missing id or a view
 * of another type fails at bind time instead of leaving a null field behind. The binding keeps a
 * reference to the activity until unbind, and unbind can succeed only once.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.MyWebView;

public class CourseMineDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to the activity by the constructor and reset to null by unbind; a null value here means
   * the bindings were already cleared.
   */
  private CourseMineDetailActivity target;

  @UiThread
  public CourseMineDetailActivity_ViewBinding(CourseMineDetailActivity target) {
    // Delegates with the decor view as the search root, so the lookups below cover the whole
    // window, including the layout set through setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseMineDetailActivity_ViewBinding(CourseMineDetailActivity target, View source) {
    // Stored before any lookup so unbind can reach the activity later; if a lookup below throws,
    // construction fails and no binding object is returned.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not in the tree and the
    // quoted field name goes into that message; a view of a different class also fails here rather
    // than at a later use.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NestedScrollView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    // AutoButtonView is a custom view type, so the layout element with this id must be that class
    // or a subclass for the cast to succeed.
    target.btn_class = Utils.findRequiredViewAsType(source, R.id.btn_class, "field 'btn_class'", AutoButtonView.class);
    target.recyclerView_project = Utils.findRequiredViewAsType(source, R.id.recyclerView_project, "field 'recyclerView_project'", RecyclerView.class);
    // The layout id is webView while the activity field is mWebView; renaming either side means
    // changing this line to match.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", MyWebView.class);
    target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
    target.layout_project = Utils.findRequiredViewAsType(source, R.id.layout_project, "field 'layout_project'", LinearLayout.class);
    target.layout_coach = Utils.findRequiredViewAsType(source, R.id.layout_coach, "field 'layout_coach'", LinearLayout.class);
    target.layout_user = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'layout_user'", LinearLayout.class);
    target.layout_btn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layout_btn'", LinearLayout.class);
    // findRequiredView only checks that the view exists and does no cast, so the field receives a
    // plain View whatever widget class the layout uses.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", AutoButtonView.class);
    target.btn_dail = Utils.findRequiredViewAsType(source, R.id.btn_dail, "field 'btn_dail'", AutoButtonView.class);
    target.btn_order_detail = Utils.findRequiredViewAsType(source, R.id.btn_order_detail, "field 'btn_order_detail'", AutoButtonView.class);
    target.img_coach = Utils.findRequiredViewAsType(source, R.id.img_coach, "field 'img_coach'", ImageView.class);
    target.img_user = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'img_user'", ImageView.class);
    target.tv_project_time = Utils.findRequiredViewAsType(source, R.id.tv_project_time, "field 'tv_project_time'", TextView.class);
    target.tv_coach_name = Utils.findRequiredViewAsType(source, R.id.tv_coach_name, "field 'tv_coach_name'", TextView.class);
    target.tv_coach_info = Utils.findRequiredViewAsType(source, R.id.tv_coach_info, "field 'tv_coach_info'", TextView.class);
    target.fr_empty = Utils.findRequiredViewAsType(source, R.id.fr_empty, "field 'fr_empty'", LinearLayout.class);
    target.tv_user_info = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tv_user_info'", TextView.class);
    target.ratingBarUser = Utils.findRequiredViewAsType(source, R.id.ratingBarUser, "field 'ratingBarUser'", RatingBar.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", ProgressBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.btn_give = Utils.findRequiredViewAsType(source, R.id.btn_give, "field 'btn_give'", AutoButtonView.class);
    target.btn_sell = Utils.findRequiredViewAsType(source, R.id.btn_sell, "field 'btn_sell'", AutoButtonView.class);
    target.btn_cancel_sell = Utils.findRequiredViewAsType(source, R.id.btn_cancel_sell, "field 'btn_cancel_sell'", AutoButtonView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.ll_d_1 = Utils.findRequiredViewAsType(source, R.id.ll_d_1, "field 'll_d_1'", LinearLayout.class);
    target.ll_d_2 = Utils.findRequiredViewAsType(source, R.id.ll_d_2, "field 'll_d_2'", LinearLayout.class);
    target.tv_length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tv_length'", TextView.class);
    target.tv_market_count = Utils.findRequiredViewAsType(source, R.id.tv_market_count, "field 'tv_market_count'", TextView.class);
    target.img_race = Utils.findRequiredViewAsType(source, R.id.img_race, "field 'img_race'", ImageView.class);
    target.tv_racename = Utils.findRequiredViewAsType(source, R.id.tv_racename, "field 'tv_racename'", TextView.class);
    target.tv_course_num = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tv_course_num'", TextView.class);
    target.tv_coach_num = Utils.findRequiredViewAsType(source, R.id.tv_coach_num, "field 'tv_coach_num'", TextView.class);
    target.tv_goodvote_num = Utils.findRequiredViewAsType(source, R.id.tv_goodvote_num, "field 'tv_goodvote_num'", TextView.class);
    // The line_* views are also bound as plain View, so any element type in the layout is accepted
    // for these ids.
    target.line_location = Utils.findRequiredView(source, R.id.line_location, "field 'line_location'");
    target.line_1 = Utils.findRequiredView(source, R.id.line_1, "field 'line_1'");
    target.line_2 = Utils.findRequiredView(source, R.id.line_2, "field 'line_2'");
    target.line_raceInfo = Utils.findRequiredView(source, R.id.line_raceInfo, "field 'line_raceInfo'");
    // This is the last lookup; fields bound here must each have a matching null assignment in
    // unbind below, or the activity keeps that view after unbinding.
    target.rl_raceInfo = Utils.findRequiredViewAsType(source, R.id.rl_raceInfo, "field 'rl_raceInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before clearing the field so the activity can still be reached for the
    // null assignments that follow.
    CourseMineDetailActivity target = this.target;
    // A second call to unbind finds the field already null and throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so the binding stops holding the activity even though the
    // assignments below touch only the activity.
    this.target = null;

    // Nulling each bound field lets the views be released while the activity object still exists;
    // the list matches the constructor one for one.
    target.sv = null;
    target.fl = null;
    target.img = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_location = null;
    target.rg = null;
    target.btn_class = null;
    target.recyclerView_project = null;
    target.mWebView = null;
    target.layout_progress = null;
    target.layout_project = null;
    target.layout_coach = null;
    target.layout_user = null;
    target.layout_btn = null;
    target.view_line = null;
    target.btn_pay = null;
    target.btn_dail = null;
    target.btn_order_detail = null;
    target.img_coach = null;
    target.img_user = null;
    target.tv_project_time = null;
    target.tv_coach_name = null;
    target.tv_coach_info = null;
    target.fr_empty = null;
    target.tv_user_info = null;
    target.ratingBarUser = null;
    target.bar = null;
    target.tv_progress = null;
    target.btn_give = null;
    target.btn_sell = null;
    target.btn_cancel_sell = null;
    target.tv_empty = null;
    target.tv_price = null;
    target.ll_d_1 = null;
    target.ll_d_2 = null;
    target.tv_length = null;
    target.tv_market_count = null;
    target.img_race = null;
    target.tv_racename = null;
    target.tv_course_num = null;
    target.tv_coach_num = null;
    target.tv_goodvote_num = null;
    target.line_location = null;
    target.line_1 = null;
    target.line_2 = null;
    target.line_raceInfo = null;
    target.rl_raceInfo = null;
  }
}

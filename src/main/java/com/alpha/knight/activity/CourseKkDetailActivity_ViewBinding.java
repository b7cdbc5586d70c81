/*
 * Binds the view fields of CourseKkDetailActivity to views found under a root view, and releases
 * them in unbind. The one-argument constructor searches the window's decor view and passes it to
 * the two-argument constructor. Each required lookup throws when its id is missing or its view is
 * of a different class. unbind nulls the stored target and every field, so a second call throws
 * IllegalStateException.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.MyWebView;

public class CourseKkDetailActivity_ViewBinding implements Unbinder {
  private CourseKkDetailActivity target;

  @UiThread
  public CourseKkDetailActivity_ViewBinding(CourseKkDetailActivity target) {
    // The decor view holds these ids only after the layout has been set on the activity, which
    // makes that a precondition for this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseKkDetailActivity_ViewBinding(CourseKkDetailActivity target, View source) {
    this.target = target;

    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NestedScrollView.class);
    // The id ll_bottom is bound to the field layout_bottom, so the field name does not match the
    // layout id.
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'layout_bottom'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_ride_card = Utils.findRequiredViewAsType(source, R.id.tv_ride_card, "field 'tv_ride_card'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.img_race = Utils.findRequiredViewAsType(source, R.id.img_race, "field 'img_race'", ImageView.class);
    target.tv_racename = Utils.findRequiredViewAsType(source, R.id.tv_racename, "field 'tv_racename'", TextView.class);
    target.tv_course_num = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tv_course_num'", TextView.class);
    target.tv_coach_num = Utils.findRequiredViewAsType(source, R.id.tv_coach_num, "field 'tv_coach_num'", TextView.class);
    target.tv_goodvote_num = Utils.findRequiredViewAsType(source, R.id.tv_goodvote_num, "field 'tv_goodvote_num'", TextView.class);
    target.tv_coach_info = Utils.findRequiredViewAsType(source, R.id.tv_coach_info, "field 'tv_coach_info'", TextView.class);
    target.tv_join = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tv_join'", TextView.class);
    target.rv_coach = Utils.findRequiredViewAsType(source, R.id.rv_coach, "field 'rv_coach'", RecyclerView.class);
    // ll_contact and ll_join are looked up as FrameLayout, so the views in the layout must be
    // FrameLayouts or this cast check throws.
    target.ll_contact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'll_contact'", FrameLayout.class);
    target.ll_join = Utils.findRequiredViewAsType(source, R.id.ll_join, "field 'll_join'", FrameLayout.class);
    // The view with id webView goes into the field mWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseKkDetailActivity target = this.target;
    // Throws when the bindings have already been cleared, which blocks a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views; the activity must not touch them after unbind.
    target.sv = null;
    target.layout_bottom = null;
    target.img = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_ride_card = null;
    target.tv_tip = null;
    target.tv_location = null;
    target.img_race = null;
    target.tv_racename = null;
    target.tv_course_num = null;
    target.tv_coach_num = null;
    target.tv_goodvote_num = null;
    target.tv_coach_info = null;
    target.tv_join = null;
    target.rv_coach = null;
    target.ll_contact = null;
    target.ll_join = null;
    target.mWebView = null;
  }
}

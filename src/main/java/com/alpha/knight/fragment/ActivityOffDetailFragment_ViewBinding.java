/*
 * Binds the views of an ActivityOffDetailFragment to its fields and clears them again, following
 * the ButterKnife Unbinder pattern. The constructor finds each of 37 views by resource id inside
 * source and assigns it to target, and unbind drops target and nulls the same 37 fields. The
 * fields must not be used before the constructor runs or after unbind, and unbind works only once.
 */
package com.alpha.knight.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.MyListView;
import com.alpha.knight.view.MyWebView;
import com.alpha.knight.view.VerticalScrollView;
import com.melnykov.fab.FloatingActionButton;

import me.relex.circleindicator.CircleIndicator;

public class ActivityOffDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null once unbind has run, which is how a second unbind
   * is detected.
   */
  private ActivityOffDetailFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is absent from source or the view
   * is not of the given class, so the layout must contain every one of these ids.
   */
  @UiThread
  public ActivityOffDetailFragment_ViewBinding(ActivityOffDetailFragment target, View source) {
    this.target = target;

    target.btn_addmessage = Utils.findRequiredViewAsType(source, R.id.btn_addmessage, "field 'btn_addmessage'", FloatingActionButton.class);
    // Two project views are bound here: recyclerView_project as a RecyclerView and
    // list_activity_project as a MyListView.
    target.recyclerView_project = Utils.findRequiredViewAsType(source, R.id.recyclerView_project, "field 'recyclerView_project'", RecyclerView.class);
    target.list_activity_project = Utils.findRequiredViewAsType(source, R.id.list_activity_project, "field 'list_activity_project'", MyListView.class);
    target.btn_join = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btn_join'", AutoButtonView.class);
    target.layout_highter = Utils.findRequiredViewAsType(source, R.id.layout_highter, "field 'layout_highter'", LinearLayout.class);
    target.layout_joined = Utils.findRequiredViewAsType(source, R.id.layout_joined, "field 'layout_joined'", LinearLayout.class);
    // view_higher and view_joined use findRequiredView, so they are stored as plain View with no
    // type check.
    target.view_higher = Utils.findRequiredView(source, R.id.view_higher, "field 'view_higher'");
    target.view_joined = Utils.findRequiredView(source, R.id.view_joined, "field 'view_joined'");
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", VerticalScrollView.class);
    // The field name differs from its id: gv_join_people is bound to R.id.gridView and must be a
    // RecyclerView.
    target.gv_join_people = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gv_join_people'", RecyclerView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_high_head = Utils.findRequiredViewAsType(source, R.id.iv_high_head, "field 'iv_high_head'", ImageView.class);
    target.ll_high = Utils.findRequiredViewAsType(source, R.id.ll_high, "field 'll_high'", LinearLayout.class);
    target.tv_high_name = Utils.findRequiredViewAsType(source, R.id.tv_high_name, "field 'tv_high_name'", TextView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.tv_high_level = Utils.findRequiredViewAsType(source, R.id.tv_high_level, "field 'tv_high_level'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_coupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tv_coupons'", TextView.class);
    target.tv_coupons2 = Utils.findRequiredViewAsType(source, R.id.tv_coupons2, "field 'tv_coupons2'", TextView.class);
    target.layout_horse_race = Utils.findRequiredViewAsType(source, R.id.layout_horse_race, "field 'layout_horse_race'", LinearLayout.class);
    // picturePlayer is bound to the id viewPlayer as an AutoScrollViewPager, and the next line
    // binds indicator as a CircleIndicator.
    target.picturePlayer = Utils.findRequiredViewAsType(source, R.id.viewPlayer, "field 'picturePlayer'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.tv_race = Utils.findRequiredViewAsType(source, R.id.tv_race, "field 'tv_race'", TextView.class);
    target.tv_vote = Utils.findRequiredViewAsType(source, R.id.tv_vote, "field 'tv_vote'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.layout_scroll = Utils.findRequiredViewAsType(source, R.id.layout_scroll, "field 'layout_scroll'", LinearLayout.class);
    target.layout_coupons = Utils.findRequiredViewAsType(source, R.id.layout_coupons, "field 'layout_coupons'", LinearLayout.class);
    target.layout_coupons2 = Utils.findRequiredViewAsType(source, R.id.layout_coupons2, "field 'layout_coupons2'", LinearLayout.class);
    // mWebView is bound to the id webView and must be a MyWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", MyWebView.class);
    target.layout_reply = Utils.findRequiredViewAsType(source, R.id.layout_reply, "field 'layout_reply'", LinearLayout.class);
    // divide_coupons and divide_coupons2 are plain View lookups with no type check.
    target.divide_coupons = Utils.findRequiredView(source, R.id.divide_coupons, "field 'divide_coupons'");
    target.divide_coupons2 = Utils.findRequiredView(source, R.id.divide_coupons2, "field 'divide_coupons2'");
    target.tv_project_introduce = Utils.findRequiredViewAsType(source, R.id.tv_project_introduce, "field 'tv_project_introduce'", TextView.class);
    target.ll_buy_member = Utils.findRequiredViewAsType(source, R.id.ll_buy_member, "field 'll_buy_member'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityOffDetailFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer refers to the fragment.
    this.target = null;

    // Each field set in the constructor is set back to null, so the fragment holds no views after
    // unbinding.
    target.btn_addmessage = null;
    target.recyclerView_project = null;
    target.list_activity_project = null;
    target.btn_join = null;
    target.layout_highter = null;
    target.layout_joined = null;
    target.view_higher = null;
    target.view_joined = null;
    target.ll_bottom = null;
    target.sv = null;
    target.gv_join_people = null;
    target.iv_head = null;
    target.iv_high_head = null;
    target.ll_high = null;
    target.tv_high_name = null;
    target.iv_level = null;
    target.tv_high_level = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_coupons = null;
    target.tv_coupons2 = null;
    target.layout_horse_race = null;
    target.picturePlayer = null;
    target.indicator = null;
    target.tv_race = null;
    target.tv_vote = null;
    target.tv_time = null;
    target.tv_location = null;
    target.layout_scroll = null;
    target.layout_coupons = null;
    target.layout_coupons2 = null;
    target.mWebView = null;
    target.layout_reply = null;
    target.divide_coupons = null;
    target.divide_coupons2 = null;
    target.tv_project_introduce = null;
    target.ll_buy_member = null;
  }
}

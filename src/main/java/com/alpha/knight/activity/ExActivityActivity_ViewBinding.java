/*
 * Looks up a fixed set of views by id under a root view and assigns them to the activity's fields;
 * unbind then sets each of those fields back to null. Every lookup requires the view to exist with
 * the declared type, so any layout used by this activity must contain all of these ids. The binder
 * keeps its reference to the activity only until unbind, which may be called once.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.MyGridView;
import com.alpha.knight.view.MyListView;
import com.alpha.knight.view.MyNotifyingScrollView;
import com.alpha.knight.view.MyWebView;

public class ExActivityActivity_ViewBinding implements Unbinder {
  private ExActivityActivity target;

  @UiThread
  public ExActivityActivity_ViewBinding(ExActivityActivity target) {
    // Binding from the decor view only finds these views after the activity's content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExActivityActivity_ViewBinding(ExActivityActivity target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the field when the id is absent
    // or the view has another type. A layout change that drops or retypes one of these views
    // therefore breaks binding at runtime.
    target.recyclerView_project = Utils.findRequiredViewAsType(source, R.id.recyclerView_project, "field 'recyclerView_project'", RecyclerView.class);
    target.recyclerView_choice = Utils.findRequiredViewAsType(source, R.id.recyclerView_choice, "field 'recyclerView_choice'", RecyclerView.class);
    // list_travel_project and gridView are bound as MyListView and MyGridView, so the views at
    // those ids must be those classes or subclasses of them.
    target.list_travel_project = Utils.findRequiredViewAsType(source, R.id.list_travel_project, "field 'list_travel_project'", MyListView.class);
    target.btn_join = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btn_join'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.layout_coupons = Utils.findRequiredViewAsType(source, R.id.layout_coupons, "field 'layout_coupons'", LinearLayout.class);
    target.layout_coupons2 = Utils.findRequiredViewAsType(source, R.id.layout_coupons2, "field 'layout_coupons2'", LinearLayout.class);
    // The view at this id must be a MyNotifyingScrollView, or the cast inside the lookup fails.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", MyNotifyingScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_coupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tv_coupons'", TextView.class);
    target.tv_coupons2 = Utils.findRequiredViewAsType(source, R.id.tv_coupons2, "field 'tv_coupons2'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_attention_nos = Utils.findRequiredViewAsType(source, R.id.tv_attention_nos, "field 'tv_attention_nos'", TextView.class);
    target.layout_scroll = Utils.findRequiredViewAsType(source, R.id.layout_scroll, "field 'layout_scroll'", LinearLayout.class);
    target.ll_consult = Utils.findRequiredViewAsType(source, R.id.ll_consult, "field 'll_consult'", LinearLayout.class);
    // The four web views come from ids webView1 to webView4 while the fields carry an m prefix.
    // The quoted field text is only used in the error message, not for the lookup.
    target.mWebView1 = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'mWebView1'", MyWebView.class);
    target.mWebView2 = Utils.findRequiredViewAsType(source, R.id.webView2, "field 'mWebView2'", MyWebView.class);
    target.mWebView3 = Utils.findRequiredViewAsType(source, R.id.webView3, "field 'mWebView3'", MyWebView.class);
    target.mWebView4 = Utils.findRequiredViewAsType(source, R.id.webView4, "field 'mWebView4'", MyWebView.class);
    target.iv_high_head = Utils.findRequiredViewAsType(source, R.id.iv_high_head, "field 'iv_high_head'", ImageView.class);
    target.tv_high_name = Utils.findRequiredViewAsType(source, R.id.tv_high_name, "field 'tv_high_name'", TextView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_project_introduce = Utils.findRequiredViewAsType(source, R.id.tv_project_introduce, "field 'tv_project_introduce'", TextView.class);
    target.tv_high_level = Utils.findRequiredViewAsType(source, R.id.tv_high_level, "field 'tv_high_level'", TextView.class);
    target.layout_highter = Utils.findRequiredViewAsType(source, R.id.layout_highter, "field 'layout_highter'", LinearLayout.class);
    target.layout_joined = Utils.findRequiredViewAsType(source, R.id.layout_joined, "field 'layout_joined'", LinearLayout.class);
    // These two views, and the two at divide_coupons and divide_coupons2, are bound as plain View
    // with no cast, so any view type satisfies them.
    target.view_higher = Utils.findRequiredView(source, R.id.view_higher, "field 'view_higher'");
    target.view_joined = Utils.findRequiredView(source, R.id.view_joined, "field 'view_joined'");
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.fl_root = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
    target.divide_coupons = Utils.findRequiredView(source, R.id.divide_coupons, "field 'divide_coupons'");
    target.divide_coupons2 = Utils.findRequiredView(source, R.id.divide_coupons2, "field 'divide_coupons2'");
    // Any field added to this binding needs a matching null assignment in unbind, or the activity
    // keeps that view after unbinding.
    target.ll_buy_member = Utils.findRequiredViewAsType(source, R.id.ll_buy_member, "field 'll_buy_member'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExActivityActivity target = this.target;
    // Calling unbind twice throws, because the first call clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every bound field is null, so the activity must not touch these
    // views once unbind has run.
    target.recyclerView_project = null;
    target.recyclerView_choice = null;
    target.list_travel_project = null;
    target.btn_join = null;
    target.ll_bottom = null;
    target.iv_top = null;
    target.layout_coupons = null;
    target.layout_coupons2 = null;
    target.sv = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_coupons = null;
    target.tv_coupons2 = null;
    target.tv_location = null;
    target.tv_attention_nos = null;
    target.layout_scroll = null;
    target.ll_consult = null;
    target.mWebView1 = null;
    target.mWebView2 = null;
    target.mWebView3 = null;
    target.mWebView4 = null;
    target.iv_high_head = null;
    target.tv_high_name = null;
    target.iv_level = null;
    target.tv_project_title = null;
    target.tv_project_introduce = null;
    target.tv_high_level = null;
    target.layout_highter = null;
    target.layout_joined = null;
    target.view_higher = null;
    target.view_joined = null;
    target.gridView = null;
    target.fl_root = null;
    target.divide_coupons = null;
    target.divide_coupons2 = null;
    target.ll_buy_member = null;
  }
}

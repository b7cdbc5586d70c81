/*
 * Binds the views of an ActivityNormalDetailFragment to its fields and later clears them,
 * following the ButterKnife Unbinder pattern. The constructor looks up each of 31 views by
 * resource id inside source and stores it on target, and unbind drops target and nulls the same 31
 * fields. The constructor must run before the fragment touches these fields, and unbind may run
 * only once.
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
import com.alpha.knight.view.MyGridView;
import com.alpha.knight.view.MyListView;
import com.alpha.knight.view.VerticalScrollView;
import com.melnykov.fab.FloatingActionButton;

public class ActivityNormalDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null once unbind has run, which is how a second unbind
   * is detected.
   */
  private ActivityNormalDetailFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is absent from source or the view
   * is not of the given class, so the layout must contain every one of these ids.
   */
  @UiThread
  public ActivityNormalDetailFragment_ViewBinding(ActivityNormalDetailFragment target, View source) {
    this.target = target;

    target.btn_addmessage = Utils.findRequiredViewAsType(source, R.id.btn_addmessage, "field 'btn_addmessage'", FloatingActionButton.class);
    target.btn_join = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btn_join'", AutoButtonView.class);
    target.layout_highter = Utils.findRequiredViewAsType(source, R.id.layout_highter, "field 'layout_highter'", LinearLayout.class);
    target.layout_joined = Utils.findRequiredViewAsType(source, R.id.layout_joined, "field 'layout_joined'", LinearLayout.class);
    // view_higher and view_joined are looked up with findRequiredView, so they are stored as plain
    // View with no type check.
    target.view_higher = Utils.findRequiredView(source, R.id.view_higher, "field 'view_higher'");
    target.view_joined = Utils.findRequiredView(source, R.id.view_joined, "field 'view_joined'");
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.layout_activity = Utils.findRequiredViewAsType(source, R.id.layout_activity, "field 'layout_activity'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", VerticalScrollView.class);
    // The field name differs from its id: gv_join_people is bound to R.id.gridView and must be a
    // RecyclerView.
    target.gv_join_people = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gv_join_people'", RecyclerView.class);
    target.gv_activity = Utils.findRequiredViewAsType(source, R.id.gv_activity, "field 'gv_activity'", MyGridView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.layout_head = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layout_head'", LinearLayout.class);
    target.iv_high_head = Utils.findRequiredViewAsType(source, R.id.iv_high_head, "field 'iv_high_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_high = Utils.findRequiredViewAsType(source, R.id.ll_high, "field 'll_high'", LinearLayout.class);
    target.tv_high_name = Utils.findRequiredViewAsType(source, R.id.tv_high_name, "field 'tv_high_name'", TextView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.tv_high_level = Utils.findRequiredViewAsType(source, R.id.tv_high_level, "field 'tv_high_level'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_race = Utils.findRequiredViewAsType(source, R.id.tv_race, "field 'tv_race'", TextView.class);
    target.tv_map = Utils.findRequiredViewAsType(source, R.id.tv_map, "field 'tv_map'", TextView.class);
    target.tv_race_date = Utils.findRequiredViewAsType(source, R.id.tv_race_date, "field 'tv_race_date'", TextView.class);
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    target.img_big1 = Utils.findRequiredViewAsType(source, R.id.img_big1, "field 'img_big1'", ImageView.class);
    target.layout_images = Utils.findRequiredViewAsType(source, R.id.layout_images, "field 'layout_images'", LinearLayout.class);
    // mListImages is bound to the id listImages, which must be a MyListView.
    target.mListImages = Utils.findRequiredViewAsType(source, R.id.listImages, "field 'mListImages'", MyListView.class);
    target.layout_reply = Utils.findRequiredViewAsType(source, R.id.layout_reply, "field 'layout_reply'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityNormalDetailFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer refers to the fragment.
    this.target = null;

    // Each field set in the constructor is set back to null, so the fragment holds no views after
    // unbinding.
    target.btn_addmessage = null;
    target.btn_join = null;
    target.layout_highter = null;
    target.layout_joined = null;
    target.view_higher = null;
    target.view_joined = null;
    target.ll_bottom = null;
    target.layout_activity = null;
    target.sv = null;
    target.gv_join_people = null;
    target.gv_activity = null;
    target.iv_head = null;
    target.layout_head = null;
    target.iv_high_head = null;
    target.tv_name = null;
    target.ll_high = null;
    target.tv_high_name = null;
    target.iv_level = null;
    target.tv_high_level = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_content = null;
    target.tv_race = null;
    target.tv_map = null;
    target.tv_race_date = null;
    target.tv_people = null;
    target.tv_contact = null;
    target.img_big1 = null;
    target.layout_images = null;
    target.mListImages = null;
    target.layout_reply = null;
  }
}

/*
 * Binds 26 view fields of HorseDetailActivity to views found by id, each cast to its declared
 * widget type, and sets them back to null on unbind. Both constructors end in the two-argument
 * one. The one-argument form searches the whole window, so the activity's content view must
 * already be set. The binder keeps only the target reference, which unbind consumes: the first
 * call clears the fields and any later call throws IllegalStateException.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.VerticalScrollView;
import com.alpha.knight.view.flowlayout.TagFlowLayout;
import com.melnykov.fab.FloatingActionButton;

import me.relex.circleindicator.CircleIndicator;

public class HorseDetailActivity_ViewBinding implements Unbinder {
  private HorseDetailActivity target;

  @UiThread
  public HorseDetailActivity_ViewBinding(HorseDetailActivity target) {
    // The decor view is the root of the window's view tree, so every id placed by setContentView
    // lies beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HorseDetailActivity_ViewBinding(HorseDetailActivity target, View source) {
    this.target = target;

    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", VerticalScrollView.class);
    target.fl_all = Utils.findRequiredViewAsType(source, R.id.fl_all, "field 'fl_all'", FrameLayout.class);
    // The field and the id differ: picturePlayer is found at R.id.viewPlayer, and that view must
    // be an AutoScrollViewPager. Renaming either side must keep this pairing.
    target.picturePlayer = Utils.findRequiredViewAsType(source, R.id.viewPlayer, "field 'picturePlayer'", AutoScrollViewPager.class);
    // The indicator must be declared in the layout as me.relex's CircleIndicator, or the typed
    // lookup fails.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.img_horse_image = Utils.findRequiredViewAsType(source, R.id.img_horse_image, "field 'img_horse_image'", ImageView.class);
    target.img_horse_location = Utils.findRequiredViewAsType(source, R.id.img_horse_location, "field 'img_horse_location'", ImageView.class);
    target.tv_dashang = Utils.findRequiredViewAsType(source, R.id.tv_dashang, "field 'tv_dashang'", TextView.class);
    target.tv_love_shang = Utils.findRequiredViewAsType(source, R.id.tv_love_shang, "field 'tv_love_shang'", TextView.class);
    target.layout_income = Utils.findRequiredViewAsType(source, R.id.layout_income, "field 'layout_income'", LinearLayout.class);
    target.tv_income_all = Utils.findRequiredViewAsType(source, R.id.tv_income_all, "field 'tv_income_all'", TextView.class);
    target.layout_host = Utils.findRequiredViewAsType(source, R.id.layout_host, "field 'layout_host'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.rv_host = Utils.findRequiredViewAsType(source, R.id.rv_host, "field 'rv_host'", RecyclerView.class);
    target.layout_score = Utils.findRequiredViewAsType(source, R.id.layout_score, "field 'layout_score'", LinearLayout.class);
    target.ll_comment_some = Utils.findRequiredViewAsType(source, R.id.ll_comment_some, "field 'll_comment_some'", LinearLayout.class);
    target.layout_reward = Utils.findRequiredViewAsType(source, R.id.layout_reward, "field 'layout_reward'", RelativeLayout.class);
    // Another name mismatch: mFlowLayout comes from R.id.flowlayout, and the view must be the
    // project's TagFlowLayout.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.tv_comment_none = Utils.findRequiredViewAsType(source, R.id.tv_comment_none, "field 'tv_comment_none'", TextView.class);
    // FloatingActionButton here is the com.melnykov.fab class, so the layout must declare
    // btn_addmessage with that class and not another floating button type.
    target.btn_addmessage = Utils.findRequiredViewAsType(source, R.id.btn_addmessage, "field 'btn_addmessage'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorseDetailActivity target = this.target;
    // After the first unbind, target is null, so a repeated call stops here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound; code in the activity that reads any of
    // them after unbind gets null.
    target.sv = null;
    target.fl_all = null;
    target.picturePlayer = null;
    target.indicator = null;
    target.tv_rating = null;
    target.tv_info = null;
    target.ratingBar = null;
    target.img_horse_image = null;
    target.img_horse_location = null;
    target.tv_dashang = null;
    target.tv_love_shang = null;
    target.layout_income = null;
    target.tv_income_all = null;
    target.layout_host = null;
    target.tv1 = null;
    target.rv_host = null;
    target.layout_score = null;
    target.ll_comment_some = null;
    target.layout_reward = null;
    target.mFlowLayout = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.rv_comment = null;
    target.tv_comment_none = null;
    target.btn_addmessage = null;
  }
}

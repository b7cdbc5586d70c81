/*
 * Binds the views of HorseMatchDetailActivity's layout to that activity's fields and later clears
 * them. The constructor looks up each id inside a source view, checks the view's class against the
 * field's type and assigns it directly to the activity, so those fields must be reachable from
 * this package. unbind() nulls exactly the fields the constructor set and forgets the activity.
 * The constructor must run after the layout is inflated, and unbind() at most once after that,
 * since the second call throws.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.VerticalScrollView;
import com.alpha.knight.view.flowlayout.TagFlowLayout;
import com.melnykov.fab.FloatingActionButton;

import me.relex.circleindicator.CircleIndicator;

public class HorseMatchDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() relies on that to refuse a repeat call.
   */
  private HorseMatchDetailActivity target;

  /**
   * Uses the window's decor view as the search root, which covers the whole content layout;
   * calling it before setContentView makes the first required lookup fail.
   */
  @UiThread
  public HorseMatchDetailActivity_ViewBinding(HorseMatchDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException when the id is absent from source or the found view
   * is not an instance of the given class. Lookups run in order, so the first such failure stops
   * binding with the fields above it already set.
   */
  @UiThread
  public HorseMatchDetailActivity_ViewBinding(HorseMatchDetailActivity target, View source) {
    this.target = target;

    // sv is declared as VerticalScrollView here, so the layout's sv view must be that class or a
    // subclass, or this cast check fails.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", VerticalScrollView.class);
    target.fl_all = Utils.findRequiredViewAsType(source, R.id.fl_all, "field 'fl_all'", FrameLayout.class);
    // Field name and id differ: the view with id viewPlayer lands in picturePlayer, and the quoted
    // text is used only in the failure message.
    target.picturePlayer = Utils.findRequiredViewAsType(source, R.id.viewPlayer, "field 'picturePlayer'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.img_horse_image = Utils.findRequiredViewAsType(source, R.id.img_horse_image, "field 'img_horse_image'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_dashang = Utils.findRequiredViewAsType(source, R.id.tv_dashang, "field 'tv_dashang'", TextView.class);
    target.tv_love_shang = Utils.findRequiredViewAsType(source, R.id.tv_love_shang, "field 'tv_love_shang'", TextView.class);
    target.layout_income = Utils.findRequiredViewAsType(source, R.id.layout_income, "field 'layout_income'", LinearLayout.class);
    target.tv_income_all = Utils.findRequiredViewAsType(source, R.id.tv_income_all, "field 'tv_income_all'", TextView.class);
    target.layout_host = Utils.findRequiredViewAsType(source, R.id.layout_host, "field 'layout_host'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    // RecyclerView instances are only stored here; layout managers and adapters are left to the
    // activity.
    target.rv_host = Utils.findRequiredViewAsType(source, R.id.rv_host, "field 'rv_host'", RecyclerView.class);
    target.layout_reward = Utils.findRequiredViewAsType(source, R.id.layout_reward, "field 'layout_reward'", RelativeLayout.class);
    // Another field whose name differs from its id: flowlayout is stored as mFlowLayout.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.layout_commentlist = Utils.findRequiredViewAsType(source, R.id.layout_commentlist, "field 'layout_commentlist'", RelativeLayout.class);
    target.ll_comment_some = Utils.findRequiredViewAsType(source, R.id.ll_comment_some, "field 'll_comment_some'", LinearLayout.class);
    target.tv_comment_none = Utils.findRequiredViewAsType(source, R.id.tv_comment_none, "field 'tv_comment_none'", TextView.class);
    // The button class comes from the com.melnykov.fab library, so the layout must declare that
    // class for the type check to pass.
    target.btn_addmessage = Utils.findRequiredViewAsType(source, R.id.btn_addmessage, "field 'btn_addmessage'", FloatingActionButton.class);
    target.ll_feed = Utils.findRequiredViewAsType(source, R.id.ll_feed, "field 'll_feed'", LinearLayout.class);
    target.tv_feed_money = Utils.findRequiredViewAsType(source, R.id.tv_feed_money, "field 'tv_feed_money'", TextView.class);
    target.tv_feed_amout = Utils.findRequiredViewAsType(source, R.id.tv_feed_amout, "field 'tv_feed_amout'", TextView.class);
    target.btn_feed_charge = Utils.findRequiredViewAsType(source, R.id.btn_feed_charge, "field 'btn_feed_charge'", AutoButtonView.class);
    target.layout_match = Utils.findRequiredViewAsType(source, R.id.layout_match, "field 'layout_match'", LinearLayout.class);
    target.tv_match_name = Utils.findRequiredViewAsType(source, R.id.tv_match_name, "field 'tv_match_name'", TextView.class);
    target.tv_match_more = Utils.findRequiredViewAsType(source, R.id.tv_match_more, "field 'tv_match_more'", TextView.class);
    target.rv_match = Utils.findRequiredViewAsType(source, R.id.rv_match, "field 'rv_match'", RecyclerView.class);
    target.layout_matchnews = Utils.findRequiredViewAsType(source, R.id.layout_matchnews, "field 'layout_matchnews'", LinearLayout.class);
    target.tv_matchnews_name = Utils.findRequiredViewAsType(source, R.id.tv_matchnews_name, "field 'tv_matchnews_name'", TextView.class);
    target.tv_matchnews_more = Utils.findRequiredViewAsType(source, R.id.tv_matchnews_more, "field 'tv_matchnews_more'", TextView.class);
    target.rv_matchnews = Utils.findRequiredViewAsType(source, R.id.rv_matchnews, "field 'rv_matchnews'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorseMatchDetailActivity target = this.target;
    // Guards against a second unbind(); the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so the guard above trips on any later call.
    this.target = null;

    // Every field set in the constructor is nulled here; any access to them afterwards sees null.
    target.sv = null;
    target.fl_all = null;
    target.picturePlayer = null;
    target.indicator = null;
    target.img_horse_image = null;
    target.tv_name = null;
    target.tv_dashang = null;
    target.tv_love_shang = null;
    target.layout_income = null;
    target.tv_income_all = null;
    target.layout_host = null;
    target.tv1 = null;
    target.rv_host = null;
    target.layout_reward = null;
    target.mFlowLayout = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.rv_comment = null;
    target.layout_commentlist = null;
    target.ll_comment_some = null;
    target.tv_comment_none = null;
    target.btn_addmessage = null;
    target.ll_feed = null;
    target.tv_feed_money = null;
    target.tv_feed_amout = null;
    target.btn_feed_charge = null;
    target.layout_match = null;
    target.tv_match_name = null;
    target.tv_match_more = null;
    target.rv_match = null;
    target.layout_matchnews = null;
    target.tv_matchnews_name = null;
    target.tv_matchnews_more = null;
    target.rv_matchnews = null;
  }
}

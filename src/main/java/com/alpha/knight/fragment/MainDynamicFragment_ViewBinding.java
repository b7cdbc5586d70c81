/*
 * Connects a MainDynamicFragment to the views of its inflated layout through ButterKnife's
 * Unbinder contract. The constructor looks up each required view in the given root by resource id
 * and stores it, already cast, in the matching fragment field. A later call to unbind() gives
 * those fields back as null and detaches this binding from the fragment. The fragment fields are
 * therefore usable only between construction and unbind.
 */
package com.alpha.knight.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.DynamicUserView;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

public class MainDynamicFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards, which unbind() reads as bindings
   * already cleared.
   */
  private MainDynamicFragment target;

  /**
   * Must run on the UI thread; every lookup searches the source view's hierarchy, so source must
   * be the fragment's inflated root.
   */
  @UiThread
  public MainDynamicFragment_ViewBinding(MainDynamicFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the quoted field if the id is absent or the
    // view has another type, so a layout change breaks binding at once.
    target.img_msg = Utils.findRequiredViewAsType(source, R.id.img_msg, "field 'img_msg'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.rl_find = Utils.findRequiredViewAsType(source, R.id.rl_find, "field 'rl_find'", RelativeLayout.class);
    // Field and id names differ here (swipeLayout from swipeRl), so renaming either side needs
    // both kept in step.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeLayout'", SwipeRefreshMoreLayout.class);
    target.dv1 = Utils.findRequiredViewAsType(source, R.id.dv1, "field 'dv1'", DynamicUserView.class);
    target.dv2 = Utils.findRequiredViewAsType(source, R.id.dv2, "field 'dv2'", DynamicUserView.class);
    target.dv3 = Utils.findRequiredViewAsType(source, R.id.dv3, "field 'dv3'", DynamicUserView.class);
    target.dv4 = Utils.findRequiredViewAsType(source, R.id.dv4, "field 'dv4'", DynamicUserView.class);
    target.dv5 = Utils.findRequiredViewAsType(source, R.id.dv5, "field 'dv5'", DynamicUserView.class);
    target.tv_user_dongtai = Utils.findRequiredViewAsType(source, R.id.tv_user_dongtai, "field 'tv_user_dongtai'", TextView.class);
    target.tv_user_guanzhu = Utils.findRequiredViewAsType(source, R.id.tv_user_guanzhu, "field 'tv_user_guanzhu'", TextView.class);
    target.tv_user_fans = Utils.findRequiredViewAsType(source, R.id.tv_user_fans, "field 'tv_user_fans'", TextView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.ll_dongtai = Utils.findRequiredViewAsType(source, R.id.ll_dongtai, "field 'll_dongtai'", LinearLayout.class);
    target.ll_guanzhu = Utils.findRequiredViewAsType(source, R.id.ll_guanzhu, "field 'll_guanzhu'", LinearLayout.class);
    target.ll_fensi = Utils.findRequiredViewAsType(source, R.id.ll_fensi, "field 'll_fensi'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // Another differing pair: field viewpager is bound from id vp.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewpager'", ViewPager.class);
  }

  /**
   * Subclasses that override must call this, or the fields bound above stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainDynamicFragment target = this.target;
    // A second unbind() throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from keeping the old view hierarchy alive after its
    // views are released.
    target.img_msg = null;
    target.ll = null;
    target.appbar = null;
    target.rl_find = null;
    target.swipeLayout = null;
    target.dv1 = null;
    target.dv2 = null;
    target.dv3 = null;
    target.dv4 = null;
    target.dv5 = null;
    target.tv_user_dongtai = null;
    target.tv_user_guanzhu = null;
    target.tv_user_fans = null;
    target.fab = null;
    target.ll_dongtai = null;
    target.ll_guanzhu = null;
    target.ll_fensi = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}

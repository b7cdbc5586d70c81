/*
 * ButterKnife binding for BuyVipAllActivity that looks up its drawer, list, fragment container and
 * swipe layout by id and assigns them to the activity's fields; unbind clears the same fields
 * again.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.DrawerLayoutSupport;

public class BuyVipAllActivity_ViewBinding implements Unbinder {
  private BuyVipAllActivity target;

  @UiThread
  public BuyVipAllActivity_ViewBinding(BuyVipAllActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyVipAllActivity_ViewBinding(BuyVipAllActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayoutSupport.class);
    target.rlvParent = Utils.findRequiredViewAsType(source, R.id.rlv_parent, "field 'rlvParent'", RecyclerView.class);
    target.fragment = Utils.findRequiredView(source, R.id.fm, "field 'fragment'");
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyVipAllActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.rlvParent = null;
    target.fragment = null;
    target.swipeLayout = null;
  }
}

package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alpha.knight.R;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

public class CrowdfundingListActivity_ViewBinding implements Unbinder {
  private CrowdfundingListActivity target;

  @UiThread
  public CrowdfundingListActivity_ViewBinding(CrowdfundingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrowdfundingListActivity_ViewBinding(CrowdfundingListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeLayout'", SwipeRefreshMoreLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdfundingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeLayout = null;
  }
}

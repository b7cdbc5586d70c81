package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alpha.knight.R;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

public class CrowdfundingOredrListActivity_ViewBinding implements Unbinder {
  private CrowdfundingOredrListActivity target;

  @UiThread
  public CrowdfundingOredrListActivity_ViewBinding(CrowdfundingOredrListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrowdfundingOredrListActivity_ViewBinding(CrowdfundingOredrListActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeLayout'", SwipeRefreshMoreLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdfundingOredrListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
  }
}

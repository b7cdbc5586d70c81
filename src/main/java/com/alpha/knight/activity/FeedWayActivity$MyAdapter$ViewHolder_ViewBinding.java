package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class FeedWayActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedWayActivity.MyAdapter.ViewHolder target;

  @UiThread
  public FeedWayActivity$MyAdapter$ViewHolder_ViewBinding(FeedWayActivity.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_arrow = Utils.findRequiredViewAsType(source, R.id.tv_arrow, "field 'tv_arrow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedWayActivity.MyAdapter.ViewHolder target = this.target;
    // Clearing target first makes this a one-time call; calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_arrow = null;
  }
}

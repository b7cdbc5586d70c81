package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alpha.knight.R;

public class AnnounceActivity_ViewBinding implements Unbinder {
  private AnnounceActivity target;

  @UiThread
  public AnnounceActivity_ViewBinding(AnnounceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnnounceActivity_ViewBinding(AnnounceActivity target, View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnounceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_content = null;
  }
}

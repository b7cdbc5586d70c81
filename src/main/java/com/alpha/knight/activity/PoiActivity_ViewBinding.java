/*
 * Looks up PoiActivity's WebView, root layout, progress bar and back image by id and assigns them
 * to its fields, typed to match. unbind nulls all four once, and a second call throws.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class PoiActivity_ViewBinding implements Unbinder {
  private PoiActivity target;

  @UiThread
  public PoiActivity_ViewBinding(PoiActivity target) {
    // The activity's decor view is the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoiActivity_ViewBinding(PoiActivity target, View source) {
    this.target = target;

    // A required lookup: a missing id or a view of another type fails at once instead of leaving
    // the field null.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiActivity target = this.target;
    // target is cleared right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.root = null;
    target.progressbar = null;
    target.iv_back = null;
  }
}

/*
 * Connects each annotated view field of the activity to the view with the matching id under a root
 * view, and clears those fields again on unbind. With only the activity given, the window's decor
 * view is the root. Each lookup is a required one that also casts to the field's type. unbind
 * nulls the target before the fields, so a second call throws instead of touching the activity
 * again.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.StickyScrollView;

import me.relex.circleindicator.CircleIndicator;

public class ExpoTypeDetailActivity_ViewBinding implements Unbinder {
  private ExpoTypeDetailActivity target;

  @UiThread
  public ExpoTypeDetailActivity_ViewBinding(ExpoTypeDetailActivity target) {
    // Uses the decor view so that every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpoTypeDetailActivity_ViewBinding(ExpoTypeDetailActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the failure message when a required view is absent or of
    // another type.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", StickyScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.picturePlayer = Utils.findRequiredViewAsType(source, R.id.viewPlayer, "field 'picturePlayer'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.img_arrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'img_arrow'", ImageView.class);
    target.layout_more = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layout_more'", LinearLayout.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'rb4'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpoTypeDetailActivity target = this.target;
    // A second unbind fails here because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the views be released once the bindings are dropped.
    target.sv = null;
    target.recyclerView = null;
    target.picturePlayer = null;
    target.indicator = null;
    target.tv_content = null;
    target.tv_type = null;
    target.tv_more = null;
    target.img_arrow = null;
    target.layout_more = null;
    target.rg = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
  }
}

/*
 * Fills InitiateActivityActivity's view fields by looking up each id in a source view, and sets
 * them back to null in unbind. The one-argument constructor uses the activity window's decor view
 * as the source and delegates to the two-argument form, which does the lookups. Each lookup fails
 * if the view is missing or has the wrong type, and the error message names the field.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class InitiateActivityActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind clears it; a null value here marks the bindings as
   * already released.
   */
  private InitiateActivityActivity target;

  @UiThread
  public InitiateActivityActivity_ViewBinding(InitiateActivityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitiateActivityActivity_ViewBinding(InitiateActivityActivity target, View source) {
    this.target = target;

    // Every view is required because the activity's handlers use these fields without null checks.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    target.tv_theme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tv_theme'", TextView.class);
    target.tv_race = Utils.findRequiredViewAsType(source, R.id.tv_race, "field 'tv_race'", TextView.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.tv_jia = Utils.findRequiredViewAsType(source, R.id.tv_jia, "field 'tv_jia'", TextView.class);
    target.tv_jian = Utils.findRequiredViewAsType(source, R.id.tv_jian, "field 'tv_jian'", TextView.class);
    target.layout_public = Utils.findRequiredViewAsType(source, R.id.layout_public, "field 'layout_public'", LinearLayout.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitiateActivityActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.et_content = null;
    target.gridView = null;
    target.tv_people = null;
    target.tv_theme = null;
    target.tv_race = null;
    target.tv_data = null;
    target.tv_jia = null;
    target.tv_jian = null;
    target.layout_public = null;
    target.cb = null;
  }
}

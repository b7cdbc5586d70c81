/*
 * Fills the activity's bound view fields by looking up each id under a source view and casting it
 * to the declared type, and unbind sets them back to null.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.MyGridView;
import com.alpha.knight.view.ScaleRelativeLayout;

public class DynamicInitiateActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here marks the bindings as cleared.
   */
  private DynamicInitiateActivity target;

  @UiThread
  public DynamicInitiateActivity_ViewBinding(DynamicInitiateActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicInitiateActivity_ViewBinding(DynamicInitiateActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws an exception whose message names the field.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.layout_address = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layout_address'", LinearLayout.class);
    target.srl_add_video = Utils.findRequiredViewAsType(source, R.id.srl_add_video, "field 'srl_add_video'", ScaleRelativeLayout.class);
    target.srl_add_pic = Utils.findRequiredViewAsType(source, R.id.srl_add_pic, "field 'srl_add_pic'", ScaleRelativeLayout.class);
    target.img_delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'img_delete'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.iv_addVideo = Utils.findRequiredViewAsType(source, R.id.iv_addVideo, "field 'iv_addVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicInitiateActivity target = this.target;
    // A second unbind throws; target is detached before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.tv_address = null;
    target.gridView = null;
    target.cb = null;
    target.layout_address = null;
    target.srl_add_video = null;
    target.srl_add_pic = null;
    target.img_delete = null;
    target.iv_play = null;
    target.iv_addVideo = null;
  }
}

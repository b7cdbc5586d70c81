/*
 * Binds the screen's view fields by looking up each id in a root view and assigning the result to
 * the matching field of MyIntegralActivity, then clears those fields again on unbind. The
 * one-argument constructor uses the window's decor view as the root, so it only works after the
 * layout has been set. Each lookup is required, and unbind can only succeed once, because it
 * clears its own reference to the target before releasing the views.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.MyExpandableListView;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  /**
   * Screen whose fields are filled; it is set to null by unbind, and that null marks the binding
   * as already cleared.
   */
  private MyIntegralActivity target;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // Searches the whole window, so setContentView must have run before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type raises an exception that
    // quotes the field description given here.
    target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", MyExpandableListView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.mTvInfo0 = Utils.findRequiredViewAsType(source, R.id.tv_info0, "field 'mTvInfo0'", TextView.class);
    target.tv_remark0 = Utils.findRequiredViewAsType(source, R.id.tv_remark0, "field 'tv_remark0'", TextView.class);
    target.mTvNum0 = Utils.findRequiredViewAsType(source, R.id.tv_num0, "field 'mTvNum0'", TextView.class);
    target.tv_infostate0_no = Utils.findRequiredViewAsType(source, R.id.tv_infostate0_no, "field 'tv_infostate0_no'", TextView.class);
    target.tv_infostate0_yes = Utils.findRequiredViewAsType(source, R.id.tv_infostate0_yes, "field 'tv_infostate0_yes'", TextView.class);
    target.mTvInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_info2, "field 'mTvInfo2'", TextView.class);
    target.mTvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'mTvNum2'", TextView.class);
    target.tv_remark2 = Utils.findRequiredViewAsType(source, R.id.tv_remark2, "field 'tv_remark2'", TextView.class);
    target.tv_infostate2 = Utils.findRequiredViewAsType(source, R.id.tv_infostate2, "field 'tv_infostate2'", TextView.class);
    target.mTvInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_info3, "field 'mTvInfo3'", TextView.class);
    target.mTvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num3, "field 'mTvNum3'", TextView.class);
    target.tv_remark3 = Utils.findRequiredViewAsType(source, R.id.tv_remark3, "field 'tv_remark3'", TextView.class);
    target.tv_infostate3 = Utils.findRequiredViewAsType(source, R.id.tv_infostate3, "field 'tv_infostate3'", TextView.class);
    // The layout must contain a RelativeLayout with this id, or the lookup fails.
    target.ll_complete_userinfo = Utils.findRequiredViewAsType(source, R.id.ll_complete_userinfo, "field 'll_complete_userinfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralActivity target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call takes the exception
    // path above.
    this.target = null;

    // Releasing each view reference lets the activity drop its views once it is gone.
    target.mlv = null;
    target.tv_integral = null;
    target.sv = null;
    target.mTvInfo0 = null;
    target.tv_remark0 = null;
    target.mTvNum0 = null;
    target.tv_infostate0_no = null;
    target.tv_infostate0_yes = null;
    target.mTvInfo2 = null;
    target.mTvNum2 = null;
    target.tv_remark2 = null;
    target.tv_infostate2 = null;
    target.mTvInfo3 = null;
    target.mTvNum3 = null;
    target.tv_remark3 = null;
    target.tv_infostate3 = null;
    target.ll_complete_userinfo = null;
  }
}

/*
 * Binds the price field, the share checkbox and the submit button of CourseSellAcitivity, and
 * routes submit clicks to the activity's btn_submit method. The button view is kept separately so
 * unbind can detach its click listener as well as null the fields.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;

public class CourseSellAcitivity_ViewBinding implements Unbinder {
  private CourseSellAcitivity target;

  /**
   * Kept so unbind can remove the click listener; the activity's field alone is not enough,
   * because that field is nulled too.
   */
  private View btnSubmitView;

  @UiThread
  public CourseSellAcitivity_ViewBinding(CourseSellAcitivity acitivity) {
    this(acitivity, acitivity.getWindow().getDecorView());
  }

  @UiThread
  public CourseSellAcitivity_ViewBinding(final CourseSellAcitivity target, View source) {
    this.target = target;

    View view;
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.cb_wx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cb_wx'", AppCompatCheckBox.class);
    // One required lookup serves both the field and the click method, so the error text names both
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'btn_submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", AutoButtonView.class);
    btnSubmitView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, which keeps a double tap from sending two sell requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the final constructor parameter rather than this.target, so it still reaches the
        // activity after this.target is cleared.
        target.btn_submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSellAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_price = null;
    target.cb_wx = null;
    target.btn_submit = null;

    // Removing the listener keeps a tap after unbind from calling into an activity whose fields
    // are now null.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}

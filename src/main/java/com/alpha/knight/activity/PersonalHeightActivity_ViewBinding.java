/*
 * Fills PersonalHeightActivity's two SuperEditText fields from the view tree by id when
 * ButterKnife.bind runs, and nulls them again in unbind.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.SuperEditText;

public class PersonalHeightActivity_ViewBinding implements Unbinder {
  private PersonalHeightActivity target;

  @UiThread
  public PersonalHeightActivity_ViewBinding(PersonalHeightActivity target) {
    // Searches the decor view, so it works only after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalHeightActivity_ViewBinding(PersonalHeightActivity target, View source) {
    this.target = target;

    target.et_height = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'et_height'", SuperEditText.class);
    target.et_weight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'et_weight'", SuperEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException.
    PersonalHeightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_height = null;
    target.et_weight = null;
  }
}

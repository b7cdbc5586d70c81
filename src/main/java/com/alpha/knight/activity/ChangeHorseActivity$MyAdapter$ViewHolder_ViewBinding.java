/*
 * Connects the nine views of one horse row to a ChangeHorseActivity adapter ViewHolder, and later
 * disconnects them. The constructor looks up each view by id under the row's root view and casts
 * it to the field's type. A missing id or a different widget type therefore fails when the row is
 * bound, not on first use. unbind clears the target before the fields, so a second call throws.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class ChangeHorseActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only from construction until unbind; null afterwards means the bindings have been cleared.
   */
  private ChangeHorseActivity.MyAdapter.ViewHolder target;

  @UiThread
  public ChangeHorseActivity$MyAdapter$ViewHolder_ViewBinding(ChangeHorseActivity.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_descr = Utils.findRequiredViewAsType(source, R.id.tv_descr, "field 'tv_descr'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.iv_horse = Utils.findRequiredViewAsType(source, R.id.iv_horse, "field 'iv_horse'", ImageView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeHorseActivity.MyAdapter.ViewHolder target = this.target;
    // This check must come before target is set to null, or a repeated unbind would pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_money = null;
    target.tv_left = null;
    target.tv_type = null;
    target.tv_descr = null;
    target.tv_score = null;
    target.iv_horse = null;
    target.iv_select = null;
    target.ll = null;
  }
}

/*
 * Looks up the eight views of one order row inside a given row view and stores them in the fields
 * of a CrowdfundingOredrListActivity.ViewHolder. unbind later sets those fields back to null. The
 * constructor runs on the UI thread with an already inflated row, and unbind can run only once.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class CrowdfundingOredrListActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null means the bindings were already cleared.
   */
  private CrowdfundingOredrListActivity.ViewHolder target;

  @UiThread
  public CrowdfundingOredrListActivity$ViewHolder_ViewBinding(CrowdfundingOredrListActivity.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
    // requested class, so a bad layout fails at bind time instead of leaving a null field.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_race = Utils.findRequiredViewAsType(source, R.id.tv_race, "field 'tv_race'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdfundingOredrListActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a second unbind reaches the exception above.
    this.target = null;

    target.img = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_race = null;
    target.tv_detail = null;
    target.tv_number = null;
    target.tv_time = null;
    target.tv_state = null;
  }
}

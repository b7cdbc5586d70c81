/*
 * Binds the nine views of the bank payment screen into CrowdfundingPaySeconndActivity's fields,
 * and unbind sets them back to null. The one-argument constructor searches the activity window's
 * decor view, so setContentView must already have run, which onCreate does before calling
 * ButterKnife.bind. Each lookup fails at once if its id is missing or holds a view of another
 * class. unbind clears the stored target first, so it can succeed only once.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;

public class CrowdfundingPaySeconndActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private CrowdfundingPaySeconndActivity target;

  @UiThread
  public CrowdfundingPaySeconndActivity_ViewBinding(CrowdfundingPaySeconndActivity target) {
    // The decor view is the window's top-level view and contains the layout set through
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrowdfundingPaySeconndActivity_ViewBinding(CrowdfundingPaySeconndActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws on a missing id or wrong view class instead of leaving the
    // field null.
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.tv_company_detail = Utils.findRequiredViewAsType(source, R.id.tv_company_detail, "field 'tv_company_detail'", TextView.class);
    target.tv_bz_detail = Utils.findRequiredViewAsType(source, R.id.tv_bz_detail, "field 'tv_bz_detail'", TextView.class);
    target.tv_bank_detail = Utils.findRequiredViewAsType(source, R.id.tv_bank_detail, "field 'tv_bank_detail'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.tv_problem = Utils.findRequiredViewAsType(source, R.id.tv_problem, "field 'tv_problem'", TextView.class);
    // The layout's bt_confirm must be an AutoButtonView or a subclass of it, or this lookup
    // throws.
    target.bt_confirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'bt_confirm'", AutoButtonView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdfundingPaySeconndActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a second unbind reaches the exception above.
    this.target = null;

    target.tv_account = null;
    target.tv_company_detail = null;
    target.tv_bz_detail = null;
    target.tv_bank_detail = null;
    target.tv_tel = null;
    target.tv_copy = null;
    target.tv_problem = null;
    target.bt_confirm = null;
    target.root = null;
  }
}

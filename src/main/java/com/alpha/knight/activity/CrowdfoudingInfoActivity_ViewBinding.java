/*
 * Binds each view field of CrowdfoudingInfoActivity to the view with the matching resource id and
 * clears the fields on unbind. The one-argument constructor searches the activity's decor view, so
 * the layout must already be set, and every field here is required. unbind drops the activity
 * reference first, so a second call throws instead of clearing twice.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.MToolbar;
import com.alpha.knight.view.SuperEditText;

public class CrowdfoudingInfoActivity_ViewBinding implements Unbinder {
  private CrowdfoudingInfoActivity target;

  @UiThread
  public CrowdfoudingInfoActivity_ViewBinding(CrowdfoudingInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrowdfoudingInfoActivity_ViewBinding(CrowdfoudingInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view is not of the given type. A layout change that removes or retypes one of these views
    // therefore fails at bind time.
    target.rl_status2 = Utils.findRequiredViewAsType(source, R.id.rl_status2, "field 'rl_status2'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus1 = Utils.findRequiredViewAsType(source, R.id.tv_status1, "field 'tvStatus1'", TextView.class);
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tvMoney1'", TextView.class);
    target.tvStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_status2, "field 'tvStatus2'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'tvMoney2'", TextView.class);
    target.etWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'etWechat'", SuperEditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", SuperEditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", SuperEditText.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.etAds = Utils.findRequiredViewAsType(source, R.id.et_ads, "field 'etAds'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.etBz = Utils.findRequiredViewAsType(source, R.id.et_bz, "field 'etBz'", SuperEditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", AutoButtonView.class);
    // toolbar is bound here as an MToolbar, so the layout's toolbar view must be of that type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdfoudingInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; any use of them by the activity after unbind finds
    // null.
    target.rl_status2 = null;
    target.tvTitle = null;
    target.tvStatus1 = null;
    target.tvMoney1 = null;
    target.tvStatus2 = null;
    target.tvMoney2 = null;
    target.etWechat = null;
    target.etName = null;
    target.etTel = null;
    target.tv = null;
    target.etAds = null;
    target.ivAdd = null;
    target.etBz = null;
    target.btnNext = null;
    target.toolbar = null;
  }
}

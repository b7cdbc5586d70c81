/*
 * Looks up each view of CrowdfoudingAddAdsActivity by resource id and assigns it to the matching
 * field, then clears those fields again on unbind. The one-argument constructor searches the
 * activity's whole decor view, so it must run after setContentView has set the layout.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.SuperEditText;

public class CrowdfoudingAddAdsActivity_ViewBinding implements Unbinder {
  private CrowdfoudingAddAdsActivity target;

  @UiThread
  public CrowdfoudingAddAdsActivity_ViewBinding(CrowdfoudingAddAdsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrowdfoudingAddAdsActivity_ViewBinding(CrowdfoudingAddAdsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.etReceiver = Utils.findRequiredViewAsType(source, R.id.et_receiver, "field 'etReceiver'", SuperEditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", SuperEditText.class);
    target.etProvince = Utils.findRequiredViewAsType(source, R.id.et_province, "field 'etProvince'", SuperEditText.class);
    target.etStreet = Utils.findRequiredViewAsType(source, R.id.et_street, "field 'etStreet'", SuperEditText.class);
    target.ll_wx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
    target.etWx = Utils.findRequiredViewAsType(source, R.id.et_wx, "field 'etWx'", SuperEditText.class);
    // last is looked up as a plain View, so no type is checked.
    target.last = Utils.findRequiredView(source, R.id.last, "field 'last'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdfoudingAddAdsActivity target = this.target;
    // A second unbind throws, since the first one clears target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReceiver = null;
    target.etTel = null;
    target.etProvince = null;
    target.etStreet = null;
    target.ll_wx = null;
    target.etWx = null;
    target.last = null;
  }
}

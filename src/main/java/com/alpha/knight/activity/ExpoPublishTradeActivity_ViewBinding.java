/*
 * Fills fifteen view fields of ExpoPublishTradeActivity from its layout: nine SuperEditText
 * inputs, three RadioButtons, two TextViews and a GridView. The constructor looks each one up by
 * id under the given root, and unbind drops every reference so the activity's views are no longer
 * held through these fields. A binding can be unbound only once.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.SuperEditText;

public class ExpoPublishTradeActivity_ViewBinding implements Unbinder {
  private ExpoPublishTradeActivity target;

  @UiThread
  public ExpoPublishTradeActivity_ViewBinding(ExpoPublishTradeActivity target) {
    // Uses the decor view as root, so every id is searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpoPublishTradeActivity_ViewBinding(ExpoPublishTradeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so the layout must
    // contain all fifteen ids before the activity can start.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", SuperEditText.class);
    // Field names match ids one to one in this class, e.g. et_tz binds R.id.et_tz.
    target.et_tz = Utils.findRequiredViewAsType(source, R.id.et_tz, "field 'et_tz'", SuperEditText.class);
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", SuperEditText.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", SuperEditText.class);
    target.et_zone = Utils.findRequiredViewAsType(source, R.id.et_zone, "field 'et_zone'", SuperEditText.class);
    target.et_high = Utils.findRequiredViewAsType(source, R.id.et_high, "field 'et_high'", SuperEditText.class);
    target.et_passport = Utils.findRequiredViewAsType(source, R.id.et_passport, "field 'et_passport'", SuperEditText.class);
    target.et_win = Utils.findRequiredViewAsType(source, R.id.et_win, "field 'et_win'", SuperEditText.class);
    target.et_skill = Utils.findRequiredViewAsType(source, R.id.et_skill, "field 'et_skill'", SuperEditText.class);
    target.rb_sex1 = Utils.findRequiredViewAsType(source, R.id.rb_sex1, "field 'rb_sex1'", RadioButton.class);
    target.rb_sex2 = Utils.findRequiredViewAsType(source, R.id.rb_sex2, "field 'rb_sex2'", RadioButton.class);
    target.rb_sex3 = Utils.findRequiredViewAsType(source, R.id.rb_sex3, "field 'rb_sex3'", RadioButton.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpoPublishTradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call fails at the check above.
    this.target = null;

    // After this the activity must not touch these fields until it is bound again, as each one is
    // null.
    target.et_title = null;
    target.et_tz = null;
    target.et_tel = null;
    target.et_price = null;
    target.et_zone = null;
    target.et_high = null;
    target.et_passport = null;
    target.et_win = null;
    target.et_skill = null;
    target.rb_sex1 = null;
    target.rb_sex2 = null;
    target.rb_sex3 = null;
    target.tv_birthday = null;
    target.tv_type = null;
    target.gridView = null;
  }
}

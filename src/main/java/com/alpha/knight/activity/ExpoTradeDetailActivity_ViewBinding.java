/*
 * Connects twenty-four view fields of ExpoTradeDetailActivity to their layout views and releases
 * them on unbind. The fields cover a FrameLayout, a VerticalScrollView, two LinearLayouts, an
 * ImageView, a MyListView, seventeen TextViews and a FloatingActionButton. The constructor
 * resolves each by id under the given root and fails fast on a missing or mistyped view; unbind
 * nulls every field once and rejects a second call.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.MyListView;
import com.alpha.knight.view.VerticalScrollView;
import com.melnykov.fab.FloatingActionButton;

public class ExpoTradeDetailActivity_ViewBinding implements Unbinder {
  private ExpoTradeDetailActivity target;

  @UiThread
  public ExpoTradeDetailActivity_ViewBinding(ExpoTradeDetailActivity target) {
    // Binds against the whole window content through the decor view; the two-argument form lets a
    // caller pass a narrower root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpoTradeDetailActivity_ViewBinding(ExpoTradeDetailActivity target, View source) {
    this.target = target;

    // Each call locates the view by id and casts it; a missing id or a wrong class throws, naming
    // the field in the message.
    target.fl_all = Utils.findRequiredViewAsType(source, R.id.fl_all, "field 'fl_all'", FrameLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", VerticalScrollView.class);
    target.layout_reply = Utils.findRequiredViewAsType(source, R.id.layout_reply, "field 'layout_reply'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.layout_head = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layout_head'", LinearLayout.class);
    // Field and id names differ here: mListImages binds to listImages, so renaming either side
    // must keep this pairing.
    target.mListImages = Utils.findRequiredViewAsType(source, R.id.listImages, "field 'mListImages'", MyListView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_zone = Utils.findRequiredViewAsType(source, R.id.tv_zone, "field 'tv_zone'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_high = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tv_high'", TextView.class);
    target.tv_passport = Utils.findRequiredViewAsType(source, R.id.tv_passport, "field 'tv_passport'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    // The label and value TextViews for tel, skill and win are bound as separate fields, each with
    // its own id.
    target.tv_tel_value = Utils.findRequiredViewAsType(source, R.id.tv_tel_value, "field 'tv_tel_value'", TextView.class);
    target.tv_skill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tv_skill'", TextView.class);
    target.tv_skill_value = Utils.findRequiredViewAsType(source, R.id.tv_skill_value, "field 'tv_skill_value'", TextView.class);
    target.tv_win = Utils.findRequiredViewAsType(source, R.id.tv_win, "field 'tv_win'", TextView.class);
    target.tv_win_value = Utils.findRequiredViewAsType(source, R.id.tv_win_value, "field 'tv_win_value'", TextView.class);
    // The button type comes from the com.melnykov.fab library, so the layout must use that class
    // for this id.
    target.btn_addmessage = Utils.findRequiredViewAsType(source, R.id.btn_addmessage, "field 'btn_addmessage'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpoTradeDetailActivity target = this.target;
    // Throwing here makes a second unbind an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before the fields makes the check above trip on any later call.
    this.target = null;

    // Every field set in the constructor is nulled below; a field added there needs a matching
    // line here.
    target.fl_all = null;
    target.sv = null;
    target.layout_reply = null;
    target.tv_name = null;
    target.tv_time = null;
    target.iv_head = null;
    target.layout_head = null;
    target.mListImages = null;
    target.tv_type = null;
    target.tv_price = null;
    target.tv_zone = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.tv_high = null;
    target.tv_passport = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_tel = null;
    target.tv_tel_value = null;
    target.tv_skill = null;
    target.tv_skill_value = null;
    target.tv_win = null;
    target.tv_win_value = null;
    target.btn_addmessage = null;
  }
}

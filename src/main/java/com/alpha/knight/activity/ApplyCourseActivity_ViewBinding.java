/*
 * Binds ApplyCourseActivity's view fields by looking up each id in a source view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as the
 * source. findRequiredViewAsType fails with an exception when an id is absent or the view has a
 * different type, so the layout and the field types must stay in step. line is looked up with
 * findRequiredView because its field is a plain View.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class ApplyCourseActivity_ViewBinding implements Unbinder {
  private ApplyCourseActivity target;

  @UiThread
  public ApplyCourseActivity_ViewBinding(ApplyCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyCourseActivity_ViewBinding(ApplyCourseActivity target, View source) {
    this.target = target;

    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.layout_people = Utils.findRequiredViewAsType(source, R.id.layout_people, "field 'layout_people'", LinearLayout.class);
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    target.layout_ticket = Utils.findRequiredViewAsType(source, R.id.layout_ticket, "field 'layout_ticket'", LinearLayout.class);
    target.tv_ticket_title = Utils.findRequiredViewAsType(source, R.id.tv_ticket_title, "field 'tv_ticket_title'", TextView.class);
    target.tv_ticket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tv_ticket'", TextView.class);
    target.tv_money_ticket = Utils.findRequiredViewAsType(source, R.id.tv_money_ticket, "field 'tv_money_ticket'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_money_choice = Utils.findRequiredViewAsType(source, R.id.tv_money_choice, "field 'tv_money_choice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCourseActivity target = this.target;
    // target is cleared before the fields are nulled, so unbind works once and a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set back to null so the activity holds no views after unbinding.
    target.btn_submit = null;
    target.tv_total = null;
    target.layout_people = null;
    target.tv_people = null;
    target.layout_ticket = null;
    target.tv_ticket_title = null;
    target.tv_ticket = null;
    target.tv_money_ticket = null;
    target.line = null;
    target.tv_title = null;
    target.tv_money_choice = null;
  }
}

/*
 * Links MasterReserveActivity's view fields, from its calendar widgets to its booking totals and
 * submit button, to views found under a source view, then releases them on unbind. The
 * one-argument constructor searches the window's decor view, so the layout must be set first. Each
 * field is a required, typed lookup that throws during construction if the id is missing or the
 * view has another class, and the message names the field.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aigestudio.datepicker.views.MonthView;
import cn.aigestudio.datepicker.views.WeekView;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;

public class MasterReserveActivity_ViewBinding implements Unbinder {
  private MasterReserveActivity target;

  @UiThread
  public MasterReserveActivity_ViewBinding(MasterReserveActivity target) {
    // The decor view exists only after the content view is set, so this form must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterReserveActivity_ViewBinding(MasterReserveActivity target, View source) {
    this.target = target;

    // The quoted text names the target field in the exception message, so a missing id or a view
    // of the wrong class reports which field failed.
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // The month and week calendars are two separate fields bound to separate ids, month_calendar
    // and week_calendar.
    target.monthView = Utils.findRequiredViewAsType(source, R.id.month_calendar, "field 'monthView'", MonthView.class);
    target.weekView = Utils
        .findRequiredViewAsType(source, R.id.week_calendar, "field 'weekView'", WeekView.class);
    target.cordinatorLayout = Utils.findRequiredViewAsType(source, R.id.cordinatorLayout, "field 'cordinatorLayout'", CoordinatorLayout.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.sv2 = Utils.findRequiredViewAsType(source, R.id.sv2, "field 'sv2'", NestedScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_time_length = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tv_time_length'", TextView.class);
    target.tv_mp_num = Utils.findRequiredViewAsType(source, R.id.tv_mp_num, "field 'tv_mp_num'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    // Bound as the custom AutoButtonView type, so the view with btn_submit in the layout must be
    // that class or the lookup throws.
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", AutoButtonView.class);
    // A second RecyclerView, separate from recyclerView above and bound to rv_coach.
    target.rv_coach = Utils.findRequiredViewAsType(source, R.id.rv_coach, "field 'rv_coach'", RecyclerView.class);
    target.tv_select_coach = Utils.findRequiredViewAsType(source, R.id.tv_select_coach, "field 'tv_select_coach'", TextView.class);
    target.layout_ticket = Utils.findRequiredViewAsType(source, R.id.layout_ticket, "field 'layout_ticket'", LinearLayout.class);
    target.tv_ticket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tv_ticket'", TextView.class);
    target.tv_money_ticket = Utils.findRequiredViewAsType(source, R.id.tv_money_ticket, "field 'tv_money_ticket'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterReserveActivity target = this.target;
    // Clearing target first makes unbind single-use: a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views; the fields must not be
    // used after unbind.
    target.layout_main = null;
    target.appbar = null;
    target.monthView = null;
    target.weekView = null;
    target.cordinatorLayout = null;
    target.collapsing_toolbar = null;
    target.sv2 = null;
    target.recyclerView = null;
    target.tv_time_length = null;
    target.tv_mp_num = null;
    target.tv_total = null;
    target.btn_submit = null;
    target.rv_coach = null;
    target.tv_select_coach = null;
    target.layout_ticket = null;
    target.tv_ticket = null;
    target.tv_money_ticket = null;
  }
}

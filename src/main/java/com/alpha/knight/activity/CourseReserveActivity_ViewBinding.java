/*
 * Binds the views of the course reservation screen into a CourseReserveActivity and clears them
 * again on unbind. Lookups start at a given root view, or at the window's decor view when only the
 * activity is passed. Each id is required, so a missing view or a view of the wrong class fails as
 * soon as the binding is built. Unbind clears the activity reference first and then the bound
 * fields, and a second call throws.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aigestudio.datepicker.views.MonthView;
import cn.aigestudio.datepicker.views.WeekView;

import com.alpha.knight.R;

public class CourseReserveActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; a null value means unbind has already run.
   */
  private CourseReserveActivity target;

  @UiThread
  public CourseReserveActivity_ViewBinding(CourseReserveActivity target) {
    // The decor view is the root of the whole window, so setContentView must already have been
    // called when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseReserveActivity_ViewBinding(CourseReserveActivity target, View source) {
    this.target = target;

    // A required lookup with a checked cast; if the id is absent or the view is not an
    // AppBarLayout, it throws, and the message names the field.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", LinearLayout.class);
    // The monthView and weekView fields come from the ids month_calendar and week_calendar, so
    // field names and layout ids differ here.
    target.monthView = Utils.findRequiredViewAsType(source, R.id.month_calendar, "field 'monthView'", MonthView.class);
    target.weekView = Utils.findRequiredViewAsType(source, R.id.week_calendar, "field 'weekView'", WeekView.class);
    // The field name cordinatorLayout is kept exactly as the activity declares it; the id spelling
    // matches it.
    target.cordinatorLayout = Utils.findRequiredViewAsType(source, R.id.cordinatorLayout, "field 'cordinatorLayout'", CoordinatorLayout.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.sv2 = Utils.findRequiredViewAsType(source, R.id.sv2, "field 'sv2'", NestedScrollView.class);
    target.rv_project = Utils.findRequiredViewAsType(source, R.id.rv_project, "field 'rv_project'", RecyclerView.class);
    target.rv_coach = Utils.findRequiredViewAsType(source, R.id.rv_coach, "field 'rv_coach'", RecyclerView.class);
    target.tv_select_coach = Utils.findRequiredViewAsType(source, R.id.tv_select_coach, "field 'tv_select_coach'", TextView.class);
    target.layout_ticket = Utils.findRequiredViewAsType(source, R.id.layout_ticket, "field 'layout_ticket'", LinearLayout.class);
    target.tv_ticket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tv_ticket'", TextView.class);
    target.tv_money_ticket = Utils.findRequiredViewAsType(source, R.id.tv_money_ticket, "field 'tv_money_ticket'", TextView.class);
    target.tv_time_length = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tv_time_length'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    // Bound as a plain Button, so the layout element must be a Button or a subclass of it.
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseReserveActivity target = this.target;
    // Guards against a second unbind, which finds the reference already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, in the same order, so the activity no
    // longer points at views of the destroyed layout.
    target.appbar = null;
    target.layout_main = null;
    target.monthView = null;
    target.weekView = null;
    target.cordinatorLayout = null;
    target.collapsing_toolbar = null;
    target.sv2 = null;
    target.rv_project = null;
    target.rv_coach = null;
    target.tv_select_coach = null;
    target.layout_ticket = null;
    target.tv_ticket = null;
    target.tv_money_ticket = null;
    target.tv_time_length = null;
    target.tv_total = null;
    target.btn_submit = null;
    target.layout_bottom = null;
  }
}

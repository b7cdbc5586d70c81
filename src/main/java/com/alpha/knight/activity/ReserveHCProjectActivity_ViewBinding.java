/*
 * Connects a ReserveHCProjectActivity to its layout. The constructor finds each required view
 * under the source view, casts it to the field's declared type and stores it on the activity. It
 * also routes clicks on the add-to-cart button to addShopcart. unbind reverses all of this once:
 * it nulls the activity's view fields and detaches the click listener, and any later call fails.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.cyvolia.widget.LinkedHorizontalScrollView;
import com.cyvolia.widget.NoScrollHorizontalScrollView;

public class ReserveHCProjectActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. The constructor sets it and unbind clears it, and unbind
   * uses that null to detect a repeated call.
   */
  private ReserveHCProjectActivity target;

  /**
   * Kept only so unbind can remove the click listener attached to the add-to-cart button.
   */
  private View view2131296351;

  @UiThread
  public ReserveHCProjectActivity_ViewBinding(ReserveHCProjectActivity target) {
    // Searches from the window's decor view, so every bound id must exist in the activity's
    // content. A missing view or a view of the wrong type makes Utils throw, and the message names
    // the field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveHCProjectActivity_ViewBinding(final ReserveHCProjectActivity target, View source) {
    this.target = target;

    View view;
    target.sv_project = Utils.findRequiredViewAsType(source, R.id.sv_project, "field 'sv_project'", LinkedHorizontalScrollView.class);
    target.sv_date = Utils.findRequiredViewAsType(source, R.id.sv_date, "field 'sv_date'", NoScrollHorizontalScrollView.class);
    target.rv_date = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'rv_date'", RecyclerView.class);
    target.rv_name = Utils.findRequiredViewAsType(source, R.id.rv_name, "field 'rv_name'", RecyclerView.class);
    target.rv_project = Utils.findRequiredViewAsType(source, R.id.rv_project, "field 'rv_project'", RecyclerView.class);
    target.rv_project_select = Utils.findRequiredViewAsType(source, R.id.rv_project_select, "field 'rv_project_select'", RecyclerView.class);
    target.ll_bottom_tip = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tip, "field 'll_bottom_tip'", LinearLayout.class);
    target.ll_bottom_project = Utils.findRequiredViewAsType(source, R.id.ll_bottom_project, "field 'll_bottom_project'", LinearLayout.class);
    target.fl_join_member = Utils.findRequiredViewAsType(source, R.id.fl_join_member, "field 'fl_join_member'", FrameLayout.class);
    target.layout_cart = Utils.findRequiredViewAsType(source, R.id.layout_cart, "field 'layout_cart'", LinearLayout.class);
    target.tv_money_all = Utils.findRequiredViewAsType(source, R.id.tv_money_all, "field 'tv_money_all'", TextView.class);
    // The view is looked up untyped first because it serves as both the field and the click
    // source. The description names the method as well, so a failure points to both.
    view = Utils.findRequiredView(source, R.id.btn_add_cart, "field 'btn_add_cart' and method 'addShopcart'");
    target.btn_add_cart = Utils.castView(view, R.id.btn_add_cart, "field 'btn_add_cart'", AutoButtonView.class);
    view2131296351 = view;
    // A debounced listener ignores a click that arrives right after another, so rapid taps call
    // addShopcart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addShopcart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveHCProjectActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_project = null;
    target.sv_date = null;
    target.rv_date = null;
    target.rv_name = null;
    target.rv_project = null;
    target.rv_project_select = null;
    target.ll_bottom_tip = null;
    target.ll_bottom_project = null;
    target.fl_join_member = null;
    target.layout_cart = null;
    target.tv_money_all = null;
    target.btn_add_cart = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the activity
    // can be freed.
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
  }
}

/*
 * Connects a ReserveProjectActivity to its layout. Each required view is found under the source
 * view, cast, and stored in the activity's fields. Three of them get debounced click listeners:
 * the date-more image calls showDateDialog, the cart icon calls showShopcartBottomSheet, and the
 * post-order button calls postOrder. Each clickable view is also kept in a field of its own, so
 * unbind can detach its listener after nulling the activity's fields. unbind may run only once.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.flipboard.bottomsheet.BottomSheetLayout;

public class ReserveProjectActivity_ViewBinding implements Unbinder {
  private ReserveProjectActivity target;

  /**
   * Holds the date-more image so unbind can detach its click listener.
   */
  private View view2131296672;

  /**
   * Holds the cart icon so unbind can remove its listener.
   */
  private View view2131296749;

  /**
   * Holds the post-order button so unbind can remove its listener.
   */
  private View view2131296387;

  @UiThread
  public ReserveProjectActivity_ViewBinding(ReserveProjectActivity target) {
    // Searches the whole decor view, so every bound id must be present in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveProjectActivity_ViewBinding(final ReserveProjectActivity target, View source) {
    this.target = target;

    View view;
    target.rv_date = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'rv_date'", RecyclerView.class);
    // The local view is reused for each clickable widget. It must be stored in its own field
    // before the next lookup reassigns it.
    view = Utils.findRequiredView(source, R.id.img_date_more, "field 'img_date_more' and method 'showDateDialog'");
    target.img_date_more = Utils.castView(view, R.id.img_date_more, "field 'img_date_more'", ImageView.class);
    view2131296672 = view;
    // Debounced, so a quick double tap opens the date dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDateDialog();
      }
    });
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.tv_buy_num = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tv_buy_num'", TextView.class);
    target.tv_money_all = Utils.findRequiredViewAsType(source, R.id.tv_money_all, "field 'tv_money_all'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cart, "field 'iv_cart' and method 'showShopcartBottomSheet'");
    target.iv_cart = Utils.castView(view, R.id.iv_cart, "field 'iv_cart'", ImageView.class);
    view2131296749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showShopcartBottomSheet();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post_order, "field 'btn_post_order' and method 'postOrder'");
    target.btn_post_order = Utils.castView(view, R.id.btn_post_order, "field 'btn_post_order'", AutoButtonView.class);
    view2131296387 = view;
    // Debouncing also stops a double tap from calling postOrder twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveProjectActivity target = this.target;
    // target also acts as the "still bound" flag. Clearing it first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_date = null;
    target.img_date_more = null;
    target.bottomSheetLayout = null;
    target.viewPage = null;
    target.ll_bottom = null;
    target.tv_buy_num = null;
    target.tv_money_all = null;
    target.iv_cart = null;
    target.btn_post_order = null;

    // Each listener is removed before its field is nulled, which releases the listener's reference
    // to the activity.
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    view2131296749.setOnClickListener(null);
    view2131296749 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}

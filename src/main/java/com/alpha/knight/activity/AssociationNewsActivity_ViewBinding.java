/*
 * Binds each annotated view field of AssociationNewsActivity to its view in the layout by id and
 * clears those fields again on unbind. The one-argument constructor looks views up under the
 * activity's window decor view, while the two-argument one performs the lookups, each requiring
 * the view to exist with the field's type. unbind nulls the stored target and every bound field,
 * and a second call throws.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.alpha.knight.view.VerticalScrollView;

import me.relex.circleindicator.CircleIndicator;

public class AssociationNewsActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as already cleared.
   */
  private AssociationNewsActivity target;

  @UiThread
  public AssociationNewsActivity_ViewBinding(AssociationNewsActivity target) {
    // Uses the window's decor view as the root, so every id must be found in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssociationNewsActivity_ViewBinding(AssociationNewsActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when a view is missing or has another
    // type.
    target.picturePlayer = Utils.findRequiredViewAsType(source, R.id.viewPlayer, "field 'picturePlayer'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", VerticalScrollView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.tv_association_introduce = Utils.findRequiredViewAsType(source, R.id.tv_association_introduce, "field 'tv_association_introduce'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btn_join = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btn_join'", TextView.class);
    target.fr_un_join = Utils.findRequiredViewAsType(source, R.id.fr_un_join, "field 'fr_un_join'", FrameLayout.class);
    target.ll_personal = Utils.findRequiredViewAsType(source, R.id.ll_personal, "field 'll_personal'", LinearLayout.class);
    target.tv_news_title = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tv_news_title'", TextView.class);
    target.iv_icon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'iv_icon2'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeLayout'", SwipeRefreshMoreLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssociationNewsActivity target = this.target;
    // Throws on a second unbind, since the target was already released by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view so the activity holds no references to them after unbinding.
    target.picturePlayer = null;
    target.indicator = null;
    target.sv = null;
    target.iv_icon = null;
    target.tv_more = null;
    target.tv_association_introduce = null;
    target.recyclerView = null;
    target.btn_join = null;
    target.fr_un_join = null;
    target.ll_personal = null;
    target.tv_news_title = null;
    target.iv_icon2 = null;
    target.tv_name = null;
    target.tv_id = null;
    target.tv_add = null;
    target.tv_type = null;
    target.swipeLayout = null;
  }
}

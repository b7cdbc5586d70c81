/*
 * Fills the twelve view fields of a normal horse row from its layout and later releases them. The
 * holder's ButterKnife.bind call runs the constructor once per inflated row, and unbind drops the
 * references. Each lookup must find a view of the expected type, because findRequiredViewAsType
 * fails when the id is missing or the view has another type.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class FriendDetailActivity$NormalViewHolder_ViewBinding implements Unbinder {
  private FriendDetailActivity.NormalViewHolder target;

  @UiThread
  public FriendDetailActivity$NormalViewHolder_ViewBinding(FriendDetailActivity.NormalViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.layout_ry = Utils.findRequiredViewAsType(source, R.id.layout_ry, "field 'layout_ry'", LinearLayout.class);
    target.layout_rg = Utils.findRequiredViewAsType(source, R.id.layout_rg, "field 'layout_rg'", LinearLayout.class);
    target.tv_rg1 = Utils.findRequiredViewAsType(source, R.id.tv_rg1, "field 'tv_rg1'", TextView.class);
    target.tv_rg2 = Utils.findRequiredViewAsType(source, R.id.tv_rg2, "field 'tv_rg2'", TextView.class);
    // The fields iv1 to iv5 are filled from the ids img1 to img5. The quoted names only label the
    // error message when a view is missing.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'iv5'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDetailActivity.NormalViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails here rather than clearing
    // an already empty holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tv_name = null;
    target.tv_type = null;
    target.layout_ry = null;
    target.layout_rg = null;
    target.tv_rg1 = null;
    target.tv_rg2 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
  }
}

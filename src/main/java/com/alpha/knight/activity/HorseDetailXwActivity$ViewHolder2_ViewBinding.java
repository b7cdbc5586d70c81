/*
 * Looks up the two image views of a grid-cell holder in an inflated item view, stores them in the
 * holder's fields, and clears them again on unbind, so the fields are set only between
 * construction and unbind.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class HorseDetailXwActivity$ViewHolder2_ViewBinding implements Unbinder {
    private HorseDetailXwActivity.ViewHolder2 target;

    @UiThread
    public HorseDetailXwActivity$ViewHolder2_ViewBinding(HorseDetailXwActivity.ViewHolder2 target, View source) {
        this.target = target;

        // Each lookup throws if the item layout has no view with that id, so a layout without
        // these ids fails when the holder is built.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.iv_owner = Utils.findRequiredViewAsType(source, R.id.iv_owner, "field 'iv_owner'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HorseDetailXwActivity.ViewHolder2 target = this.target;
        // The first unbind nulls target, so a second call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_head = null;
        target.iv_owner = null;
    }
}

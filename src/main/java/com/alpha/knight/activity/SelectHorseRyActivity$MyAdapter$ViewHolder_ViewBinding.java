/*
 * Binds the six views of one horse-list row into a ViewHolder by resource id, and releases them
 * again. The constructor fills each field from the row view through a required, typed lookup, so a
 * missing id or a view of the wrong class fails at bind time. unbind clears the fields and the
 * stored target.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class SelectHorseRyActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private SelectHorseRyActivity.MyAdapter.ViewHolder target;

    @UiThread
    public SelectHorseRyActivity$MyAdapter$ViewHolder_ViewBinding(SelectHorseRyActivity.MyAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
        target.img_select = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'img_select'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectHorseRyActivity.MyAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran once, so a repeated call throws instead of
        // passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_name = null;
        target.tv_money = null;
        target.tv_score = null;
        target.tv_level = null;
        target.img_icon = null;
        target.img_select = null;
    }
}

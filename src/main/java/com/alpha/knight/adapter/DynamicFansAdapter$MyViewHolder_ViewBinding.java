/*
 * Looks up each of the six views of a fans row by id, checks its type and stores it in the
 * matching holder field. A view that is missing or of the wrong type makes the lookup fail, using
 * the field description given. `unbind` clears the holder fields and drops the target.
 */
package com.alpha.knight.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class DynamicFansAdapter$MyViewHolder_ViewBinding implements Unbinder {

    private DynamicFansAdapter.MyViewHolder target;

    @UiThread
    public DynamicFansAdapter$MyViewHolder_ViewBinding(DynamicFansAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.iv_user_img = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'iv_user_img'", ImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
        target.tv_owner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tv_owner'", TextView.class);
        target.tv_coach = Utils.findRequiredViewAsType(source, R.id.tv_coach, "field 'tv_coach'", TextView.class);
        target.bt_guanzhu = Utils.findRequiredViewAsType(source, R.id.bt_guanzhu, "field 'bt_guanzhu'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicFansAdapter.MyViewHolder target = this.target;
        // A null target means `unbind` has already run, so a second call throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_user_img = null;
        target.tv_user_name = null;
        target.tv_distance = null;
        target.tv_owner = null;
        target.tv_coach = null;
        target.bt_guanzhu = null;
    }
}

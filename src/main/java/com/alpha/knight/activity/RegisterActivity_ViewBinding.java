/*
 * Binds the nine views of the register screen to RegisterActivity's fields and clears them again.
 * The constructor assigns each looked-up view directly into the activity's fields. unbind nulls
 * the same nine fields and can run only once.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.SuperEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * Searches the activity's decor view, so the content view must already be set.
     */
    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent under source or the
        // view is not of the given class. Earlier fields stay assigned when a later lookup fails.
        target.et_telNum = Utils.findRequiredViewAsType(source, R.id.et_telNum, "field 'et_telNum'", SuperEditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", SuperEditText.class);
        target.bt_getCode = Utils.findRequiredViewAsType(source, R.id.bt_getCode, "field 'bt_getCode'", AutoButtonView.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", SuperEditText.class);
        target.et_invitation = Utils.findRequiredViewAsType(source, R.id.et_invitation, "field 'et_invitation'", SuperEditText.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", AppCompatCheckBox.class);
        target.tv_pro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'tv_pro'", TextView.class);
        target.bt_register = Utils.findRequiredViewAsType(source, R.id.bt_register, "field 'bt_register'", AutoButtonView.class);
        target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second call throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields cleared here must mirror those assigned in the constructor, so no view stays
        // referenced after unbinding.
        target.et_telNum = null;
        target.et_code = null;
        target.bt_getCode = null;
        target.et_password = null;
        target.et_invitation = null;
        target.cb = null;
        target.tv_pro = null;
        target.bt_register = null;
        target.ll_code = null;
    }
}

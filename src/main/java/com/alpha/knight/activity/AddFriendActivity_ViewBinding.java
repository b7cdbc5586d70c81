/*
 * Connects `AddFriendActivity`'s search box, result list, empty-result text and the two entry rows
 * to their views, and clears those fields again on unbind. One constructor takes an explicit root
 * view; the other uses the activity's window decor view, so lookups cover the whole screen.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.SuperEditText;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // Uses the decor view as the search root, so the layout must already be set with
    // `setContentView` before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another class; the quoted
    // field name appears in that error.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", SuperEditText.class);
    target.lv_result = Utils.findRequiredViewAsType(source, R.id.lv_result, "field 'lv_result'", ListView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.mRlTelFriend = Utils.findRequiredViewAsType(source, R.id.rl_tel_friend, "field 'mRlTelFriend'", RelativeLayout.class);
    target.mRlFriende = Utils.findRequiredViewAsType(source, R.id.rl_friende, "field 'mRlFriende'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendActivity target = this.target;
    // A second `unbind` call throws because `target` was nulled the first time; clearing the
    // fields then drops the activity's view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.lv_result = null;
    target.tv_result = null;
    target.mRlTelFriend = null;
    target.mRlFriende = null;
  }
}

package com.alpha.knight.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alpha.knight.R;

public class EaseConversationListFragment_ViewBinding implements Unbinder {
  private EaseConversationListFragment target;

  @UiThread
  public EaseConversationListFragment_ViewBinding(EaseConversationListFragment target,
      View source) {
    this.target = target;

    target.rl_comment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
    target.rl_zan = Utils.findRequiredViewAsType(source, R.id.rl_zan, "field 'rl_zan'", RelativeLayout.class);
    target.rl_newfans = Utils.findRequiredViewAsType(source, R.id.rl_newfans, "field 'rl_newfans'", RelativeLayout.class);
    target.rl_sysInfo = Utils.findRequiredViewAsType(source, R.id.rl_sysInfo, "field 'rl_sysInfo'", RelativeLayout.class);
    target.rl_notice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rl_notice'", RelativeLayout.class);
    target.tv_official_tip = Utils.findRequiredViewAsType(source, R.id.tv_official_tip, "field 'tv_official_tip'", TextView.class);
    target.tv_newcomment_tip = Utils.findRequiredViewAsType(source, R.id.tv_newcomment_tip, "field 'tv_newcomment_tip'", TextView.class);
    target.tv_newzan_tip = Utils.findRequiredViewAsType(source, R.id.tv_newzan_tip, "field 'tv_newzan_tip'", TextView.class);
    target.tv_notice_tip = Utils.findRequiredViewAsType(source, R.id.tv_notice_tip, "field 'tv_notice_tip'", TextView.class);
    target.tv_newfans_tip = Utils.findRequiredViewAsType(source, R.id.tv_newfans_tip, "field 'tv_newfans_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EaseConversationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_comment = null;
    target.rl_zan = null;
    target.rl_newfans = null;
    target.rl_sysInfo = null;
    target.rl_notice = null;
    target.tv_official_tip = null;
    target.tv_newcomment_tip = null;
    target.tv_newzan_tip = null;
    target.tv_notice_tip = null;
    target.tv_newfans_tip = null;
  }
}

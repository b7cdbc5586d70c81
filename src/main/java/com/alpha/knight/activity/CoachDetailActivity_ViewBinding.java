package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.MyListView;
import com.alpha.knight.view.MyNotifyingScrollView;

public class CoachDetailActivity_ViewBinding implements Unbinder {
  private CoachDetailActivity target;

  @UiThread
  public CoachDetailActivity_ViewBinding(CoachDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoachDetailActivity_ViewBinding(CoachDetailActivity target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_ownrace = Utils.findRequiredViewAsType(source, R.id.tv_ownrace, "field 'tv_ownrace'", TextView.class);
    target.tv_chargestandard = Utils.findRequiredViewAsType(source, R.id.tv_chargestandard, "field 'tv_chargestandard'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.rlv_class = Utils.findRequiredViewAsType(source, R.id.rlv_class, "field 'rlv_class'", RecyclerView.class);
    target.btn_add_attention = Utils.findRequiredViewAsType(source, R.id.btn_add_attention, "field 'btn_add_attention'", AutoButtonView.class);
    target.tv_descr = Utils.findRequiredViewAsType(source, R.id.tv_descr, "field 'tv_descr'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", MyNotifyingScrollView.class);
    target.ll_bt = Utils.findRequiredViewAsType(source, R.id.ll_bt, "field 'll_bt'", LinearLayout.class);
    target.ll_coach_introduce = Utils.findRequiredViewAsType(source, R.id.ll_coach_introduce, "field 'll_coach_introduce'", LinearLayout.class);
    target.tv_user_dongtai = Utils.findRequiredViewAsType(source, R.id.tv_user_dongtai, "field 'tv_user_dongtai'", TextView.class);
    target.tv_user_guanzhu = Utils.findRequiredViewAsType(source, R.id.tv_user_guanzhu, "field 'tv_user_guanzhu'", TextView.class);
    target.tv_user_fans = Utils.findRequiredViewAsType(source, R.id.tv_user_fans, "field 'tv_user_fans'", TextView.class);
    target.ll_dongtai = Utils.findRequiredViewAsType(source, R.id.ll_dongtai, "field 'll_dongtai'", LinearLayout.class);
    target.ll_guanzhu = Utils.findRequiredViewAsType(source, R.id.ll_guanzhu, "field 'll_guanzhu'", LinearLayout.class);
    target.ll_fensi = Utils.findRequiredViewAsType(source, R.id.ll_fensi, "field 'll_fensi'", LinearLayout.class);
    target.ll_coach = Utils.findRequiredViewAsType(source, R.id.ll_coach, "field 'll_coach'", LinearLayout.class);
    target.ll_class = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'll_class'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_level = null;
    target.tv_age = null;
    target.tv_ownrace = null;
    target.tv_chargestandard = null;
    target.iv_head = null;
    target.tv_score = null;
    target.ratingBar = null;
    target.listView = null;
    target.rlv = null;
    target.rlv_class = null;
    target.btn_add_attention = null;
    target.tv_descr = null;
    target.sv = null;
    target.ll_bt = null;
    target.ll_coach_introduce = null;
    target.tv_user_dongtai = null;
    target.tv_user_guanzhu = null;
    target.tv_user_fans = null;
    target.ll_dongtai = null;
    target.ll_guanzhu = null;
    target.ll_fensi = null;
    target.ll_coach = null;
    target.ll_class = null;
  }
}

package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alpha.knight.R;
import com.alpha.knight.view.AutoButtonView;
import com.github.lguipeng.library.animcheckbox.AnimCheckBox;

public class TripEvaluateActivity_ViewBinding implements Unbinder {
  private TripEvaluateActivity target;

  @UiThread
  public TripEvaluateActivity_ViewBinding(TripEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripEvaluateActivity_ViewBinding(TripEvaluateActivity target, View source) {
    this.target = target;

    target.tv_name_race = Utils.findRequiredViewAsType(source, R.id.tv_name_race, "field 'tv_name_race'", TextView.class);
    target.iv_img_race = Utils.findRequiredViewAsType(source, R.id.iv_img_race, "field 'iv_img_race'", ImageView.class);
    target.layout_food = Utils.findRequiredViewAsType(source, R.id.layout_food, "field 'layout_food'", LinearLayout.class);
    target.layout_room = Utils.findRequiredViewAsType(source, R.id.layout_room, "field 'layout_room'", LinearLayout.class);
    target.layout_teach = Utils.findRequiredViewAsType(source, R.id.layout_teach, "field 'layout_teach'", LinearLayout.class);
    target.layout_ride = Utils.findRequiredViewAsType(source, R.id.layout_ride, "field 'layout_ride'", LinearLayout.class);
    target.layout_environment = Utils.findRequiredViewAsType(source, R.id.layout_environment, "field 'layout_environment'", LinearLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.mLlComment1 = Utils.findRequiredViewAsType(source, R.id.ll_comment1, "field 'mLlComment1'", LinearLayout.class);
    target.mLlComment2 = Utils.findRequiredViewAsType(source, R.id.ll_comment2, "field 'mLlComment2'", LinearLayout.class);
    target.pbr_food = Utils.findRequiredViewAsType(source, R.id.pbr_food, "field 'pbr_food'", RatingBar.class);
    target.pbr_room = Utils.findRequiredViewAsType(source, R.id.pbr_room, "field 'pbr_room'", RatingBar.class);
    target.pbr_teach = Utils.findRequiredViewAsType(source, R.id.pbr_teach, "field 'pbr_teach'", RatingBar.class);
    target.pbr_ride = Utils.findRequiredViewAsType(source, R.id.pbr_ride, "field 'pbr_ride'", RatingBar.class);
    target.pbr_environment = Utils.findRequiredViewAsType(source, R.id.pbr_environment, "field 'pbr_environment'", RatingBar.class);
    target.pbr_coach = Utils.findRequiredViewAsType(source, R.id.pbr_coach, "field 'pbr_coach'", RatingBar.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.bt_commit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'bt_commit'", AutoButtonView.class);
    target.mAcb = Utils.findRequiredViewAsType(source, R.id.acb, "field 'mAcb'", AnimCheckBox.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mAcb1 = Utils.findRequiredViewAsType(source, R.id.acb1, "field 'mAcb1'", AnimCheckBox.class);
    target.mTvComment1 = Utils.findRequiredViewAsType(source, R.id.tv_comment1, "field 'mTvComment1'", TextView.class);
    target.mTvComment2 = Utils.findRequiredViewAsType(source, R.id.tv_comment2, "field 'mTvComment2'", TextView.class);
    target.mAcb2 = Utils.findRequiredViewAsType(source, R.id.acb2, "field 'mAcb2'", AnimCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripEvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name_race = null;
    target.iv_img_race = null;
    target.layout_food = null;
    target.layout_room = null;
    target.layout_teach = null;
    target.layout_ride = null;
    target.layout_environment = null;
    target.ll_comment = null;
    target.mLlComment1 = null;
    target.mLlComment2 = null;
    target.pbr_food = null;
    target.pbr_room = null;
    target.pbr_teach = null;
    target.pbr_ride = null;
    target.pbr_environment = null;
    target.pbr_coach = null;
    target.et_content = null;
    target.bt_commit = null;
    target.mAcb = null;
    target.mTvComment = null;
    target.mAcb1 = null;
    target.mTvComment1 = null;
    target.mTvComment2 = null;
    target.mAcb2 = null;
  }
}

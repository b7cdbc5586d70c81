package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alpha.knight.R;
import com.alpha.knight.view.MyLetterListView;
import com.alpha.knight.view.SuperEditText;

public class ChooseCityActivity_ViewBinding implements Unbinder {
  private ChooseCityActivity target;

  @UiThread
  public ChooseCityActivity_ViewBinding(ChooseCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCityActivity_ViewBinding(ChooseCityActivity target, View source) {
    this.target = target;

    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", SuperEditText.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.tv_overlay, "field 'overlay'", TextView.class);
    target.mCityLit = Utils.findRequiredViewAsType(source, R.id.public_allcity_list, "field 'mCityLit'", ListView.class);
    target.cityLetterListView = Utils.findRequiredViewAsType(source, R.id.cityLetterListView, "field 'cityLetterListView'", MyLetterListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.iv_back = null;
    target.overlay = null;
    target.mCityLit = null;
    target.cityLetterListView = null;
  }
}

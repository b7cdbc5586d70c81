/*
 * Privacy setting screen with three rows. Tapping a row sends its value (-1, 0 or 1) as
 * privacysettings to ApiRequest.lookSetting. On a positive status the cached user info from
 * MyApplication takes the new value and the icons are redrawn; otherwise the error status is
 * shown. initView reads the cached value and shows only the matching row's icon.
 */
package com.alpha.knight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.user.LoginBean;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LookSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_1)   ImageView iv_1;
    @BindView(R.id.layout_1)   RelativeLayout layout_1;
    @BindView(R.id.iv_2)   ImageView iv_2;
    @BindView(R.id.layout_2)   RelativeLayout layout_2;
    @BindView(R.id.iv_3)   ImageView iv_3;
    @BindView(R.id.layout_3)   RelativeLayout layout_3;
    /**
     * Reloaded from MyApplication each time initView runs; onNext writes the accepted setting into
     * this same object.
     */
    private LoginBean.UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_setting);
        ButterKnife.bind(this);
        setTitle(R.string.setting_look);
        layout_1.setOnClickListener(this);
        layout_2.setOnClickListener(this);
        layout_3.setOnClickListener(this);
        initView();
    }

    @Override
    public void onClick(View v) {
        // Rows map to values as layout_1 to -1, layout_2 to 0 and layout_3 to 1; initView maps the
        // same values back to iv_1, iv_2 and iv_3.
        switch (v.getId()) {
            case R.id.layout_1:
                updateRight(-1);
                break;
            case R.id.layout_2:
                updateRight(0);
                break;
            case R.id.layout_3:
                updateRight(1);
                break;
            default:
                break;
        }
    }

    /**
     * The value is sent as a string, so -1 becomes "-1". The dialog shown here is removed in
     * onCompleted or onError.
     */
    private void updateRight(final int type){
        Map map = new HashMap<>();
        map.put("privacysettings",type+"");
        showProgressDialog();
        addSubscription(ApiRequest.lookSetting(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // Zero or a negative status counts as an error and any positive status as
                        // success. The local value changes only after success, so the icons follow
                        // the setting the server accepted.
                        if (bean.status <= 0) {
                            handleErrorStatus(bean.status,bean.message);
                        } else {
                            userInfo.privacysettings = type;
                            initView();
                        }
                    }
                }));
    }

    private void initView() {
        userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            // All three icons are hidden first and then at most one is shown, so a value outside
            // -1 to 1 leaves none visible. With no cached user, nothing changes.
            iv_1.setVisibility(View.INVISIBLE);
            iv_2.setVisibility(View.INVISIBLE);
            iv_3.setVisibility(View.INVISIBLE);
            if(userInfo.privacysettings == -1){
                iv_1.setVisibility(View.VISIBLE);
            }else if(userInfo.privacysettings == 0){
                iv_2.setVisibility(View.VISIBLE);
            }else if(userInfo.privacysettings == 1){
                iv_3.setVisibility(View.VISIBLE);
            }
        }
    }
}

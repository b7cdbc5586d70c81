/*
 * Logs a user in by mobile number alone. Tapping the login button posts the number, and on a
 * success status hands off to LoginUtil together with the uuid from the launching intent. The
 * request runs on the io scheduler and delivers results on the main thread. A progress dialog
 * covers it from the tap until completion, an error or a failed status.
 */
package com.alpha.knight.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.LoginUtil;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.SuperEditText;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpecialLogin extends BaseActivity {


    @BindView(R.id.et_phone)
    SuperEditText et_phone;
    @BindView(R.id.bt_login)
    AutoButtonView bt_login;

    /**
     * Taken from the launching intent, null when the extra is absent, and passed as it is to
     * getPersonalInfo.
     */
    String uuid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_login);
        ButterKnife.bind(this);
        uuid = getIntent().getStringExtra("uuid");
    }

    @OnClick(R.id.bt_login)
    public void onClick() {
        String phone = et_phone.getText().toString();
        // The number is sent exactly as typed; a LinkedHashMap keeps the request parameters in
        // insertion order.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("mobile", phone);
        showProgressDialog();
        addSubscription(ApiRequest.specialLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginBean>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so the dialog shown before the request is dismissed
                        // here on the success path too.
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onCompleted after onError, so the dialog is
                        // dismissed here as well.
                        removeProgressDialog();
                        handleError(e);
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        // Status 1 is the success value, and loginBean.data is read only on this
                        // branch; the 1 given to LoginUtil is passed on as it is.
                        if (loginBean.status == 1) {
                            LoginUtil loginUtil = new LoginUtil(SpecialLogin.this, 1);
                            loginUtil.getPersonalInfo(uuid, loginBean.data.isMyRaceInited);
                        } else {
                            // Any other status ends the flow: the dialog is closed, and the status
                            // and server message go to handleErrorStatus.
                            removeProgressDialog();
                            handleErrorStatus(loginBean.status, loginBean.message);
                        }
                    }
                })
        );
    }
}

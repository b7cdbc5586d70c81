/*
 * Lets a user reset their password through phone verification. Tapping the get-code button checks
 * the phone field and sends a signed request. When the server replies with status 1, the button is
 * disabled and a 60-second countdown starts: a background thread posts the remaining seconds to a
 * main-thread Handler, which updates the label and decrements the shared counter. Tapping confirm
 * checks the phone, code and password fields in that order, sends the MD5 of the password with the
 * code, and closes the screen on success. Both requests run on the io scheduler, deliver results
 * on the main thread and are registered through addSubscription.
 */
package com.alpha.knight.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.Md5;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.SuperEditText;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPasswordActivity extends BaseActivity{

    @BindView(R.id.et_telNum)
    SuperEditText et_telNum;

    @BindView(R.id.et_code)
    SuperEditText et_code;

    @BindView(R.id.bt_getCode)
    AutoButtonView bt_getCode;

    @BindView(R.id.et_password)
    SuperEditText et_password;

    @BindView(R.id.btn_config)
    AutoButtonView btn_config;

    /**
     * Seconds left on the resend countdown. The worker thread reads it, and the Handler decrements
     * it on the main thread. It is volatile so the worker sees each decrement. Any value below
     * zero ends the worker's loop.
     */
    private volatile int remainTime;

    @Override
    protected void onDestroy() {
        // Setting the counter negative makes the countdown thread's loop condition fail, so the
        // thread exits instead of posting more messages after the screen is destroyed.
        remainTime = -1;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Must come after setContentView, because binding looks up views in the layout just set.
        // It must also come before the listener setup, which uses bt_getCode and btn_config.
        ButterKnife.bind(this);
        setTitle(R.string.find_psd);
        bt_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCode();
            }
        });
        btn_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
    }

    private void getCode(){
        String phoneStr = et_telNum.getText().toString();
        // Only emptiness is checked here. The phone text is not trimmed, unlike in reset.
        if(TextUtils.isEmpty(phoneStr)){
            ToastUtils.showToast(this, R.string.login_phone);
            return;
        }
        long stamp = new Date().getTime();
        // timespan is the number of milliseconds since a fixed reference day, parsed with
        // DateUtil's year-month-day format. It is sent as a decimal string.
        long timespan = stamp - DateUtil.getDateByFormat("2018-01-01", DateUtil.dateFormatYMD).getTime();
        String time = DateUtil.getTimeString(stamp);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mobile", phoneStr);
        params.put("timespan", timespan+"");
        params.put("verificationCodeType", "2");
        // The signature is the MD5 of four values joined in this order: the phone, the same code
        // type "2" sent above, the formatted current time, and the private key from
        // KnightConstans. The time string itself is not among the params.
        params.put("sign", Md5.MD5(phoneStr + "2" + time + KnightConstans.privateKey));

        addSubscription(ApiRequest.getCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Focus moves to the code field whatever the returned status.
                        et_code.requestFocus();
                        if (baseBean.status == 1) {
                            bt_getCode.setEnabled(false);
                            remainTime = 60;
                            // Counts down the resend button once per second
                            final Handler h = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    // msg.what carries the value remainTime had when the message
                                    // was posted, for example 60 on the first tick. Values above
                                    // zero show the resend text with that count; zero re-enables
                                    // the button and restores the get-code label.
                                    if (msg.what > 0) {
                                        bt_getCode.setText(String.format(getResources().getString(R.string.resend_code), msg.what));
                                    } else {
                                        bt_getCode.setEnabled(true);
                                        bt_getCode.setText(getResources().getString(R.string.get_code));
                                    }
                                    // The counter is decremented here on the main thread, not in
                                    // the worker, so it only drops once a message has been
                                    // handled. After the 0 message it becomes -1, and the worker's
                                    // loop ends.
                                    remainTime--;
                                }
                            };
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Posts the current counter, then sleeps one second, and
                                    // repeats while the counter is zero or above. The values it
                                    // sends come from whatever the Handler has decremented the
                                    // counter to.
                                    while (remainTime >= 0) {
                                        try {
                                            h.sendEmptyMessage(remainTime);
                                            Thread.sleep(1000);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).start();
                        } else {
                            handleErrorStatus(baseBean.status, baseBean.message);
                        }
                    }
                }));
    }

    private void reset(){
        String phone = et_telNum.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // The checks run phone, then code, then password, each with its own toast. The first empty
        // field stops the request before any network call.
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showToast(this, R.string.login_phone);
            return;
        }
        if(TextUtils.isEmpty(code)){
            ToastUtils.showToast(this, R.string.please_input_code);
            return;
        }
        if(TextUtils.isEmpty(password)){
            ToastUtils.showToast(this, R.string.reset_new_password);
            return;
        }
        Map<String,Object> params = new LinkedHashMap<>();
        params.put("mobile",phone);
        // Only the MD5 hash of the trimmed password is sent, alongside md5 set to the string
        // "true".
        params.put("password", Md5.MD5(password));
        params.put("md5","true");
        params.put("verificationCode",code);
        // The dialog is removed in onCompleted or in onError, whichever ends the stream.
        showProgressDialog();
        addSubscription(ApiRequest.reSetPwd(params)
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
                    public void onNext(BaseBean baseBean) {
                        // As in getCode, status 1 means success. Any other status is passed to
                        // handleErrorStatus with the server's message.
                        if (baseBean.status == 1) {
                            finish();
                            ToastUtils.showToast(ResetPasswordActivity.this, R.string.success_reset_password);
                        } else {
                            handleErrorStatus(baseBean.status, baseBean.message);
                        }
                    }
                }));
    }
}

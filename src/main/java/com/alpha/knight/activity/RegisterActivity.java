/*
 * Screen that collects a mobile number, SMS code, password and optional invitation code, then
 * registers, binds a phone or signs in by SMS depending on the integer type passed in the intent.
 * onCreate picks the title and visible parts from type and wires three clicks: getCode, register,
 * and opening the terms page. getCode signs and sends a code request, then starts a background
 * thread that works with the handler to count the resend button down from 60 through the shared
 * volatile remainTime. register validates input, sends the request, and on success either hands
 * off to ChangePasswordActivity or logs in through LoginUtil.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.LoginUtil;
import com.alpha.knight.utils.Md5;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.SuperEditText;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_telNum) SuperEditText et_telNum;
    @BindView(R.id.et_code) SuperEditText et_code;
    @BindView(R.id.bt_getCode) AutoButtonView bt_getCode;
    @BindView(R.id.et_password) SuperEditText et_password;
    @BindView(R.id.et_invitation) SuperEditText et_invitation;
    @BindView(R.id.cb) AppCompatCheckBox cb;
    @BindView(R.id.tv_pro) TextView tv_pro;
    @BindView(R.id.bt_register) AutoButtonView bt_register;
    @BindView(R.id.ll_code) LinearLayout ll_code;
    /**
     * Mode read from the intent extra: 1 binds a phone, 2 signs in by SMS code, and 0 or any other
     * value registers. It steers the title, validation, the requested code type and the success
     * path.
     */
    private int type;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // A missing extra gives 0, which falls through to plain registration.
        type = getIntent().getIntExtra("type", 0);


        switch (type){
            case 1:
                this.setTitle(R.string.bind_phone);
                break;
            case 2:
                this.setTitle(R.string.register_sms);
                // Mode 2 hides ll_code and relabels the submit button as confirm.
                ll_code.setVisibility(View.GONE);
                bt_register.setText(R.string.confirm);
                break;
            case 0:
            default:
                this.setTitle(R.string.register_phone);
                break;
        }


        bt_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });

        bt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });

        tv_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the terms page in the web view activity, using a URL built from the shared
                // base plus the page path.
                Intent intent = new Intent(RegisterActivity.this,WebViewActivity.class);
                intent.putExtra("page", 2);
                intent.putExtra("url", KnightConstans.shareurl + KnightConstans.use_notify_url);
                startActivity(intent);
            }
        });

    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Only emptiness is checked here, and the number is sent untrimmed, unlike in register.
        String mobile =  et_telNum.getText().toString();
        if (TextUtils.isEmpty(mobile)){
            ToastUtils.showToast(this,R.string.login_phone);
            return;
        }
        String timespan ="";
        // milliseconds elapsed since 2018-01-01
        long now = new Date().getTime();
        Date codeTime = DateUtil.getDateByFormat("2018-01-01", DateUtil.dateFormatYMD);
        // timespan is the raw millisecond difference as text. The signature below instead uses
        // timeStap, the formatted form of the same instant.
        long l = now - codeTime.getTime();
        timespan = l + "";

        String timeStap = DateUtil.getTimeString(now);
        // LinkedHashMap keeps the parameters in insertion order: mobile, timespan,
        // verificationCodeType, then sign.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("mobile",mobile);
        map.put("timespan",timespan);

        String verificationCodeType;
        // type 2 requests code type 4, the other types request code type 1
        if (type==2){
            verificationCodeType = "4";
            map.put("verificationCodeType", verificationCodeType);
        } else {
            verificationCodeType = "1";
            map.put("verificationCodeType", verificationCodeType);
        }
        // The sign is the MD5 of mobile, code type, formatted time and private key, joined in that
        // order; for mode 2 the second part is 4. Changing any part, or their order, changes the
        // hash.
        map.put("sign", Md5.MD5(mobile + verificationCodeType + timeStap +  KnightConstans.privateKey));

        // onCompleted and onError both remove the dialog, so every outcome closes it.
        showProgressDialog();
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks may touch views. addSubscription registers the subscription with the base
        // activity.
        addSubscription(ApiRequest.getCode(map)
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
                        et_code.requestFocus();
                        if (baseBean.status==1){
                            // The button stays disabled until the countdown reaches zero.
                            bt_getCode.setEnabled(false);
                            // Countdown trace: the thread posts 60 and sleeps one second, and the
                            // handler shows the resend text with 60 and lowers remainTime to 59.
                            // This repeats until 0 is posted; the handler then re-enables the
                            // button and lowers remainTime to -1, which ends the loop.
                            remainTime = 60;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    while (remainTime >= 0) {
                                        try {
                                            handler.sendEmptyMessage(remainTime);
                                            Thread.sleep(1000);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).start();
                        }else {
                            // Any status other than 1 goes to the base activity's status handler
                            // along with the server message.
                            handleErrorStatus(baseBean.status,baseBean.message);
                        }
                    }
                }));




    }

    /**
     * 发送注册
     */
    private void register() {
        // Inputs are trimmed before use. Checks run in the order phone, code, password, agreement,
        // and each stops at the first failure with its own toast.
        final String phone =  et_telNum.getText().toString().trim();
        final String pwd =  et_password.getText().toString().trim();
        String code = et_code.getText().toString().trim();

        if (TextUtils.isEmpty(phone)){
            ToastUtils.showToast(this,R.string.login_phone);
            return;
        }

        if (TextUtils.isEmpty(code)){
            ToastUtils.showToast(this,R.string.please_input_code);
            return;
        }

        // Mode 2 skips the password check, and its success path can take the password from the
        // response instead.
        if (type!=2&&TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this,R.string.login_password);
            return;
        }

        if(!cb.isChecked()){
            ToastUtils.showToast(this,R.string.please_read_pro);
            return;
        }
        Map<String ,Object> map = new HashMap<>();
        map.put("mobile",phone);
        // The password is sent as its MD5 hash with md5 set to true. In mode 2 an empty password
        // is hashed as well.
        map.put("password",Md5.MD5(pwd));
        map.put("md5","true");
        map.put("verificationCode",code);
        // The invitation text is sent even when it is empty.
        map.put("code",et_invitation.getEditableText().toString());

        showProgressDialog();
        addSubscription(ApiRequest.register(type, map)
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
                        if (baseBean.status==1){

                            // In mode 2, a success with an empty password closes this screen and
                            // opens ChangePasswordActivity with type 1 and the number, instead of
                            // logging in.
                            if (type==2&&TextUtils.isEmpty(baseBean.password)) {
                                finish();
                                Intent intent = new Intent(RegisterActivity.this,ChangePasswordActivity.class);
                                intent.putExtra("type",1);
                                intent.putExtra("mobile",phone);
                                startActivity(intent);
                                return;
                            }

                            // Only registration and binding show the success toast; mode 2 goes on
                            // to log in without it.
                            if (type!=2)
                            ToastUtils.showToast(RegisterActivity.this,R.string.success_register);

                            // TreeMap keeps the login parameters sorted by key. In mode 2 the
                            // password is the one returned in the response, used as is; otherwise
                            // it is the MD5 of the typed password.
                            TreeMap<String ,Object> params = new TreeMap<>();
                            params.put("mobile", phone );
                            params.put("password", type==2?baseBean.password:Md5.MD5(pwd) );
                            params.put("md5","true");
                            // The keyboard is hidden before LoginUtil takes over.
                            MyUtils.hideKeyboard(RegisterActivity.this,et_password);
                            new LoginUtil(RegisterActivity.this, 1).login(params,1);


                        }else {
                            handleErrorStatus(baseBean.status,baseBean.message);
                        }
                    }
                }));


    }


    /**
     * Seconds left on the resend countdown. The worker thread reads it and the main-thread handler
     * reads and decrements it; volatile lets each side see the other's writes. A value of -1 means
     * stopped.
     */
    private volatile int remainTime;
    /**
     * Created on the main thread, so its messages run there and can update the button; msg.what
     * carries the seconds value.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops any message that arrives after onDestroy set remainTime to -1.
            if (remainTime < 0) {
                return;
            }
            if (msg.what>0) {
                bt_getCode.setText(String.format(getResources().getString(R.string.resend_code), msg.what)
                );
            }else {
                bt_getCode.setEnabled(true);
                bt_getCode.setText(getResources().getString(R.string.get_code));
            }
            remainTime--;
        }
    };

    /**
     * Setting -1 ends the worker loop and trips the handler guard. Removing every message then
     * drops any queued update before the views go away.
     */
    @Override
    protected void onDestroy() {
        remainTime = -1;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}

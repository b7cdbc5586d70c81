/*
 * Entry screen for signing in: an auto-scrolling pager of four images plus register, account login
 * and WeChat login buttons. Account login starts LoginActivity with request code 1 and closes this
 * screen when it reports success. WeChat login checks that com.tencent.mm is installed and asks
 * UMShareAPI for the platform's user info. A reply with a unionid is sent to
 * ApiRequest.loginCheckWxToken. A registered account is then logged in through LoginUtil with type
 * 2, and an unregistered one goes to RegisterActivity with type 1. A progress dialog covers each
 * step and is removed when a flow ends and in onResume.
 */
package com.alpha.knight.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.adapter.PicturePlayAdapter;
import com.alpha.knight.bean.CheckAccessToken;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.LoginUtil;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.AutoScrollViewPager;
import com.socks.library.KLog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class LoginChoiceActivity extends BaseActivity {

    @BindView(R.id.vp)   AutoScrollViewPager vp;
    @BindView(R.id.bt_register)   AutoButtonView btRegister;//注册
    @BindView(R.id.bt_login_weixin)   LinearLayout btLoginWeixin;//微信登录
    @BindView(R.id.bt_login)   AutoButtonView btLogin;//账户登录
    /**
     * From the launching Intent's "page" extra, default 1, and handed to LoginUtil on the WeChat
     * path.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forcelogin);
        setStatusBarTint(this,R.color.transparent);
        ButterKnife.bind(this);
        page = getIntent().getIntExtra("page",1);
        initView();
    }
    
    private void initView() {
        // Drawable ids in display order. The pager turns a page every 3000 ms once startAutoScroll
        // runs; onPause stops it and onResume starts it again.
        List<Integer> data = new ArrayList<>();
        data.add(R.drawable.login1);
        data.add(R.drawable.login2);
        data.add(R.drawable.login3);
        data.add(R.drawable.login4);
        PicturePlayAdapter adapter = new PicturePlayAdapter(this, data,1);
        vp.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        vp.setInterval(3000);
        vp.startAutoScroll();

        btLoginWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxLogin();
            }
        });

        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RegisterActivity.class);
            }
        });

        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginChoiceActivity.this,LoginActivity.class);
                // Request code 1 is the only one onActivityResult acts on.
                startActivityForResult(intent,1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request code 1 whose success extra is true closes this screen;
        // a missing extra counts as false.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                boolean success= data.getBooleanExtra("success",false);
                if (success) {
                    finish();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //微信登录
    private void wxLogin() {
        // The dialog is shown before the install check; the else branch and each UMAuthListener
        // callback take it down again.
        showProgressDialog();
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        boolean isWx = isWeixinAvilible(this);
        if (isWx) {
            //授权
              umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
        } else {
            ToastUtils.showToast(this,getString(R.string.please_install_weixin));
          removeProgressDialog();
        }
    }

    /**
     * Handles the platform authorisation result. A reply is usable only with a non-empty unionid;
     * then its access_token, openid and refresh_token go to checkWX. A null map or empty unionid
     * shows a failure toast instead.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null && !TextUtils.isEmpty(data.get("unionid"))) {
                String accessToken = data.get("access_token");
                String openid = data.get("openid");
                String refresh_token = data.get("refresh_token");
                KLog.d("TestData",data.toString());
                showProgressDialog();
                checkWX(accessToken,openid,refresh_token);
            }else{
                Toast.makeText(LoginChoiceActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                removeProgressDialog();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showToast(LoginChoiceActivity.this,"授权失败");
            KLog.d("wxlogin",""+t.getMessage());
            removeProgressDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
          removeProgressDialog();
        }
    };

    //微信登录校验
    private void checkWX(final String accessToken, final String openid, String refreshToken) {
        Map map=new HashMap<>();
        map.put("access_token",accessToken);
        map.put("openid",openid);
        map.put("refresh_token",refreshToken);
        map.put("access_token_time",DateUtil.getCurrentDateByOffset(DateUtil.dateFormatYMDHMS,Calendar.HOUR_OF_DAY,2)+"");
        addSubscription(ApiRequest.loginCheckWxToken(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckAccessToken>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        handleError(e,true);
                    }

                    @Override
                    public void onNext(CheckAccessToken bean) {
                        // Status 1 means the check succeeded; any other value goes to
                        // handleErrorStatus with the server message. On success, isRegistered
                        // picks between logging in with only access_token and openid, or
                        // registering.
                        if (bean.status == 1) {
                            if (bean.data.isRegistered) {//已经注册过微信登录
                                Map<String, Object> map = new HashMap<>();
                                map.put("access_token",accessToken);
                                map.put("openid",openid);
                                new LoginUtil(LoginChoiceActivity.this, page).login(map,2);
                            }else{//没有注册过
                                Intent intent = new Intent(LoginChoiceActivity.this,RegisterActivity.class);
                                intent.putExtra("type",1);
                                startActivity(intent);
                            }
                        }else{
                            handleErrorStatus(bean.status, bean.message);
                        }

                    }
                }));
    }

    /**
     * Scans every installed package for the name com.tencent.mm and returns true on the first
     * match. It returns false when the list is null or nothing matches. It is static and needs
     * only a Context.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        vp.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        vp.startAutoScroll();
        // Takes down any dialog still showing when this screen comes back to the front.
        removeProgressDialog();
    }
    
}

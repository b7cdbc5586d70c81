package com.alpha.knight.utils;

import android.app.Activity;
import android.content.Intent;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.MyApplication;
import com.alpha.knight.activity.MainActivity;
import com.alpha.knight.bean.user.GetPersonalInfo;
import com.alpha.knight.bean.user.LoginBean;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Logs in (phone + MD5 password, or WeChat token), remembers the credentials the re-login
 * interceptor and autoLogin read ("login_flag" 1 phone / 2 WeChat, "login_name", "login_psd",
 * "access_token", "openid") and caches the user in MyApplication.
 * <p>
 * page 0 and 3 are background logins (auto-login, re-login before a retry): no dialog, no toast,
 * the result goes to the listener. Any other page (1 from the login screens) shows a progress
 * dialog and the errors, and on success opens the main screen in a fresh task, which closes the
 * login screens.
 */
public class LoginUtil {

    public interface LoginLisenter {
        void loginSuccess();

        void loginFailed();
    }

    private final BaseActivity activity;
    private final LoginLisenter listener;
    private final boolean background;

    public LoginUtil(BaseActivity activity, int page) {
        this(activity, null, page);
    }

    public LoginUtil(BaseActivity activity, LoginLisenter listener, int page) {
        this.activity = activity;
        this.listener = listener;
        this.background = page == 0 || page == 3;
    }

    /**
     * @param type 1 = phone (mobile, password as MD5, md5=true), 2 = WeChat (access_token, openid)
     */
    public void login(final Map<String, Object> params, final int type) {
        activity.addSubscription(ApiRequest.login(type, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginBean>() {
                    @Override
                    public void onStart() {
                        if (!background) {
                            activity.showProgressDialog();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        failed(e, 0, null);
                    }

                    @Override
                    public void onNext(LoginBean bean) {
                        if (bean.status == 1 && bean.data != null) {
                            saveLogin(params, type);
                            loggedIn(bean.data);
                        } else {
                            failed(null, bean.status, bean.message);
                        }
                    }
                }));
    }

    /** Logs in again with the stored credentials. */
    public void autoLogin() {
        PreferenceOperateUtils pou = MyApplication.getInstance().getPou();
        Map<String, Object> map = new HashMap<>();
        if (pou.getInt("login_flag", 0) == 1) {
            map.put("mobile", pou.getString("login_name", ""));
            map.put("password", pou.getString("login_psd", ""));
            map.put("md5", "true");
            login(map, 1);
        } else {
            map.put("access_token", pou.getString("access_token", ""));
            map.put("openid", pou.getString("openid", ""));
            login(map, 2);
        }
    }

    /**
     * After a login made elsewhere: loads the profile and caches it as the logged-in user, with
     * the given uuid and the login reply's isMyRaceInited.
     */
    public void getPersonalInfo(final String uuid, final boolean isMyRaceInited) {
        activity.addSubscription(ApiRequest.getPersonalInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetPersonalInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        failed(e, 0, null);
                    }

                    @Override
                    public void onNext(GetPersonalInfo info) {
                        if (info.status == 1 && info.data != null) {
                            if (uuid != null) {
                                info.data.uuid = uuid;
                            }
                            info.data.isMyRaceInited = isMyRaceInited;
                            loggedIn(info.data);
                        } else {
                            failed(null, info.status, info.message);
                        }
                    }
                }));
    }

    private void saveLogin(Map<String, Object> params, int type) {
        PreferenceOperateUtils pou = MyApplication.getInstance().getPou();
        if (type == 1) {
            pou.setInt("login_flag", 1);
            pou.setString("login_name", String.valueOf(params.get("mobile")));
            pou.setString("login_psd", String.valueOf(params.get("password")));
        } else {
            pou.setInt("login_flag", 2);
            pou.setString("access_token", String.valueOf(params.get("access_token")));
            pou.setString("openid", String.valueOf(params.get("openid")));
        }
    }

    private void loggedIn(LoginBean.UserInfo user) {
        MyApplication.getInstance().setUserInfo(user);
        if (listener != null) {
            listener.loginSuccess();
        }
        if (background) {
            return;
        }
        activity.removeProgressDialog();
        Intent main = new Intent(activity, MainActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(main);
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("success", true));
        activity.finish();
    }

    private void failed(Throwable e, int status, String message) {
        if (listener != null) {
            listener.loginFailed();
        }
        if (background) {
            return;
        }
        activity.removeProgressDialog();
        if (e != null) {
            activity.handleError(e);
        } else {
            activity.handleErrorStatus(status, message);
        }
    }
}

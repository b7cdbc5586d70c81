package com.alpha.knight;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alpha.knight.activity.LoginChoiceActivity;
import com.alpha.knight.bean.NotifyCustomBean;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.listener.PushEventHandlerListener;
import com.alpha.knight.utils.PreferenceOperateUtils;
import com.bumptech.glide.request.target.ViewTarget;
import com.duanqu.qupai.QupaiService;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: app-wide state (logged-in user, last location, unread flag, pending WeChat pay
 * result) reached through getInstance().
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** Listeners of pushed messages, registered by the screens that show them. */
    public static List<PushEventHandlerListener> ehList = new ArrayList<>();

    /** Last known location. */
    public double latitude;
    public double longitude;
    public String address;
    /** How many users the logged-in user follows. */
    public int attentioncount;
    /** Whether there are unread messages. */
    public boolean messageable;
    /** Short-video recorder. */
    public QupaiService mQupaiService;

    private LoginBean.UserInfo userInfo;
    private PreferenceOperateUtils pou;
    private BaseResp resp;
    private String payOrderNo;

    public static MyApplication getInstance() {
        return instance;
    }

    static {
        // Glide keeps its request under its own key: rows tag the views it loads into (e.g. ReserveTimesAdapter's heads)
        ViewTarget.setTagId(R.id.glide_tag);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        pou = new PreferenceOperateUtils(this);
        mQupaiService = QupaiService.getInstance();
    }

    /** The logged-in user, or null. */
    public LoginBean.UserInfo getUserInfo() {
        return userInfo;
    }

    /** null logs out locally. */
    public void setUserInfo(LoginBean.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isLogin() {
        return userInfo != null;
    }

    /**
     * True when logged in; otherwise opens the login choice screen and returns false.
     */
    public boolean isLoginAndJumpTologin(Context context) {
        if (isLogin()) {
            return true;
        }
        Intent intent = new Intent(context, LoginChoiceActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /** The app's default preferences (login state read by the re-login interceptor). */
    public PreferenceOperateUtils getPou() {
        return pou;
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setMessageable(boolean messageable) {
        this.messageable = messageable;
    }

    /** Hands a pushed message (null: nothing unread) to every registered listener. */
    public void parseMessage(NotifyCustomBean bean) {
        for (PushEventHandlerListener listener : new ArrayList<>(ehList)) {
            listener.onMessage(bean);
        }
    }

    /** Last WeChat pay result, read by the pay screen when it resumes. */
    public BaseResp getResp() {
        return resp;
    }

    public void setResp(BaseResp resp) {
        this.resp = resp;
    }

    /** Order number of the payment in progress. */
    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }
}

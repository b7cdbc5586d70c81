/*
 * Decides where the app opens. A logged-in user goes straight to MainActivity, carrying any
 * deep-link query as a HomePage. Otherwise the activity first gets storage and phone-state
 * permissions through a dialog that repeats until they are granted. It then fetches the service
 * config and shows the cached or default splash image with a zoom animation, while the cached
 * splash image is refreshed for the next launch. Navigation happens once both the animation and
 * any auto-login have finished, or earlier to the login page on a failed auto-login or no network.
 */
package com.alpha.knight.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.HomePage;
import com.alpha.knight.bean.ServiceConfig;
import com.alpha.knight.bean.SplashPicBean;
import com.alpha.knight.helper.ConfigAPI;
import com.alpha.knight.utils.FileUtils;
import com.alpha.knight.utils.LoginUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.PreferenceOperateUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.utils.rxpermissions.RxPermissions;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.socks.library.KLog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity implements LoginUtil.LoginLisenter {

    @BindView(R.id.iv_splash1)
    ImageView iv_splash1;
    @BindView(R.id.iv_splash_bottom)
    ImageView iv_splash_bottom;

    /**
     * These two flags join the auto-login and the animation: whichever finishes second sees the
     * other flag set and calls redirectMain, so navigation does not depend on which ends first.
     */
    private boolean isLoginRequestEnd = false;
    private boolean isAnimationEnd = false;
    /**
     * Stored login_flag, read in startAnimation; 0 means no saved login, which makes redirectMain
     * open the login page instead of the main screen.
     */
    private int flag;

    private ScaleAnimation scaleAnimation;
    /**
     * Created in onCreate only on the not-logged-in path; every method that uses it runs after
     * that point.
     */
    private PreferenceOperateUtils preferenceUtils;
    private RxPermissions rxPermissions;
    /**
     * Set once the permissions have been asked for in the app. Before that no rationale is due
     * yet, so only a later check may send the user to the settings page.
     */
    private boolean isPermissionRequested;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one used when the settings page is opened from the permission
        // dialog, so returning from it checks the permissions again.
        if (requestCode == 0) {
            checkBasePermission(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        setStatusBarTint(this, R.color.transparent);

        // A user already logged in skips permissions, config and splash entirely.
        if (MyApplication.getInstance().isLogin()) {
            openAppByWeb();
            return;
        }
        preferenceUtils = new PreferenceOperateUtils(SplashActivity.this);
        checkBasePermission(this);
    }

    private void openAppByWeb() {
        Intent intent = getIntent();
        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        HomePage homePage = null;
        // Only a VIEW intent carries a deep link; on a normal launch homePage stays null and is
        // still put as the extra.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                // type and typeid fall back to 0 when the query lacks them or they are not numbers.
                int type = 0, typeid = 0;
                try {
                    type = Integer.parseInt(data.getQueryParameter("type"));
                    typeid = data.getQueryParameter("typeid") != null ? Integer.parseInt(data.getQueryParameter("typeid")) : 0;
                } catch (NumberFormatException e) {
                }
                String date = data.getQueryParameter("date");
                String title = data.getQueryParameter("title");
                String url = data.getQueryParameter("url");
                homePage = new HomePage();
                homePage.type = type;
                homePage.typeid = typeid;
                homePage.date = date;
                homePage.title = title;
                homePage.url = url;
            }
        }
        mainIntent.putExtra("homepage", homePage);
        startActivity(mainIntent);
        finish();
    }

    private void setSplashPic() {
        // The path saved by an earlier launch's download; the image fetched below is only stored
        // for next time, so this run shows what the previous one saved.
        String filePath = preferenceUtils.getString("splash_pic", null);
        iv_splash_bottom.setVisibility(View.VISIBLE);
        if (filePath != null) {
            if (new File(filePath).exists()) {
                showSplashImage(filePath);
            } else {
                iv_splash1.setImageResource(R.drawable.bg_login);
                startAnimation();
            }
        } else {
            iv_splash1.setImageResource(R.drawable.bg_login);
            startAnimation();
        }

        // Errors are ignored here: a failed fetch leaves the saved image as it is.
        Subscription subscribe = ApiRequest.getIndexImg().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SplashPicBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SplashPicBean errorBean) {
                        // Only status 1 counts as a usable image; its relative path is prefixed
                        // with KnightConstans.gradeUrl.
                        if (errorBean.status == 1) {
                            checkIsDownLoad(KnightConstans.gradeUrl + errorBean.data.image);
                        }
                    }
                });
        addSubscription(subscribe);
    }

    private void startAnimation() {
        flag = preferenceUtils.getInt("login_flag", 0);
        // Auto-login runs only when a previous login was flagged, and its listener callbacks
        // finish the wait later; with no saved login there is nothing to wait for.
        if (!MyApplication.getInstance().isLogin() && flag != 0) {
            LoginUtil loginUtil = new LoginUtil(SplashActivity.this, this, 3);
            loginUtil.autoLogin();
        } else {
            isLoginRequestEnd = true;
        }
        //启动动画
        Observable<Long> timer = Observable.timer(800, TimeUnit.MILLISECONDS);
        // The zoom starts 800 ms after this call and lasts 1500 ms, so the earliest redirect comes
        // about 2.3 s after startAnimation.
        timer.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long aLong) {
                // Scales from 1x to 1.8x around the parent's centre; with setFillAfter the image
                // stays enlarged until the activity leaves.
                scaleAnimation = new ScaleAnimation(1.0f, 1.8f, 1.0f, 1.8f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
                scaleAnimation.setDuration(1500);
                scaleAnimation.setFillAfter(true);//停留在最后状态
                iv_splash1.startAnimation(scaleAnimation);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        isAnimationEnd = true;
                        if (isLoginRequestEnd) {
                            redirectMain();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                });
            }
        });
    }

    //检测是否已经下载及下载
    private void checkIsDownLoad(String url) {
        String savedFilePath = null;
        // Worked example: .../img/a.jpg?v=3 gives a.jpg?v=3, which becomes v=3_a.jpg, so each
        // query version gets its own file name under savePath.
        String saveName = url.substring(url.lastIndexOf("/") + 1, url.length());
        if (saveName.contains("?")) {
            String[] splitStr = saveName.split("[?]");
            saveName = splitStr[1] + "_" + splitStr[0];
        }
        savedFilePath = KnightConstans.savePath + saveName;
        // An already downloaded file just becomes the saved path, with no second download.
        if (new File(savedFilePath).exists()) {
            preferenceUtils.setString("splash_pic", savedFilePath);
        } else {
            downloadImage(url, savedFilePath);
        }
    }

    private void downloadImage(String url, final String filePath) {
        // Without mounted external storage nothing is downloaded and the saved path is left
        // unchanged.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        Subscription subscription = ApiRequest.downloadFile(url).
                map(new Func1<ResponseBody, Object>() {
                    @Override
                    public Object call(ResponseBody responseBody) {
                        try {
                            KLog.d("DOWNLOAD", "save begin...");
                            FileUtils.saveFile(responseBody.bytes(), filePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        KLog.d("DOWNLOAD", "download finish...");
                        // The path is recorded on the main thread after the save step, so
                        // setSplashPic picks it up on the next launch.
                        preferenceUtils.setString("splash_pic", filePath);
                    }
                });
    }

    private void showSplashImage(String filePath) {
        // Both success and failure start the animation, so the splash does not stall on an
        // unreadable cached file.
        GlideImageLoader.loadImageWithTarget(getApplicationContext(), filePath, new SimpleTarget<GlideDrawable>() {

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
                    glideAnimation) {
                iv_splash1.setImageDrawable(resource);
                startAnimation();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                startAnimation();
            }
        });
    }

    private void redirectMain() {
        // With no saved login the user goes to the login page; otherwise to the main screen with
        // any deep link.
        if (flag == 0) {
            redictLoginPage();
            finish();
        } else {
            openAppByWeb();
        }
    }

    public void getConfig() {
        // Without network the config call is skipped and the user goes straight to the login page.
        if (!MyUtils.isNetConnected(this)) {
            ToastUtils.showToast(this, R.string.wrong_no_network);
            redictLoginPage();
            return;
        }
        ConfigAPI configAPI = new ConfigAPI();
        configAPI.getConfig(new Subscriber<ServiceConfig>() {
            @Override
            public void onError(Throwable e) {
                // A config failure still continues to the splash, using whatever host values
                // KnightConstans already holds.
                startToMain();
            }

            @Override
            public void onNext(ServiceConfig bean) {
                // A positive status replaces the API and share hosts before setSplashPic makes its
                // image request.
                if (bean.status > 0) {
                    KnightConstans.setUrl(bean.configs.host,
                            bean.configs.shareHost);
                }
                startToMain();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    @TargetApi(23)
    public void checkBasePermission(Context context) {
        // The context must be a BaseActivity, because RxPermissions is built on it.
        rxPermissions = new RxPermissions((BaseActivity) context);
        rxPermissions.setLogging(false);

        boolean storageGranted = rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean telGranted = rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE);
        if (storageGranted && telGranted) {
            getConfig();
        } else {
            // Before the first in-app request, or when a rationale is due for each permission still
            // missing, the dialog offers the in-app request. Otherwise it points to the
            // app-settings page.
            if (!isPermissionRequested
                    || (storageGranted || shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
                    && (telGranted || shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE))) {
                showPermissionDialog(this, false, storageGranted, telGranted);
            } else {
                // Example: after one request, with storage granted and phone state denied and no
                // rationale due for it, the second clause fails, so this settings version is
                // shown.
                showPermissionDialog(this, true, storageGranted, telGranted);
            }
        }
    }

    /**
     * shouldShowEX picks the dialog mode: true lists what is missing and sends the user to the
     * app-settings page, with a finish button; false shows the first explanation and requests
     * in-app. Back and outside touches are disabled, so the user must press one of its buttons.
     */
    private void showPermissionDialog(final Context context, final boolean shouldShowEX, final boolean storageGranted, boolean telGranted) {
        final Dialog permissionDialog = new Dialog(context, R.style.dialog);
        View permissionView = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        permissionDialog.setContentView(permissionView);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setCancelable(false);
        permissionDialog.show();
        final TextView tvNext = (TextView) permissionView.findViewById(R.id.tv_next);
        TextView tv1 = (TextView) permissionView.findViewById(R.id.tv_1);
        TextView tv2 = (TextView) permissionView.findViewById(R.id.tv_2);
        TextView tvFinish = (TextView) permissionView.findViewById(R.id.tv_finsih);
        TextView tvStorage = (TextView) permissionView.findViewById(R.id.tv_storage);
        TextView tvTel = (TextView) permissionView.findViewById(R.id.tv_tel);
        // Granted permissions are made INVISIBLE rather than GONE, so the layout keeps their
        // space.
        tvStorage.setVisibility(storageGranted ? View.INVISIBLE : View.VISIBLE);
        tvTel.setVisibility(telGranted ? View.INVISIBLE : View.VISIBLE);
        if (shouldShowEX) {
            tv1.setText(R.string.permission_tip21);
            // The text names exactly the permissions still missing; the caller only gets here when
            // at least one is.
            if (!storageGranted && !telGranted) {
                tv2.setText(R.string.permission_tip220);
            } else if (!storageGranted) {
                tv2.setText(R.string.permission_tip221);
            } else if (!telGranted) {
                tv2.setText(R.string.permission_tip222);
            }
            tv2.setTextColor(ContextCompat.getColor(context, R.color.tv_normal));
            tv2.setTextSize(14f);
            tvFinish.setVisibility(View.VISIBLE);
            tvNext.setText("\u53bb\u6253\u5f00");
            tvNext.setTextColor(ContextCompat.getColor(context, R.color.blue_index));
        } else {
            tv2.setText(R.string.permission_tip12);
            tv1.setText(R.string.permission_tip11);
            tv2.setTextColor(ContextCompat.getColor(context, R.color.gray));
            tv2.setTextSize(12f);
            tvFinish.setVisibility(View.GONE);
            tvNext.setText("\u4e0b\u4e00\u6b65");
            tvNext.setTextColor(ContextCompat.getColor(context, R.color.blue_index));
        }
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldShowEX) {
                    Uri uri = Uri.parse("package:" + getPackageName());
                    Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                    startActivityForResult(localIntent, 0);
                } else {
                    requestPermission(context);
                }
                permissionDialog.dismiss();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving without the permissions closes the splash, so the app does not go on.
                permissionDialog.dismiss();
                finish();
            }
        });

    }

    @TargetApi(23)
    public void requestPermission(final Context context) {
        // Set before requesting, so that a later denial checked below may switch the dialog to the
        // settings version.
        isPermissionRequested = true;
        Observable.just(null)
                .compose(rxPermissions.ensure(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE))//以RXJAVA方式申请读取SD卡和读取手机状态的权限
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {//回调结果
                        KLog.d("ada", "Permission result " + granted);
                        // On a negative result the check runs again, which reopens the dialog in
                        // whichever mode the new state calls for.
                        if (granted) {
                            getConfig();
                        } else {
                            checkBasePermission(context);
                        }
                    }
                }, new Action1<Throwable>() { //跳到这里,表示申请权限时抛出了一个错误,具体情况大家还是看Throwable携带的具体信息
                    @Override
                    public void call(Throwable throwable) {
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                    }
                });
    }

    private void startToMain() {
        // Config is settled by now, so the splash image and its animation start.
        setSplashPic();
    }

    @Override
    public void loginSuccess() {
        // Counterpart of the animation listener: redirect only if the animation already ended,
        // otherwise its end callback does it.
        isLoginRequestEnd = true;
        if (isAnimationEnd) {
            redirectMain();
        }
    }

    @Override
    public void loginFailed() {
        // A failed auto-login goes to the login page at once, without waiting for the animation.
        redictLoginPage();
    }

    private void redictLoginPage() {
        startActivity(LoginChoiceActivity.class);
        finish();
    }
}

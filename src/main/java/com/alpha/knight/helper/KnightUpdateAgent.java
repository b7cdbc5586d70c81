/*
 * Asks the server whether a newer app build exists and, if so, shows an update dialog whose
 * confirm area starts a download service. The static service field marks a started download; while
 * it is set, every later check returns at once until clear() resets it. The clickpass/initiative
 * flag marks a check the user asked for. Only such a check shows toasts for a running download, a
 * failed check or an already current version, and only it overrides a stored ignore choice.
 */
package com.alpha.knight.helper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.UPdateAPK;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.PreferenceOperateUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.utils.download.DownloadServices;
import com.alpha.knight.view.MyWebView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KnightUpdateAgent {

    /**
     * Non-null from the moment DownloadServices is started until clear() is called; it serves as
     * the download-in-progress marker.
     */
    private static Intent service;

    public static void update(BaseActivity activity, boolean clickpass) {
        checkVersion(activity, clickpass);
    }

    /**
     * Reads the installed version code once, then compares it with both version_code and
     * minVersion from the reply.
     */
    private static void checkVersion(final BaseActivity activity, final boolean initiative) {
        final PreferenceOperateUtils pou = new PreferenceOperateUtils(activity);
        final int versioncode = MyUtils.getVersionCode(activity);

        // A download is already running, so a user-started check gets a toast saying so and an
        // automatic check returns silently.
        if (service != null) {
            if (initiative) {
                ToastUtils.showToast(activity, "正在更新，请稍后！");
            }

            return;
        }

        // The request runs on the io scheduler and the reply is handled on the main thread, where
        // the dialog is built.
        activity.addSubscription(ApiRequest.updateAPK(versioncode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UPdateAPK>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Automatic checks fail without any message.
                        if (initiative) {
                            ToastUtils.showToast(activity, "检查更新失败，请稍后重试！");
                        }
                    }

                    @Override
                    public void onNext(final UPdateAPK bean) {
                        // A status other than 1, or missing data, is treated the same as already
                        // having the latest version.
                        if (bean.status == 1 && bean.data != null) {
                            if (bean.data.version_code > versioncode) {//需要更新的版本
                                boolean update_flag = false;
                                // minVersion arrives as a string. An installed code below it
                                // forces the update: installed 10, version_code 12 and minVersion
                                // "11" is forced, while minVersion "9" leaves the update optional.
                                if (Integer.parseInt(bean.data.minVersion) > versioncode) {
                                    update_flag = true;
                                }
                                final Dialog resultDialog = new Dialog(activity, R.style.dialog);
                                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
                                resultDialog.setContentView(dialogView);
                                resultDialog.setCanceledOnTouchOutside(true);

                                // A forced dialog cannot be closed with the back key, and its
                                // close icon does nothing.
                                resultDialog.setCancelable(update_flag ? false : true);
                                resultDialog.show();

                                Window window = resultDialog.getWindow();
                                WindowManager.LayoutParams params = window.getAttributes();
                                // The dialog is the screen width less 40dp of total margin.
                                params.width = MyUtils.getScreenWidth(activity) - MyUtils.dip2px(activity, 40);
                                window.setAttributes(params);

                                LinearLayout layout = (LinearLayout) window.findViewById(R.id.ll_update);
                                ImageView iv_down = (ImageView) window.findViewById(R.id.iv_down);
                                final MyWebView mWebView = (MyWebView) window.findViewById(R.id.webView);
                                // Shows the server's update log in the web view; a background
                                // colour of 0 makes the view transparent, so the dialog background
                                // shows through.
                                MyUtils.setWebView(mWebView, bean.data.updateLog, true);
                                mWebView.setBackgroundColor(0);

                                final boolean force_update = update_flag;
                                iv_down.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!force_update) {
                                            resultDialog.dismiss();
                                        }
                                    }
                                });

                                // The web view is emptied and destroyed whenever the dialog goes
                                // away, whether through the close icon, the back key, an outside
                                // touch or the download path.
                                resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        mWebView.removeAllViews();
                                        mWebView.destroy();
                                    }
                                });

                                layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String version_name = bean.data.version_name;
                                        // Version names are compared as decimal numbers against
                                        // the last one seen, which defaults to "0". For example,
                                        // "1.5" beats a stored "1.4", so "1.5" is saved and any
                                        // earlier ignore choice is cleared.
                                        if (Double.valueOf(version_name) > Double.valueOf(pou.getString("newVersionName", "0"))) {
                                            //重新更新的时候把ignoreUpdate改为false
                                            pou.setString("newVersionName", version_name);
                                            pou.setBoolean("ignoreUpdate", false);
                                        }
                                        // An ignored version blocks only automatic checks; a
                                        // user-started check carries on.
                                        if (pou.getBoolean("ignoreUpdate", false) && !initiative) {
                                            return;
                                        }

                                        // When installApk returns true, no download starts and the
                                        // dialog stays open.
                                        boolean flag = MyUtils.installApk(version_name, activity);//安装
                                        if (flag) {
                                            return;
                                        }

                                        // Setting the static field here makes later checks stop
                                        // early until clear() runs; the service gets the version
                                        // name and download path as extras.
                                        service = new Intent(activity, DownloadServices.class);
                                        service.putExtra("versionName", version_name);
                                        service.putExtra("app_path", bean.data.app_path);
                                        activity.startService(service);

                                        ToastUtils.showToast(activity, activity.getString(R.string.loading_update));
                                        resultDialog.dismiss();
                                    }
                                });
                            } else {
                                if (initiative) {
                                    ToastUtils.showToast(activity, activity.getString(R.string.already_new));
                                }
                            }
                        } else {
                            if (initiative) {
                                ToastUtils.showToast(activity, activity.getString(R.string.already_new));
                            }
                        }
                    }
                }));
    }

    /**
     * Resets the in-progress marker, so the next update() call contacts the server again.
     */
    public static void clear() {
        service = null;
    }
}

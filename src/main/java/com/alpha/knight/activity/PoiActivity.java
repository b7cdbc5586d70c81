/*
 * Shows the page from the "url" extra in a full-screen WebView with a progress bar and a floating
 * back button. The button is shown, after a 1200 ms delay, only while the page that is fully
 * loaded has the same URL as the first page that finished loading. Map-scheme and tel: links go to
 * outside apps. After each page finishes, a script hides the element with class
 * common_beforefooter. Two seconds after opening, a notice dialog appears unless the user has
 * chosen never to see it again. finish() steps back through the web history before it closes the
 * activity.
 */
package com.alpha.knight.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.PreferenceOperateUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class PoiActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    private String url;
    private PreferenceOperateUtils preferenceUtils;
    /**
     * The URL of the first page to reach 100% progress; later completions are compared with it to
     * decide whether the back button shows.
     */
    private String first_url;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        preferenceUtils = new PreferenceOperateUtils(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar stays visible for any progress below 100.
                if (newProgress != 100) progressbar.setVisibility(View.VISIBLE);
                else progressbar.setVisibility(View.GONE);
                if (newProgress == 100) {
                    // Example: page A finishes first and is stored, so the button shows; moving to
                    // B hides it, and going back to A shows it again.
                    if (TextUtils.isEmpty(first_url)) {
                        first_url = webView.getUrl();
                        delaySwitch(true);
                    } else {
                        if (first_url.equals(webView.getUrl())) {
                            delaySwitch(true);
                        } else {
                            delaySwitch(false);
                        }
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String titl) {
                super.onReceivedTitle(view, titl);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Map-scheme links go to one map app and return true, so the WebView does not load
                // them; if that app is missing, the error is only printed.
                if (url.startsWith("androidamap:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setPackage("com.autonavi.minimap");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    // Every other URL is loaded into this same WebView, and false is returned.
                    view.loadUrl(url);
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page and hides the first element matching
                // .common_beforefooter, if there is one.
                view.loadUrl("javascript:function setTop(){document.querySelector('.common_beforefooter').style.display=\"none\";}setTop();");
            }
        });
        // 设置背景颜色 透明
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultFontSize(16);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.loadUrl(url);
        //开启DOM存储
        webSettings.setDomStorageEnabled(true);
        root.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Below Lollipop the WebView draws in a software layer, while root keeps its hardware
        // layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The flag is set only by the dialog's cancel button, so the notice appears on each visit
        // until the user taps it.
        if (!preferenceUtils.getBoolean("is_ignore_nearby_notice", false)) {
            // A single 2000 ms timer, delivered on the main thread and tracked with the activity's
            // other subscriptions.
            addSubscription(Observable.timer(2000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            showNoticeDialog();
                        }
                    }));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is taken out of root before it is destroyed and its reference dropped.
        root.removeView(webView);
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // webView is null after onDestroy, so pause and resume do nothing from then on.
        if (webView == null) return;
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView == null) return;
        webView.onResume();
    }

    /**
     * Both the back button and any other call to finish() go back in the web history first; the
     * activity closes only when there is no history left.
     */
    @Override
    public void finish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.finish();
        }
    }

    private void showNoticeDialog() {
        final Dialog resultDialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_poi_search, null);
        resultDialog.setContentView(view);
        resultDialog.setCanceledOnTouchOutside(true);
        resultDialog.setCancelable(true);
        resultDialog.show();
        Window window = resultDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog is as wide as the screen minus 40dp, with the dp value converted to pixels by
        // dip2px.
        layoutParams.width = MyUtils.getScreenWidth(this) - MyUtils.dip2px(this, 40);
        window.setAttributes(layoutParams);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            // The cancel button stores is_ignore_nearby_notice, so later visits skip the timer;
            // the confirm button only dismisses the dialog.
            @Override
            public void onClick(View v) {
                //不再提示
                preferenceUtils.setBoolean("is_ignore_nearby_notice", true);
                resultDialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
            }
        });
    }

    /**
     * Waits 1200 ms and then sets the back button's visibility in onCompleted, which runs after
     * the timer's single emission.
     */
    private void delaySwitch(final boolean isShow) {
        Observable.timer(1200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        iv_back.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
    }
}

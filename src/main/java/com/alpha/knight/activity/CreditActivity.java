package com.alpha.knight.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.view.MyWebView;

/**
 * The points-mall page (URL from DuibaInterface/GetDuibaUrl). Extras: "url", and "navColor" /
 * "titleColor" ("#rrggbb") for the toolbar. The page reaches the app through the JavaScript
 * object {@code credits}: share(link, thumbnail, title, subtitle), login(url), copyCode(code) (copied to the
 * clipboard first) and localRefresh(credits), each handed to {@link #creditsListener} on the main thread.
 */
public class CreditActivity extends BaseActivity {

    /** Set by the screen that opens the mall, right after starting it. */
    public static CreditsListener creditsListener;

    public interface CreditsListener {
        void onShareClick(WebView webView, String shareUrl, String thumbnail, String title, String subtitle);

        void onLoginClick(WebView webView, String currentUrl);

        void onCopyCode(WebView webView, String code);

        void onLocalRefresh(WebView webView, String credits);
    }

    private MyWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String navColor = getIntent().getStringExtra("navColor");
        String titleColor = getIntent().getStringExtra("titleColor");
        if (!StringUtils.isEmpty(navColor)) {
            toolbar.setBackgroundColor(Color.parseColor(navColor));
        }
        if (!StringUtils.isEmpty(titleColor)) {
            toolbar.setTitleTextColor(Color.parseColor(titleColor));
        }
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        webView.addJavascriptInterface(new Bridge(), "credits");
        String url = getIntent().getStringExtra("url");
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** Page-to-app calls; they arrive on a WebView thread. */
    class Bridge {
        @JavascriptInterface
        public void share(final String link, final String thumbnail, final String title, final String subtitle) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onShareClick(webView, link, thumbnail, title, subtitle);
                    }
                }
            });
        }

        @JavascriptInterface
        public void login(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onLoginClick(webView, url);
                    }
                }
            });
        }

        @JavascriptInterface
        public void copyCode(final String code) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("code", code));
                    if (creditsListener != null) {
                        creditsListener.onCopyCode(webView, code);
                    }
                }
            });
        }

        @JavascriptInterface
        public void localRefresh(final String credits) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onLocalRefresh(webView, credits);
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}

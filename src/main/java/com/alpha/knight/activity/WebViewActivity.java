package com.alpha.knight.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.view.MyWebView;

/**
 * In-app browser. Extras: "url", "title" (else the page's own title) and "page", the caller's
 * code for the page; page 11 (an expo article) adds a share menu.
 */
public class WebViewActivity extends BaseActivity {

    public static final int PAGE_EXPO = 11;

    private MyWebView webView;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        final String url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open in this view, not in the phone's browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (StringUtils.isEmpty(title)) {
                    setTitle(pageTitle);
                }
            }
        });
        if (getIntent().getIntExtra("page", 0) == PAGE_EXPO) {
            toolbar.inflateMenu(R.menu.menu_share);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    String shareTitle = StringUtils.isEmpty(title) ? webView.getTitle() : title;
                    new ShareUtils(WebViewActivity.this).showShareDialog(shareTitle, shareTitle, null, null, url, ShareUtils.TYPE_LINK);
                    return true;
                }
            });
        }
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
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

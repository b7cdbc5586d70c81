package com.alpha.knight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The app's WebView for HTML texts (MyUtils.setWebView loads them). */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

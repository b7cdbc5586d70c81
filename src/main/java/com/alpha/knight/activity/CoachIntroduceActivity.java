package com.alpha.knight.activity;

import android.os.Bundle;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.MyWebView;

/**
 * 教练介绍: shows the coach's introduction (HTML text passed as "coach").
 */
public class CoachIntroduceActivity extends BaseActivity {

    private MyWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_introduce);
        setTitle(R.string.coach_introduce);
        mWebView = (MyWebView) findViewById(R.id.webView);
        MyUtils.setWebView(mWebView, getIntent().getStringExtra("coach"), 15);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}

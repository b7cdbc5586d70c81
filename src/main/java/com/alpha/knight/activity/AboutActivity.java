package com.alpha.knight.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.utils.MyUtils;

/**
 * "About" page of the settings: logo, app name and installed version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(R.string.about);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.current_version, MyUtils.getVersionName(this)));
    }
}

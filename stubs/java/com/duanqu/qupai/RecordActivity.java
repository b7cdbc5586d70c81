package com.duanqu.qupai;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the Qupai record page: records nothing and returns RESULT_CANCELED at once. */
public class RecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

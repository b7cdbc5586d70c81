package com.duanqu.qupai;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Qupai recorder service (held in MyApplication.mQupaiService): there is no
 * recorder here, so the record page returns no video (RESULT_CANCELED for the request code).
 */
public class QupaiService {

    private static QupaiService instance;

    public static QupaiService getInstance() {
        if (instance == null) {
            instance = new QupaiService();
        }
        return instance;
    }

    public void showRecordPage(Activity activity, int requestCode, boolean showGuide) {
        activity.startActivityForResult(new Intent(activity, RecordActivity.class), requestCode);
    }
}

package com.duanqu.qupai.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duanqu.qupai.bean.QupaiUploadTask;

import java.io.File;

/**
 * Stand-in for the Qupai upload service (com.duanqu.qupai.upload.UploadService): the video cloud
 * is not reachable from here, so every upload ends in onUploadError on the main thread.
 */
public class UploadService {

    private static UploadService instance;
    private QupaiUploadListener listener;

    public static UploadService getInstance() {
        if (instance == null) {
            instance = new UploadService();
        }
        return instance;
    }

    public void setQupaiUploadListener(QupaiUploadListener listener) {
        this.listener = listener;
    }

    public QupaiUploadTask createTask(Context context, String taskId, File video, File cover, String token,
                                      String storageKey, int shareType, String tags, String description) {
        return new QupaiUploadTask(taskId);
    }

    public void startUpload(final QupaiUploadTask task) {
        final QupaiUploadListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onUploadError(task.getUploadId(), -1, "视频上传服务在此不可用");
                }
            }
        });
    }
}

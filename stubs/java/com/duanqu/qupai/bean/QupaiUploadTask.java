package com.duanqu.qupai.bean;

/** Stand-in for a Qupai upload task (com.duanqu.qupai.bean.QupaiUploadTask): carries the caller's task id. */
public class QupaiUploadTask {

    private final String uploadId;

    public QupaiUploadTask(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUploadId() {
        return uploadId;
    }
}

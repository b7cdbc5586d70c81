package com.duanqu.qupai.upload;

/** Stand-in for the Qupai upload callback (com.duanqu.qupai.upload.QupaiUploadListener). */
public interface QupaiUploadListener {

    void onUploadProgress(String upTaskId, long uploaded, long total);

    void onUploadError(String upTaskId, int errorCode, String msg);

    void onUploadComplte(String upTaskId, int errorCode, String credential);
}

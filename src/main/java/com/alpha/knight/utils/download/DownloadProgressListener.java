/*
 * Callback contract reporting bytes read so far, the total length and whether the transfer
 * finished.
 */
package com.alpha.knight.utils.download;

/** 下载的进度条监听
 */
public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}

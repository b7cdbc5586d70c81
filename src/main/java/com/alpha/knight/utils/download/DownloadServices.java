/*
 * Downloads an update package inside an intent service, mirroring progress in a notification and
 * in a local broadcast. onHandleIntent reads the version name and relative path from the intent
 * and posts notification 0. It then calls download(), which gives a DownloadAPI a temp file, a
 * progress listener that turns byte counts into whole percentages, and a subscriber for the
 * outcome. Progress ticks and the final 100% both go out through sendIntent. On completion the
 * temp file is renamed to the .apk name; on error it is deleted and the notification cancelled.
 * The notification fields must be set before download() runs, because every callback uses them.
 */
package com.alpha.knight.utils.download;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.helper.KnightUpdateAgent;
import com.alpha.knight.utils.StringUtils;
import com.socks.library.KLog;

import java.io.File;

import rx.Subscriber;

public class DownloadServices extends IntentService {

    private static final java.lang.String TAG = "DownloadService";
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Highest percentage already reported. The listener posts only when a new value exceeds it, or
     * equals 100, so notification updates stay at about one per percent step.
     */
    private int progress;
    private String app_path;
    private File outputFile;
    private String versionName="";
    private File tempFile;
    private String apkPath;

    public DownloadServices() {
        super("DownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        versionName = intent.getStringExtra("versionName");
        // The server base from KnightConstans is prefixed to the relative path; download() later
        // extracts the host name from this full URL.
        app_path=KnightConstans.picUrl+intent.getStringExtra("app_path");

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_download)
                .setContentTitle("knight更新")
                .setContentText("文件下载")
                .setAutoCancel(true);
        // Every notify and cancel in this service uses id 0, so each update replaces the same
        // notification.
        notificationManager.notify(0, notificationBuilder.build());
        download(versionName);
    }

    private void download(String versionName) {
        DownloadProgressListener listener=new DownloadProgressListener() {
            @Override
            public void update(long read, long contentLength, boolean done) {
                Download download = new Download();
                download.setTotalFileSize(contentLength);
                download.setCurrentFileSize(read);
                // Multiplies before dividing so integer math keeps the percent: 512000 of 2048000
                // bytes gives 51200000 / 2048000 = 25. A non-positive length reports 0 instead of
                // dividing by zero.
                int p = contentLength > 0 ? (int) ((read * 100) / contentLength) : 0;
                if (p > progress || 100 == p) {
                    progress = p;
                    download.setProgress(progress);
                    sendNotification(download);
                }
            }
        };


        // With versionName "1.2" the bytes go to knight1.2.temp and are renamed to knight1.2.apk
        // only on completion, so a partial download never sits under the .apk name.
        String tempPath =KnightConstans.savePathFile+ "/knight" + versionName + ".temp";
        apkPath =KnightConstans.savePathFile+ "/knight" + versionName + ".apk";
        tempFile = new File(tempPath);
        outputFile = new File(apkPath);

        String hostName= StringUtils.getHostName(app_path);
        DownloadAPI downloadAPI=new DownloadAPI(hostName,listener);
        downloadAPI.downloadAPK(app_path, tempFile,new Subscriber() {
            @Override
            public void onCompleted() {
                downloadCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The partial temp file and the progress notification are discarded, and
                // KnightUpdateAgent.clear() is called before the failure is logged.
                tempFile.delete();
                notificationManager.cancel(0);
                KnightUpdateAgent.clear();
                KLog.e(TAG,"onError: "+e.getMessage());
            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    /**
     * Renames the finished temp file to the .apk path and broadcasts a final 100% whose filePath
     * holds the version name. It then re-posts the notification without a progress bar and with
     * the text "下载完成".
     */
    private void downloadCompleted() {
        tempFile.renameTo(outputFile);

        Download d  =new Download();
        d.setProgress(100);
        d.filePath=versionName;
        sendIntent(d);

        notificationManager.cancel(0);
        // Passing (0, 0, false) removes the progress bar from the notification.
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText("下载完成");
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void sendNotification(Download download) {
        sendIntent(download);
        notificationBuilder.setProgress(100, download.getProgress(), false);
        // The text shows the current and total sizes, each formatted by StringUtils.getDataSize
        // and separated by a slash.
        notificationBuilder.setContentText(StringUtils.getDataSize(download.getCurrentFileSize()) + "/" + StringUtils.getDataSize(download.getTotalFileSize()));
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void sendIntent(Download download) {
        // Receivers must register for the "message_progress" action; putExtra accepts the Download
        // object only because it is Serializable or Parcelable.
        Intent intent = new Intent("message_progress");
        intent.putExtra("download", download);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Clears the download notification when the user removes the app's task.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        notificationManager.cancel(0);
    }

}

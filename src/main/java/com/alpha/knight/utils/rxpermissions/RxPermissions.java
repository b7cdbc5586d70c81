package com.alpha.knight.utils.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.socks.library.KLog;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Runtime permissions the RxJava way, asked through the Grantor library (the one MPermissionUtils
 * uses): permissions already granted answer at once, the others open its request screen and its
 * listener brings the user's answer back.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity activity;
    private boolean logging;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * For every item of the upstream, asks for all the permissions and emits one Boolean: true
     * only when every one of them is granted.
     */
    public Observable.Transformer<Object, Boolean> ensure(final String... permissions) {
        return new Observable.Transformer<Object, Boolean>() {
            @Override
            public Observable<Boolean> call(Observable<Object> upstream) {
                return upstream.flatMap(new Func1<Object, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Object o) {
                        return request(permissions);
                    }
                });
            }
        };
    }

    private Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                if (logging) {
                    KLog.d(TAG, "requesting " + permissions.length + " permission(s)");
                }
                PermissionsUtil.requestPermission(activity, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }
                }, permissions, false, null);
            }
        });
    }
}

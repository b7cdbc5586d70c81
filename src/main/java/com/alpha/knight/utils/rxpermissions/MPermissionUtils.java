/*
 * Requests single runtime permissions through the grantor library's PermissionsUtil and runs a
 * caller's callback only on grant. The camera, location and contacts helpers all funnel into the
 * five-argument checkPermission. It picks the explanatory text for the permission, then asks
 * PermissionsUtil to request it with a tip dialog offering cancel and settings buttons. A denial
 * does nothing. checkPhonePermission instead installs a click listener on a view, so the request
 * is made on each tap, and a grant places the call through MyUtils.
 */
package com.alpha.knight.utils.rxpermissions;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.R;
import com.alpha.knight.utils.MyUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

/** 进行申请权限
 */
public class MPermissionUtils {
    public static int REQ_PHONE = 400;
    public static int REQ_LOCATION = 402;
    public static int REQ_CAMERA = 401;
    public static int REQ_CONTACTS = 403;


    /**
     * These values are matched by checkPermission's switch. CALL_PHONE has no case there, so phone
     * access works only through checkPhonePermission.
     */
    public static String PERMISSION_PHONE = Manifest.permission.CALL_PHONE;
    public static String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static String PERMISSION_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static String PERMISSION_CONTACTS = Manifest.permission.READ_CONTACTS;



    @TargetApi(Build.VERSION_CODES.M)
    public static void checkPhonePermission(final Activity context, View view, final String tel) {
        // Replaces any click listener already on the view. A null or empty number makes every tap
        // a no-op.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tel)) {
                    return ;
                }
                PermissionsUtil.TipInfo tipInfo = new PermissionsUtil.TipInfo("","为了正常使用，请打开电话权限","取消","设置");

                PermissionListener listener1 = new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {

                        // Only a grant dials; permissionDenied is empty, so a refusal leaves the
                        // tap without effect.
                        MyUtils.callPhone(context, tel);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                    }
                };

                PermissionsUtil.requestPermission(context, listener1, new String[]{PERMISSION_PHONE},true,tipInfo);
            }
        });
    }


    @TargetApi(Build.VERSION_CODES.M)
    public static void checkPermission(BaseActivity activity, SucessListener listener,int requestPermission,String permission){
        checkPermission(activity,listener,requestPermission,permission,null);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void checkPermission(BaseActivity activity, SucessListener listener,int requestPermission,String permission,BaseFragment basefragment){
        String title="";
        int requestCode=requestPermission;
        String content="";
        switch (permission){
            case Manifest.permission.CAMERA:
                title ="";
                requestCode  =REQ_CAMERA;
                if (requestPermission !=0){
                    requestCode=requestPermission;
                }
                content=activity.getResources().getString(R.string.tip_open_permission_camera);;
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                title ="";
                requestCode=REQ_LOCATION;
                if (requestPermission !=0){
                    requestCode=requestPermission;
                }
                content=activity.getResources().getString(R.string.tip_open_permission_location);
                break;
            case Manifest.permission.READ_CONTACTS:
                title ="";
                requestCode=REQ_CONTACTS;
                if (requestPermission !=0){
                    requestCode=requestPermission;
                }
                content=activity.getResources().getString(R.string.tip_open_permission_contacts);
                break;
            // Any permission other than camera, coarse location or contacts returns here without
            // requesting anything, so the listener never fires.
            default:
                return;

        }


        // The dialog buttons read "取消" (cancel) and "设置" (settings), with the content chosen in
        // the switch above.
        PermissionsUtil.TipInfo tipInfo = new PermissionsUtil.TipInfo(title,content,"取消","设置");

        PermissionListener listener1 = new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                // Invoked only on grant. The caller gets no callback on denial, so code needing a
                // fallback cannot rely on this listener.
                listener.onSucess();

            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {

            }
        };

        // Requests exactly the one permission passed in.
        PermissionsUtil.requestPermission(activity, listener1, new String[]{permission},true,tipInfo);


    }


    @TargetApi(Build.VERSION_CODES.M)
    public static void checkContactsPermission(BaseActivity activity, SucessListener listener) {

        checkPermission(activity,listener,0,PERMISSION_CONTACTS);

    }

    /**
     * Callback run once the requested permission is granted.
     */
    public interface  SucessListener{
        public void onSucess();
    }


    @TargetApi(Build.VERSION_CODES.M)
    public static void checkCameraPermission(BaseActivity activity, SucessListener listener) {
        // Delegates with request code 0.
        checkCameraPermission(activity,0,listener);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void checkCameraPermission(BaseActivity activity,int requestCode, SucessListener listener) {

        checkPermission(activity,listener,requestCode,PERMISSION_CAMERA);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void checkLocationPermission(BaseFragment fragment, SucessListener listener) {
        // The fragment must be attached to a host that is a BaseActivity, since getActivity() is
        // cast directly.
        checkPermission(((BaseActivity)fragment.getActivity()),listener,0,PERMISSION_LOCATION,fragment);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void checkLocationPermission(BaseActivity activity, SucessListener listener) {
        checkPermission(activity,listener,0,PERMISSION_LOCATION);
    }

}

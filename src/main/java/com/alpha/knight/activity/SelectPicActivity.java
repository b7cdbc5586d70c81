/*
 * Lets the user take a photo or pick one from the gallery, crops it to a 400 by 400 square through
 * the crop intent, and returns the cropped file's path to the caller. Each step runs as a
 * sub-activity. The camera or picker result goes to startActionCrop, and the crop result makes
 * setPicToView put the path on the result. The URIs and the path are shared fields that the
 * temp-file helpers overwrite. They are saved and restored because the activity may be recreated
 * while another app is open. Any touch the buttons do not take closes the screen.
 */
package com.alpha.knight.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.utils.FileUtils;
import com.alpha.knight.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectPicActivity extends Activity implements View.OnClickListener {
    /**
     * Request codes for the three sub-activities. onActivityResult switches on them.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int SELECT_PHOTO_ALREADY = 3;

    private TextView takePhotoBtn, pickPhotoBtn, cancelBtn;
    /**
     * Path of the last file set up by a temp-file helper. After cropping it is the crop output,
     * which setPicToView returns.
     */
    private String protraitPath;
    private File protraitFile;
    /**
     * file: URI of the camera output file. onActivityResult treats null here as a sign that no
     * camera file was set up.
     */
    private Uri origUri;
    /**
     * URI the camera writes to, later replaced by the crop output URI.
     */
    private Uri cropUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring these fields lets the camera or crop result still find its file after
        // recreation.
        if (savedInstanceState != null) {
            origUri = savedInstanceState.getParcelable("origUri");
            cropUri = savedInstanceState.getParcelable("cropUri");
            protraitPath = savedInstanceState.getString("protraitPath");
            if (protraitPath != null) {
                protraitFile = new File(protraitPath);
            }
        }
        setContentView(R.layout.activity_select_pic);
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // Window width and height are set to match the parent, whatever size the theme gives.
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attr);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("origUri", origUri);
        outState.putParcelable("cropUri", cropUri);
        outState.putString("protraitPath", protraitPath);
    }

    private void initView() {
        takePhotoBtn = (TextView) findViewById(R.id.btnTake);
        takePhotoBtn.setOnClickListener(this);

        pickPhotoBtn = (TextView) findViewById(R.id.btnPick);
        pickPhotoBtn.setOnClickListener(this);

        cancelBtn = (TextView) findViewById(R.id.btnCancel);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTake:
                takePhoto();
                break;
            case R.id.btnPick:
                pickPhoto();
                break;
            case R.id.btnCancel:
                finish();
                break;
            // Any other clicked id also closes the screen.
            default:
                finish();
                break;
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getCameraTempFile also sets protraitPath, protraitFile, cropUri and origUri. It returns
        // null when external storage is not mounted.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
        // From Android N a file: URI cannot be shared with another app, so the FileProvider
        // content URI is used and read permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
    }

    private Uri getCameraTempFile() {
        Uri imageFileUri;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File filePath = new File(KnightConstans.cameraPath);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            // File name is knight_camera_ plus a timestamp to the second, in the form
            // yyyyMMddHHmmss, then .jpg.
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String imageFileName = "knight_camera_" + timeStamp + ".jpg";
            protraitPath = KnightConstans.cameraPath + imageFileName;
            protraitFile = new File(protraitPath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cropUri = FileProvider.getUriForFile(this,
                        "com.alpha.knight.fileprovider",
                        protraitFile);
            } else {
                cropUri = Uri.fromFile(protraitFile);
            }
            // origUri always holds the plain file: form. It names the crop output when the camera
            // gave a FileProvider URI.
            origUri = Uri.fromFile(protraitFile);
            imageFileUri = cropUri;
        } else {
            Toast.makeText(this, "无法保存上传的头像，请检查SD卡是否挂载",
                    Toast.LENGTH_LONG).show();
            return null;
        }
        return imageFileUri;
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity itself closes it.
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed step is ignored, and the screen stays open.
        if (resultCode != RESULT_OK) {
            return;
        }

        Uri selectedUri;
        switch (requestCode) {
            case SELECT_PIC_BY_TACK_PHOTO:
                // A null origUri means no camera file was set up, so there is nothing to crop.
                if (origUri == null) {
                    finish();
                    Toast.makeText(SelectPicActivity.this, "无法加载图像，请重试", Toast.LENGTH_SHORT).show();
                    break;
                }
                startActionCrop(cropUri);
                break;
            case SELECT_PIC_BY_PICK_PHOTO:
                // The gallery returns the chosen image's URI in data.
                selectedUri = data.getData();
                startActionCrop(selectedUri);
                break;
            case SELECT_PHOTO_ALREADY:
                // Cropping has finished, and the cropped file is at protraitPath.
                setPicToView();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("static-access")
    private void setPicToView() {
        Intent intent = getIntent();
        if (intent == null) return;
        // The path goes back on the same intent that started this screen.
        intent.putExtra("path", protraitPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * startActionCrop: the output always goes to a new file: URI under imageCameraPath. For the
     * app's own FileProvider URI, origUri is handed to getUploadTempFile instead of the provider
     * URI.
     */
    private void startActionCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri outUri = uri.toString().contains("com.alpha.knight.fileprovider") ? getUploadTempFile(origUri) : getUploadTempFile(uri);
        File file = null;
        // A gallery content URI is resolved to a real file. If that file is missing, a toast is
        // shown and the crop does not start.
        if ("content".equals(uri.getScheme())&&!uri.toString().contains("com.alpha.knight.fileprovider")) {
            file = new File(FileUtils.getFilePathFromContentUri(uri, getContentResolver()));
            if (!file.exists()) {
                ToastUtils.showToast(this, "未找到图片！");
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("noFaceDetection", true);//关闭人脸识别
            if(uri.toString().contains("com.alpha.knight.fileprovider")){
                intent.setDataAndType(uri, "image/*");
            }else{
                // From N on, the gallery file is wrapped again through the app's FileProvider so
                // the crop app can read it.
                intent.setDataAndType(FileProvider.getUriForFile(this,"com.alpha.knight.fileprovider",file), "image/*");
            }
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        // The cropper writes to outUri, and with return-data false no bitmap comes back in the
        // result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("crop", "true");
        // Square aspect ratio, 400 by 400 pixel JPEG output, scaled up if the source is smaller.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, SELECT_PHOTO_ALREADY);
    }

    /**
     * Creates a new crop output file named knight_crop_ plus a timestamp, and points protraitPath,
     * protraitFile and cropUri at it. Returns null when storage is not mounted.
     */
    private Uri getUploadTempFile(Uri uri) {
        Uri imageFileUri;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File filePath = new File(KnightConstans.imageCameraPath);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }

            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date());
            String path = getAbsolutePathFromNoStandardUri(uri);
            if (TextUtils.isEmpty(path))
                SelectPicActivity.getAbsoluteImagePath(this, uri);
            String imageFileName = "knight_crop_" + timeStamp + ".jpg";
            protraitPath = KnightConstans.imageCameraPath + imageFileName;
            protraitFile = new File(protraitPath);
            // A plain file: URI, on every Android version.
            cropUri = Uri.fromFile(protraitFile);
            imageFileUri = cropUri;
        } else {
            Toast.makeText(this, "无法保存上传的头像，请检查SD卡是否挂载",
                    Toast.LENGTH_SHORT).show();
            return null;
        }
        return imageFileUri;
    }

    public static String getAbsolutePathFromNoStandardUri(Uri mUri) {
        String filePath = null;

        if (mUri == null) {
            return null;
        }
        String mUriString = mUri.toString();
        // Decoded first, so percent-encoded characters in the path still match the prefix.
        mUriString = Uri.decode(mUriString);

        String pre1 = "file://" + File.separator + "sdcard" + File.separator;
        String pre2 = "file://" + File.separator + "sdcard" + File.separator;

        if (mUriString.startsWith(pre1)) {
            filePath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + mUriString.substring(pre1.length());
        } else if (mUriString.startsWith(pre2)) {
            filePath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + mUriString.substring(pre2.length());
        }
        return filePath;
    }

    /**
     * 通过uri获取文件的绝对路径
     */
    public static String getAbsoluteImagePath(Activity activity, Uri uri) {
        // Stays empty when the cursor is null or has no rows.
        String imagePath = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to this activity's lifecycle.
        Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                imagePath = cursor.getString(column_index);
            }
        }
        return imagePath;
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, on any path, plays the slide-out animations.
        overridePendingTransition(R.anim.slide_out_to_top,
                R.anim.slide_out_to_bottom);
    }
}

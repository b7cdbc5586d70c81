/*
 * Screen for composing and publishing a post made of text, pictures or one recorded video, an
 * optional address and a checkbox-driven type flag. Pictures come from the camera or a local
 * picker, and the recorder returns a video; each result arrives in onActivityResult, which fills
 * mListSelectPath and the grid adapter, or stores the video path and thumbnails and sets mTag to
 * 1. The toolbar send item branches on mTag: picture posts go straight to sendDynamic, while video
 * posts first upload through UploadService and call sendDynamic from the completion callback with
 * the built video URL. isPublishing blocks repeat sends while a stage is running, and a -201
 * status triggers an auto-login whose loginSuccess calls sendDynamic again.
 */
package com.alpha.knight.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.adapter.ChoosePicAdapter;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.helper.RecordResult;
import com.alpha.knight.utils.LoginUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.PreferenceOperateUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.utils.UploadUtils;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.alpha.knight.utils.rxpermissions.RxPermissions;
import com.alpha.knight.view.MyGridView;
import com.alpha.knight.view.ScaleRelativeLayout;
import com.duanqu.qupai.bean.QupaiUploadTask;
import com.duanqu.qupai.upload.QupaiUploadListener;
import com.duanqu.qupai.upload.UploadService;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 动态发布页
 */

public class DynamicInitiateActivity extends BaseActivity implements LoginUtil.LoginLisenter, ChoosePicAdapter.Icallback {


    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.layout_address)
    LinearLayout layout_address;
    @BindView(R.id.srl_add_video)
    ScaleRelativeLayout srl_add_video;
    @BindView(R.id.srl_add_pic)
    ScaleRelativeLayout srl_add_pic;
    @BindView(R.id.img_delete)
    ImageView img_delete;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_addVideo)
    ImageView iv_addVideo;


    /**
     * Folder prefix that takePhoto joins with a timestamped name to form mPhotoPath.
     */
    public static final String imageCameraPath = "mnt/sdcard/DCIM/Camera/";
    /**
     * Address text shown in tv_address, taken from the address screen's result; it starts as an
     * empty string, so sendDynamic sends an empty address unless one was chosen or the fixed label
     * was set.
     */
    private String mAds;
    /**
     * Request code for the recording page, checked in onActivityResult both for the video result
     * and for resuming after the camera permission prompt.
     */
    public static int RECORDE_SHOW = 10001;

    /**
     * Set before an upload starts and cleared in the error, finish and complete callbacks; while
     * true, both send paths return early so repeated menu taps do not start a second upload.
     */
    private boolean isPublishing;

    private String mVideoFile;            //录制的视频地址
    /**
     * Element 0 serves as the preview image, the upload cover and the only file sent with a video
     * post.
     */
    private String[] mThum;              //录制的缩略图地址
    private String videoUrl, imageUrl;

    /**
     * Read from preferences when a recording returns; it is the upload token and is appended to
     * the built media URLs.
     */
    private String mAccessToken;
    private String mValue;


    /**
     * Cleared before each take or pick; a camera shot is appended here and then handed to the
     * picture chooser, whose returned list replaces it.
     */
    private ArrayList<String> mListSelectPath = new ArrayList<>();
    private ChoosePicAdapter adapter;
    private File mPhotoFile;
    /**
     * Kept across recreation through onSaveInstanceState and onCreate, so the camera result can
     * still find its file if the activity was destroyed while the camera was open.
     */
    private String mPhotoPath;
    /**
     * Decides which send path the toolbar uses and which file list sendDynamic uploads.
     */
    private int mTag = 0;             //0:添加图片 1:添加视频

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the views are set up because the camera result may be delivered to a
        // recreated instance.
        if (savedInstanceState != null) {
            mPhotoPath = savedInstanceState.getString("mPhotoPath");
        }
        setContentView(R.layout.activity_initiate_dynamic);
        // Must precede initView, which reads the bound views.
        ButterKnife.bind(this);
        initView();
        initMenu();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mPhotoPath", mPhotoPath);
    }

    private void initMenu() {

        toolbar.inflateMenu(R.menu.menu_send_dongtai);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (mTag == 1) {
                    startUpload();
                } else {
                    sendDynamic();
                }
                return true;
            }
        });
    }





    private void initView() {

        ViewGroup.LayoutParams params = srl_add_video.getLayoutParams();
        // Screen width less 50dp, split into three square tiles: if 50dp comes to 150px on a
        // 1080px-wide screen, each tile is (1080 - 150) / 3 = 310px.
        int width2 = (getWindowManager().getDefaultDisplay().getWidth() - MyUtils.dip2px(this, 50.0F)) / 3;
        params.height = width2; //这里是pix （可以在此加偏移量）
        params.width = width2;  //这里是pix
        srl_add_video.setLayoutParams(params);
        // Both tiles share the same params object, so they always have the same size.
        srl_add_pic.setLayoutParams(params);

        setTitle(getString(R.string.initiate_dynamic));
        mAds = new String();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.hideKeyboard(DynamicInitiateActivity.this, et_content);
                exit();
            }
        });
        layout_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DynamicInitiateActivity.this, ChooseAddressActivity.class);
                // Request code 3; the result is accepted only when the result code is also 3.
                startActivityForResult(intent, 3);
            }
        });
        adapter = new ChoosePicAdapter(this, this);
        gridView.setAdapter(adapter);
        iv_addVideo.setOnClickListener(new View.OnClickListener() { //点击添加视频区域
            @TargetApi(23)
            @Override
            public void onClick(View v) {
                // Request code 501 comes back through onActivityResult, which opens the recorder
                // there if camera permission was granted after the prompt.
                MPermissionUtils.checkCameraPermission(DynamicInitiateActivity.this, 501, new MPermissionUtils.SucessListener() {
                    @Override
                    public void onSucess() {
                        MyApplication.getInstance().mQupaiService.showRecordPage(DynamicInitiateActivity.this, RECORDE_SHOW, true);
                    }
                });
            }
        });

        srl_add_pic.setOnClickListener(new View.OnClickListener() {
            @TargetApi(23)
            @Override
            public void onClick(View view) {
                // Request code 500 likewise resumes in onActivityResult by showing this dialog
                // once the permission is granted.
                MPermissionUtils.checkCameraPermission(DynamicInitiateActivity.this, 500, new MPermissionUtils.SucessListener() {
                    @Override
                    public void onSucess() {
                        showPicChooseDialog();
                    }
                });
            }
        });
    }


    private void showPicChooseDialog() {

        // Skipped while finishing so no dialog is attached to an activity that is closing.
        if (!isFinishing()) {
            //设置对话框提示图片的选择
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_choice_pic, null);
            final Dialog dialog = new Dialog(this, R.style.DialogStyleBottom);
            dialog.setContentView(dialogView);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();

            // The window is adjusted after show so the dialog sits full width at the bottom of the
            // screen.
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.BOTTOM);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);

            TextView btnTake = (TextView) dialogView.findViewById(R.id.btnTake);
            TextView btnPick = (TextView) dialogView.findViewById(R.id.btnPick);
            TextView mTextView = (TextView) dialogView.findViewById(R.id.btnCancel);

            btnTake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The list is emptied so that only the new shot is passed on to the picture
                    // chooser.
                    mListSelectPath.clear();
                    takePhoto();
                }
            });

            btnPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mListSelectPath.clear();
                    Intent intent = new Intent(DynamicInitiateActivity.this, LocalPicPathActivity.class);
                    // The picker is capped at six paths; its result comes back under request code
                    // 100.
                    intent.putExtra("maxSize", 6);
                    startActivityForResult(intent, 100);
                }
            });

            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // A tap on the dialog layout outside the buttons also dismisses it.
            dialogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void takePhoto() {
        // Without mounted external storage a toast is shown and no camera is opened.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mPhotoPath = imageCameraPath + getPhotoFileName();
            mPhotoFile = new File(mPhotoPath);
            // A failed createNewFile is only logged; the camera is launched with the same path
            // anyway.
            if (!mPhotoFile.exists()) {
                try {
                    //在指定的文件夹中创建文件
                    mPhotoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // dest需要一个File对象（拍照后的图片放在哪里）
            if (Build.VERSION.SDK_INT >= 24) {
                Uri contentUri = FileProvider.getUriForFile(this, "com.alpha.knight.fileprovider", mPhotoFile);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
            }
            // Request code 2 is handled by adding mPhotoPath to the list and opening the chooser.
            startActivityForResult(intent, 2);
        } else {
            Toast.makeText(DynamicInitiateActivity.this, "SD卡不存在", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 用当前时间给取得的图片命名
     */
    private String getPhotoFileName() {
        // Names carry the date and time only to the second, so a second shot in the same second
        // reuses the existing file, because createNewFile is skipped when it exists.
        Date date = new Date(System.currentTimeMillis());
        //指定格式
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    private void choosePicActivity() {
        // The chooser is seeded with the current list, such as a fresh camera shot, so more
        // pictures can be added up to six; its result uses request code 4.
        Intent intent = new Intent(this, PicturesChooseActivity.class);
        intent.putStringArrayListExtra("listSelectPath", mListSelectPath);
        intent.putExtra("maxSize", 6);
        startActivityForResult(intent, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Permission prompts for codes 500 and 501 resume here once the camera permission is
        // granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(false);
        if (requestCode == 500 && rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            showPicChooseDialog();
        }
        if (requestCode == 501 && rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            MyApplication.getInstance().mQupaiService.showRecordPage(DynamicInitiateActivity.this, RECORDE_SHOW, true);
        }

        // Both picker codes deliver a new list; an empty list leaves the tile and grid as they
        // were.
        if (resultCode == RESULT_OK && (requestCode == 100 || requestCode == 4)) {
            mListSelectPath = data.getStringArrayListExtra("listSelectPath");
            if (mListSelectPath.size() != 0) {

                gridView.setVisibility(View.VISIBLE);
                srl_add_pic.setVisibility(View.GONE);
                adapter.addAll(mListSelectPath);
                // The adapter is set again so the grid redraws with the added paths.
                gridView.setAdapter(adapter);
            }
        }
        if (resultCode == RESULT_OK && requestCode == 2) {
            // Normally mPhotoPath is set; the file is deleted only when the path was lost but the
            // File remains, and the chooser opens either way.
            if (mPhotoPath != null) {
                mListSelectPath.add(mPhotoPath);
            } else if (mPhotoFile != null)
                mPhotoFile.delete();
            choosePicActivity();
        }
        // The address screen reports a pick with the custom result code 3.
        if (requestCode == 3 && resultCode == 3) {
            mAds = data.getStringExtra("address");
            tv_address.setText(mAds);
        }

        if (requestCode == RECORDE_SHOW && resultCode == RESULT_OK) {
            RecordResult result = new RecordResult(data);
            mVideoFile = result.getPath();
            mThum = result.getThumbnail();
            long duration = result.getDuration();
            // Index 0 of the thumbnail array is read at once, so a recording with no thumbnails
            // would fail here.
            KLog.d("视频路径:" + mVideoFile + "图片路径:" + mThum[0]);
            // The token is captured when the recording returns, and the upload later uses this
            // value.
            mAccessToken = new PreferenceOperateUtils(this).getString("accessToken", "");

            // A non-empty path switches to video mode: picture choices are hidden, the thumbnail
            // fills the video tile, and play and delete buttons appear.
            if (!TextUtils.isEmpty(mVideoFile)) {
                srl_add_pic.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                GlideImageLoader.loadImageDefault(getApplicationContext(), mThum[0], iv_addVideo); //添加视频图标
                iv_play.setVisibility(View.VISIBLE);
                iv_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DynamicInitiateActivity.this, VedioActivity.class);
                        intent.putExtra("url", mVideoFile);
                        startActivity(intent);
                    }
                });
                img_delete.setVisibility(View.VISIBLE);
                // Deleting returns to picture mode; mThum keeps its values but is read only when
                // mTag is 1.
                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iv_addVideo.setImageResource(R.drawable.pic_addvideo);
                        srl_add_pic.setVisibility(View.VISIBLE);
                        img_delete.setVisibility(View.GONE);
                        iv_play.setVisibility(View.GONE);
                        mTag = 0;
                        mVideoFile = null;
                    }
                });
                mTag = 1;
            }
        }
        // Any cancelled or failed recording shows the add-picture tile again and hides the grid.
        if (requestCode == RECORDE_SHOW && resultCode != RESULT_OK) {
            srl_add_pic.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }

    }


    /**
     * 上传视频
     */
    private void startUpload() {
        // Text is validated before the busy flag is set, so an empty post does not leave sending
        // blocked.
        mValue = et_content.getText().toString();
        if (TextUtils.isEmpty(mValue)) {
            ToastUtils.showToast(this, R.string.please_input_dynamic_content);
            return;
        }
        if (isPublishing) {
            return;
        }
        isPublishing = true;
        final UploadService service = UploadService.getInstance();
        service.setQupaiUploadListener(new QupaiUploadListener() {
            @Override
            public void onUploadProgress(String upTaskId, long uploaded, long total) {
                // Progress percent is uploaded * 100 / total, e.g. 512 of 2048 gives 25; the
                // progress dialog is shown again on each tick.
                KLog.d("uuid:" + upTaskId + "data:onUploadProgress" + (int) ((uploaded * 100) / total));
                showProgressDialog();
            }

            @Override
            public void onUploadError(String upTaskId, int errorCode, String msg) {
                KLog.d("uuid:" + upTaskId + "---onUploadError：" + errorCode + msg);
                removeProgressDialog();
                isPublishing = false;
                ToastUtils.showToast(DynamicInitiateActivity.this, msg);
            }

            @Override
            public void onUploadComplte(String upTaskId, int errorCode, String video_credential) {
                // Both URLs are built from the returned credential with the access token appended
                // as a query value; sendDynamic posts only videoUrl.
                videoUrl = "http://knight.s.qupai.me/v/" + video_credential + ".mp4" + "?token=" + mAccessToken;
                imageUrl = "http://knight.s.qupai.me/v/" + video_credential + ".jpg" + "?token=" + mAccessToken;
                KLog.d("TAG", "data:onUploadComplte-----videoUrl：" + video_credential + ".mp4");
                KLog.d("TAG", "data:onUploadComplte-----imageUrl" + video_credential + ".jpg");
                // Cleared before calling sendDynamic, which returns early while the flag is set.
                isPublishing = false;
                sendDynamic();
            }
        });
        // Each task gets a random UUID as its id, the first thumbnail as cover, and the user's
        // uuid as storage key, plus fixed share type, tags and description.
        QupaiUploadTask task = createUploadTask(this, UUID.randomUUID().toString(), new File(mVideoFile),
                new File(mThum[0]), mAccessToken, MyApplication.getInstance().getUserInfo().uuid, KnightConstans.shareType,
                KnightConstans.tags, KnightConstans.description);
        startUpload(task);
    }

    /**
     * 视频上传
     *
     * @param task 上传对象
     */
    private void startUpload(QupaiUploadTask task) {
        // Only an IllegalArgumentException from starting the task is handled here; later failures
        // arrive through the listener's onUploadError.
        try {
            UploadService.getInstance().startUpload(task);
        } catch (IllegalArgumentException e) {
            Log.d("upload", "Missing some arguments. " + e.getMessage());
            isPublishing = false;
            ToastUtils.showToast(this, "发布失败");
        }
    }


    /**
     * 创建上传任务
     *
     * @param context              context
     * @param upTaskId             自己业务中可以用来标识一个任务的id，返回给回调方法
     * @param videoFile            视频文件
     * @param coverFile            视频封面
     * @param mUploadToken         上传时使用的token
     * @param mStorageKeyId        存储标识
     * @param shareType            视频分享的类型
     * @param tags                 视频标签
     * @param description          视频描述
     * @return QupaiUploadTask instance
     */
    private QupaiUploadTask createUploadTask(Context context, String upTaskId,
                                             File videoFile, File coverFile,
                                             String mUploadToken, String mStorageKeyId,
                                             int shareType, String tags, String description) {
        QupaiUploadTask uploadTask = UploadService.getInstance().
                createTask(context, upTaskId, videoFile, coverFile,
                        mUploadToken, mStorageKeyId, shareType,
                        tags, description);
        return uploadTask;
    }


    /**
     * 适配返回键
     */
    private void exit() {
        // Closes at once only when the text is empty and the adapter holds no pictures; otherwise
        // a confirm dialog must be accepted first, and a recorded video alone does not count.
        if (StringUtils.isEmpty(et_content.getText().toString()) && adapter.getValue().size() <= 0) {
            finish();
        } else {
            showDialog(getResources().getString(R.string.tip), getResources().getString(R.string.tip_dongtai_exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
        }

    }

    //发送动态
    private void sendDynamic() {
        // Filled only in video mode, where the thumbnail is the single file sent.
        ArrayList<String> pathList = new ArrayList<>();
        mValue = et_content.getText().toString();
        if (TextUtils.isEmpty(mValue)) {
            ToastUtils.showToast(this, R.string.please_input_dynamic_content);
            return;
        }

        // LinkedHashMap keeps the form fields in the order they are put.
        Map<String, String> params = new LinkedHashMap();

        // A checked box sends type "1", otherwise "0".
        params.put("type", cb.isChecked() ? "1" : "0");
        params.put("title", mValue);
        if (mTag == 1) {
            params.put("url", videoUrl);
            pathList.add(mThum[0]);
        }

        // Address and coordinates are sent only when mAds differs from the fixed label;
        // coordinates are turned into strings by concatenation.
        if (!"不显示".equals(mAds)) {
            params.put("address", mAds);
            params.put("longitude", MyApplication.getInstance().longitude + "");
            params.put("latitude", MyApplication.getInstance().latitude + "");
        }
        // The busy check comes after the fields are built, so a second tap still reads the text
        // but sends nothing.
        if (isPublishing) {
            return;
        }
        isPublishing = true;
        UploadUtils uploadUtils = new UploadUtils();
        showProgressDialog();

        // Picture mode uploads the adapter's paths and video mode uploads pathList, under the
        // constant code 308 and the part name "files".
        uploadUtils.startUpload(308, "files", params, mTag != 1 ? adapter.getValue() : pathList, new UploadUtils.OnUploadProcessListener() {
            @Override
            public void initUpload() {

            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
            }

            @Override
            public void onFinish() {
                removeProgressDialog();
                isPublishing = false;
            }

            @Override
            public void onUploadDone(String responseMsg) {
                Gson gson = new Gson();
                // The response JSON is parsed into BaseBean, whose rewardPoint is shown and added
                // to the user's smriti total.
                BaseBean baseBean = gson.fromJson(responseMsg, BaseBean.class);
                ToastUtils.showToast(DynamicInitiateActivity.this, baseBean.rewardPoint, "发布成功");
                MyApplication.getInstance().getUserInfo().smriti += baseBean.rewardPoint;

                // The starting intent comes back with add set to true so the caller can tell a
                // post was made.
                Intent intent = getIntent();
                intent.putExtra("add", true);
                setResult(RESULT_OK, intent);
                finish();
                Snackbar.make(cb, baseBean.message, Snackbar.LENGTH_SHORT).show();

            }

            @Override
            public void handleStatus(int code, String message) {
                // Status -201 starts an auto-login with this activity as listener, and
                // loginSuccess then runs sendDynamic again; any other status goes to the shared
                // error handler.
                if (code == -201) {
                    //失败处理
                    LoginUtil loginUtil = new LoginUtil(DynamicInitiateActivity.this, DynamicInitiateActivity.this, 0);
                    loginUtil.autoLogin();
                } else {
                    handleErrorStatus(code, message);
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through exit so unsaved content asks for confirmation; other
        // keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return false;
    }

    @Override
    public void loginSuccess() {
        sendDynamic();
    }


    @Override
    public void loginFailed() {
        // A failed auto-login only drops the progress dialog, leaving the draft in place.
        removeProgressDialog();
    }

    @Override
    public void setDeleteListener(ArrayList<String> listSelectPath) {
        // Called by the adapter after a removal; once the last picture is gone, the grid is hidden
        // and the add tile shown again.
        if (listSelectPath.size() == 0) {
            gridView.setVisibility(View.GONE);
            srl_add_pic.setVisibility(View.VISIBLE);
        }
    }
}

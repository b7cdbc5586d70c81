/*
 * Shows the logged-in user's QR code page: avatar, nickname and a QR image built from the user's
 * qrc string, with a share button and a toolbar menu that opens the scanner. onCreate binds the
 * views, wires the share click, fills the views from the user info held by MyApplication, and then
 * inflates the menu. The share click turns the LinearLayout ll into a bitmap through its drawing
 * cache and passes it to ShareUtils. Any menu item goes through a camera permission check before
 * CaptureActivity is started. If the grant comes back through onActivityResult with REQ_CAMERA,
 * the scanner is started there instead.
 */
package com.alpha.knight.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.alpha.knight.utils.rxpermissions.RxPermissions;
import com.google.zxing.WriterException;

public class MyQrcActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.iv_qrc)
    ImageView iv_qrc;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.btn_share)
    TextView btn_share;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Replaced by a new instance on each tap of the share button.
     */
    private ShareUtils shareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqrc);
        ButterKnife.bind(this);
        setTitle(R.string.my_QR_code);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawing cache is enabled and built first, so getDrawingCache returns ll's
                // current content (QR code, avatar and name) as a bitmap that becomes the shared
                // image.
                ll.setDrawingCacheEnabled(true);
                ll.buildDrawingCache();
                shareUtils = new ShareUtils(MyQrcActivity.this);
                shareUtils.showShareDialog(null,
                        Bitmap.createBitmap(ll.getDrawingCache()), null, 4);
            }
        });

        // Assumes a logged-in user: the dereferences below fail if the user info is null.
        LoginBean.UserInfo userInfo = MyApplication.getInstance().getUserInfo();

        // A locally stored avatar path takes priority. Otherwise the thumbnail form of the remote
        // headurl is loaded.
        if(userInfo.headPath!=null){
            GlideImageLoader.loadImageDefault(getApplicationContext(),userInfo.headPath, iv_head);
        }else{
            GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getThumbUrl(userInfo.headurl), iv_head);
        }
        // When the nickname is empty, tv_name keeps the text it had in the layout.
        if (!StringUtils.isEmpty(userInfo.nickname)) {
            tv_name.setText(userInfo.nickname);
        }
        String sex = userInfo.sex;
        String qrc = userInfo.qrc;
        // Without a qrc string the QR view stays as laid out. An encoding failure is only logged,
        // and the page still opens.
        if (qrc != null) {
            try {
                iv_qrc.setImageBitmap(MyUtils.Create2DCode(qrc));
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        initMenu();
    }

    private void initMenu() {
        // The menu goes on the toolbar field inherited from BaseActivity, with this activity as
        // its click handler.
        toolbar.inflateMenu(R.menu.menu_qrc);
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_qrc, menu);
        // Returning true lets the options menu built from the same menu resource be shown.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        MPermissionUtils.checkCameraPermission(this, new MPermissionUtils.SucessListener() {
            @Override
            public void onSucess() {
                startActivity(CaptureActivity.class);
            }
        });
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the path where the camera grant is settled on another screen that returns with
        // REQ_CAMERA. The grant is checked again here rather than taken from resultCode.
        if (requestCode == MPermissionUtils.REQ_CAMERA && new RxPermissions(this).isGranted(Manifest.permission.CAMERA)) {
            startActivity(CaptureActivity.class);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

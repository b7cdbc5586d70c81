/*
 * Shows the user's own invite code with copy and share actions, and lets a user who has not yet
 * entered an invite code submit one. The code and tip texts come from the in-memory user info in
 * MyApplication, not from a request. Only submitting a code calls the server, through useCode; on
 * success the local user info and counters are updated and the entry row is hidden. The contacts
 * option checks the contacts permission and opens the phone book screen, either straight from the
 * check's callback or after the permission request returns in onActivityResult.
 */
package com.alpha.knight.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.InviteInfo;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.StatusBarUtil;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.alpha.knight.utils.rxpermissions.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的邀请码
 *
 */

public class MyInviteCodeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_tip1)
    TextView tv_tip1;
    @BindView(R.id.iv_share1)
    ImageView iv_share1;
    @BindView(R.id.iv_share2)
    ImageView iv_share2;
    @BindView(R.id.iv_share3)
    ImageView iv_share3;
    @BindView(R.id.iv_share4)
    ImageView iv_share4;
    @BindView(R.id.iv_share5)
    ImageView iv_share5;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;

    /**
     * User info object returned by getUserInfo when getData runs; useCode sets fillcode on this
     * same reference after a successful submission.
     */
    private LoginBean.UserInfo data;
    /**
     * The user's own code, used for copying; the local variable of the same name in onClick holds
     * the typed code instead.
     */
    private String code;
    private ShareUtils shareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvitecode);
        ButterKnife.bind(this);
        setTitle(R.string.my_invite);
        // The toolbar and status bar are recolored, and the back icon is swapped so that it shows
        // on that background; back calls finishTransition.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_bg));
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.blue_bg));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.icon_back_white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishTransition();
            }
        });
        // Every clickable view routes to onClick, which dispatches on the view id.
        tv_code.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        iv_share1.setOnClickListener(this);
        iv_share2.setOnClickListener(this);
        iv_share3.setOnClickListener(this);
        iv_share4.setOnClickListener(this);
        iv_share5.setOnClickListener(this);
        getData();
    }

    //从本地用户信息读取邀请码和提示文字
    private void getData() {
        // Reads only local state, with no request; the data is as current as MyApplication's copy
        // of the user info.
        data = MyApplication.getInstance().getUserInfo();
        code = data.code;
        // The own code is appended inside a colored font span after the label string, and
        // Html.fromHtml renders it.
        tv_code.setText(Html.fromHtml(getString(R.string.my_invitecode) + "<font color='#cb0101'>" + data.code + "</font>"));

        // The regex matches a literal backslash-r-backslash-n text sequence, so a tip stored with
        // those four characters is shown with a real line break. register_text is converted inside
        // the same branch.
        if (!TextUtils.isEmpty(data.register_smriti_text)) {
            String tip = data.register_smriti_text.replaceAll("\\\\r\\\\n", "\n");
            tv_tip.setText(tip);
            tip = data.register_text.replaceAll("\\\\r\\\\n", "\n");
            tv_tip1.setText(tip);
        }
        // Users who have already entered a code never see the entry row.
        if (data.fillcode) {
            ll_top.setVisibility(View.GONE);
        }
    }

    private void useCode(String code) {
        // The request body holds the single key "code" with the typed value.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        // The progress dialog is removed in both onCompleted and onError, so it closes whatever
        // the outcome.
        showProgressDialog();
        Subscription subscription = ApiRequest.useCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InviteInfo>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        handleError(e);
                    }

                    @Override
                    public void onNext(InviteInfo bean) {
                        // A positive status counts as success; zero or a negative status goes to
                        // handleErrorStatus together with the server message.
                        if (bean.status > 0) {
                            ToastUtils.showToast(MyInviteCodeActivity.this, R.string.use_success);
                            // Marking fillcode and hiding the row keeps the entry row hidden for
                            // the rest of this screen's life without a reload.
                            data.fillcode = true;
                            et_code.setText("");
                            ll_top.setVisibility(View.GONE);
                            //成功之后手动更新本地数据
                            MyApplication.getInstance().attentioncount++;
                            // The local smriti value is raised by 5, and attentioncount by 1 just
                            // above, instead of fetching the user info again.
                            MyApplication.getInstance().getUserInfo().smriti += 5;
                        } else {
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Empty input is ignored, so no request or progress dialog starts.
                String code = et_code.getText().toString();
                if (!TextUtils.isEmpty(code))
                    useCode(code);
                break;
            case R.id.tv_copy:
                // Copying happens only when the user info had a non-null code; the clip holds just
                // the code under a fixed label.
                if (this.code != null) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("east", this.code));
                    ToastUtils.showToast(MyInviteCodeActivity.this, R.string.copy_success);
                }
                break;
            case R.id.iv_share1:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_share2:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.iv_share3:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.iv_share4:
                // The phone book screen opens from this callback once the permission check passes.
                MPermissionUtils.checkContactsPermission(this, new MPermissionUtils.SucessListener() {
                    @Override
                    public void onSucess() {
                        Intent intent = new Intent(MyInviteCodeActivity.this, PhoneBookActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.iv_share5:
                share(SHARE_MEDIA.SINA);
                break;
        }
    }

    /**
     * A new ShareUtils is created for each share. The display name inserted into the share text is
     * remarkname when it is not empty, otherwise nickname.
     */
    private void share(SHARE_MEDIA readSinaId) {
        shareUtils = new ShareUtils(MyInviteCodeActivity.this);
        String name = StringUtils.isEmpty(data.remarkname) ? data.nickname : data.remarkname;
        shareUtils.share(null, null, getString(R.string.share_title), getString(R.string.share_code_content, name), "http://www.demo-app.example", readSinaId);
    }

    /**
     * Only calls the parent; the screen does no work of its own on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Covers the path where the contacts permission is requested with REQ_CONTACTS: the phone
        // book opens only if the permission is granted when control returns here.
        if (requestCode == MPermissionUtils.REQ_CONTACTS && (new RxPermissions(this)).isGranted(Manifest.permission.READ_CONTACTS)) {
            startActivity(new Intent(this, PhoneBookActivity.class));
        }
    }
}

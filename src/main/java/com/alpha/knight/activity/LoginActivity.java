/*
 * Account login screen. It pre-fills the phone number saved under the preference key login_name
 * and checks that both fields are filled. It then hands the phone number and an MD5 digest of the
 * password to LoginUtil, together with the page value from the launching Intent. ButterKnife binds
 * the views in onCreate, so they are unusable before ButterKnife.bind runs. The other controls
 * close the screen, open ResetPasswordActivity, or open RegisterActivity with type 2.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.utils.LoginUtil;
import com.alpha.knight.utils.Md5;
import com.alpha.knight.utils.PreferenceOperateUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.SuperEditText;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_telNum)   SuperEditText et_telNum;//手机号
    @BindView(R.id.et_password)   SuperEditText et_password;//密码
    @BindView(R.id.bt_login)   AutoButtonView bt_login;//登录
    @BindView(R.id.bt_forgotPsd)   TextView bt_forgotPsd;//忘记密码
    @BindView(R.id.tv_sms_login)   TextView tv_sms_login;//验证码登录
    @BindView(R.id.img_close)   ImageView img_close;//关闭
    /**
     * Read from the "page" extra, defaulting to 1, and passed unchanged to LoginUtil.
     */
    private int page;

    /**
     * Reads the remembered login name; it is created in onCreate after binding.
     */
    PreferenceOperateUtils pou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setStatusBarTint(this,R.color.transparent);
        ButterKnife.bind(this);
        pou = new PreferenceOperateUtils(this);
        page = getIntent().getIntExtra("page",1);

        String login_name = pou.getString("login_name","");
        et_telNum.setText(login_name);
        // Focus goes to the first field the user still has to fill: the phone field when nothing
        // was remembered, otherwise the password field.
        if (et_telNum.getEditableText().toString().isEmpty()) {
            et_telNum.requestFocus(); // 获取焦点
        } else {
            et_password.requestFocus();
        }

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqLogin();
            }
        });

        bt_forgotPsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ResetPasswordActivity.class);
            }
        });

        tv_sms_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,RegisterActivity.class);
                // RegisterActivity gets type 2 from this screen, while LoginChoiceActivity sends
                // type 1 for a WeChat account that has not registered.
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });

    }

    /**
     * Checks the phone field first, then the password field, and stops at the first empty one
     * after one toast; the request is built only after both pass.
     */
    private void reqLogin(){
        String telNum = et_telNum.getText().toString();
        String password = et_password.getText().toString();
        //非空校验
        if (StringUtils.isEmpty(telNum)){
            ToastUtils.showToast(LoginActivity.this, R.string.login_phone);
            return;
        }
        if (StringUtils.isEmpty(password)){
            ToastUtils.showToast(LoginActivity.this, R.string.login_password);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", telNum);
        // The password goes into the map as its MD5 digest, and md5 is set to the string "true"
        // next to it.
        map.put("password", Md5.MD5(password));
        map.put("md5","true");
        // This screen passes 1 as the second argument; LoginChoiceActivity passes 2 on its WeChat
        // path.
        new LoginUtil(LoginActivity.this, page).login(map,1);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}

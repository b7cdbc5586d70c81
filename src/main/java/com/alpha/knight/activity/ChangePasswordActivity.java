/*
 * Runs two password flows, chosen by the Intent's type extra. Type 0 changes the password from an
 * old entry and a new entry; any other value sets a new password, typed twice, for the mobile
 * number from the Intent. onCreate picks the title and both field hints by type and sends confirm
 * taps to reset(). reset() checks the fields and sends the matching request off the main thread. A
 * successful set logs in with the MD5 of the new password through LoginUtil; a successful change
 * closes the screen and stores that MD5 under login_psd.
 */
package com.alpha.knight.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.utils.LoginUtil;
import com.alpha.knight.utils.Md5;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.PreferenceOperateUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.SuperEditText;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//////修改密码, 设置密码
public class ChangePasswordActivity extends BaseActivity {

  //0.修改密码  1.设置密码
  private int type;
  /**
   * Mobile number from the Intent extra "mobile"; only the set flow uses it.
   */
  private String phone;
  @BindView(R.id.et_old)
  SuperEditText et_old;
  @BindView(R.id.et_new)
  SuperEditText et_new;
  @BindView(R.id.btn_config)
  AutoButtonView btn_config;
  /**
   * Used only after a successful change, to save the MD5 of the new password.
   */
  PreferenceOperateUtils pou;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_password);
    ButterKnife.bind(this);
    // When the extra is absent, type defaults to 0, the change flow.
    type = getIntent().getIntExtra("type", 0);
    phone = getIntent().getStringExtra("mobile");
    setTitle(type == 0 ? R.string.modify_psd : R.string.setting_code);
    btn_config.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        reset();
      }
    });
    pou = new PreferenceOperateUtils(this);
    // In set mode et_old holds the new password and et_new holds its confirmation.
    et_old.setHint(type == 0 ? R.string.reset_old_password : R.string.reset_new_password);
    et_new.setHint(type == 0 ? R.string.reset_new_password : R.string.reset_confirm_password);
  }

  //确认重置密码
  private void reset() {
    // Both entries are trimmed, so leading and trailing spaces are dropped before any check or
    // request.
    String s1 = et_old.getText().toString().trim();
    String s2 = et_new.getText().toString().trim();
    if (type != 0) {  //设置密码
      // Only s1 is checked for empty here; an empty s2 then fails the equality check below.
      if (TextUtils.isEmpty(s1)) {
        ToastUtils.showToast(this, R.string.reset_new_password);
        return;
      }
      if (!s1.equals(s2)) {
        ToastUtils.showToast(this, R.string.dif_password);
        return;
      }

      Map<String, Object> request = new HashMap<>();
      request.put("mobile", phone);
      // The password is sent as its MD5 with md5 set to "true"; the login request below uses the
      // same form.
      request.put("password", Md5.MD5(s2));
      request.put("md5", "true");
      showProgressDialog();
      addSubscription(ApiRequest.register(3, request)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
              // Both onCompleted and onError remove the progress dialog, so it closes on either
              // path.
              removeProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
              removeProgressDialog();
              handleError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
              if (baseBean.status == 1) {
                TreeMap<String, Object> map = new TreeMap<>();
                map.put("mobile", phone);
                map.put("password", Md5.MD5(s2));
                map.put("md5", "true");
                MyUtils.hideKeyboard(ChangePasswordActivity.this, et_new);
                new LoginUtil(ChangePasswordActivity.this, 1).login(map, 1);
              } else {
                handleErrorStatus(baseBean.status, baseBean.message);
              }
            }
          })
      );

    } else {  //修改密码
      // type is 0 in this branch, so each ternary here picks the change-mode hint.
      if (TextUtils.isEmpty(s1)) {
        ToastUtils.showToast(this, type == 0 ? R.string.reset_old_password : R.string.reset_new_password);
        return;
      }
      if (TextUtils.isEmpty(s2)) {
        ToastUtils.showToast(this, type == 0 ? R.string.reset_new_password : R.string.reset_confirm_password);
        return;
      }
      // The old and new passwords are sent as typed; only the copy saved on success is MD5.
      Map<String, Object> request = new LinkedHashMap<>();
      request.put("oldpassword", s1);
      request.put("newpassword", s2);
      showProgressDialog();
      addSubscription(ApiRequest.changePwd(request)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<BaseBean>() {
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
            public void onNext(final BaseBean baseBean) {
              if (baseBean.status == 1) {
                // finish() only schedules the close, so the keyboard hide, toast and preference
                // write below still run.
                finish();
                MyUtils.hideKeyboard(ChangePasswordActivity.this);
                ToastUtils.showToast(ChangePasswordActivity.this, R.string.success_reset_password);
                pou.setString("login_psd", Md5.MD5(s2));
              } else {
                handleErrorStatus(baseBean.status, baseBean.message);
              }
            }
          })
      );
    }
  }
}

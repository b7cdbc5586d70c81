/*
 * Edits the remark for one friend: the friend id and the current remark come from the intent, and
 * the text box is prefilled. The toolbar's confirm item sends the user id, friend id and new text
 * to ApiRequest.changeBeiZhu. On success it shows a toast, returns the new text as the activity
 * result, broadcasts a local friend-refresh action and finishes; on failure the screen stays open.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.SuperEditText;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeBeizhuActivity extends BaseActivity {

  @BindView(R.id.et)
  SuperEditText et;

  @BindView(R.id.tv_count)
  TextView tv_count;

  private  String id;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_beizhu);
    ButterKnife.bind(this);
    setTitle(R.string.change_backName);
    // Sent to the server as friendid; a missing extra gives null.
    id = getIntent().getStringExtra("id");
    tv_count = (TextView) findViewById(R.id.tv_count);
    String value = getIntent().getStringExtra("value");
    if (!StringUtils.isEmpty(value)) {
      et.setText(value);
    }
    // Puts the cursor after the prefilled text, or at 0 when there is none.
    et.setSelection(et.getText().length());
    initMenu();
  }

  private void initMenu() {
    // Uses the toolbar provided by BaseActivity; each tap of the confirm item sends the current
    // text, including an empty one.
    toolbar.inflateMenu(R.menu.menu_confirm);
    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(MenuItem item) {
        String value = et.getText().toString();
        save(value);
        return true;
      }
    });
  }
  private void save(final String value) {
    // A LinkedHashMap keeps the parameters in insertion order.
    Map map = new LinkedHashMap<>();
    map.put("userId", MyApplication.getInstance().getUserInfo().id+"");
    map.put("friendid", id);
    map.put("remark", value);

    addSubscription(
        ApiRequest.changeBeiZhu(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            // Network or parse failures go to handleError with true, and the screen stays open.
            handleError(e, true);
          }

          // A positive status is success: the caller receives the new remark in "value", and other
          // screens receive the local refresh broadcast before this one finishes.
          @Override public void onNext(BaseBean bean) {
            if (bean.status > 0) {
              ToastUtils.showToast(ChangeBeizhuActivity.this, R.string.success_change_beizhu);
              Intent intent = new Intent();
              intent.putExtra("value", value);
              setResult(RESULT_OK, intent);
              LocalBroadcastManager.getInstance(ChangeBeizhuActivity.this).
                  sendBroadcast(new Intent(KnightConstans.ACTION_NOTIFY_REFRESH_FRIEND));
              finish();
            } else {
              handleErrorStatus(bean.status, bean.message);
            }
          }
        }));
  }
}

/*
 * Shows an auth code from ApiRequest.getAuthCode as a QR code, a barcode and spaced digits, and
 * fetches a new one on a repeating timer. onCreate binds the views, sets up the loading and error
 * layout and the timer, then makes the first fetch with isrefresh true. A good first response
 * starts the timer, and each timer tick fetches again with false, so the ticks never restart the
 * timer. The refresh button restarts the schedule at once, two buttons leave for scanning or
 * MyQrcActivity, and onDestroy stops the timer.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.AuthCodeBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.alpha.knight.utils.rxpermissions.RxPermissions;
import com.alpha.knight.view.LoadingViewLayout;
import com.google.zxing.WriterException;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScribeMoreActivity extends BaseActivity implements View.OnClickListener {
  @BindView(R.id.root) LinearLayout root;
  @BindView(R.id.iv_tiaoxing) ImageView iv_tiaoxing;
  @BindView(R.id.iv_qrc) ImageView iv_qrc;
  @BindView(R.id.tv_no) TextView tv_no;
  @BindView(R.id.tv_1) TextView tv_1;
  @BindView(R.id.tv_2) TextView tv_2;
  @BindView(R.id.tv_fresh) TextView tv_fresh;
  private LoadingViewLayout loadingView;
  private TimerHelper mTimerHelper;
  /**
   * Refresh interval in milliseconds, as Timer expects: 2*60*1000 = 120000, which is two minutes.
   */
  private int period = 2 * 60 * 1000;
  private Subscription subscription;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scribe_more);
    ButterKnife.bind(this);
    setTitle(R.string.auth_code);
    setStatusBarTint(this, R.color.transparent);
    loadingView = new LoadingViewLayout(this, root);
    loadingView.setErrorButtonClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        loadingView.showLoading();
        // Retry passes true, so a good response starts the timer again; start() cancels any
        // running timer first, so only one Timer is ever alive.
        getCode(true);
      }
    });
    tv_1.setOnClickListener(this);
    tv_2.setOnClickListener(this);
    tv_fresh.setOnClickListener(this);
    toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.icon_back_white));
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finishTransition();
      }
    });
    loadingView.showLoading();
    // run() is called on the Timer's own thread; getCode subscribes on io and observes on the main
    // thread, so the view updates in onNext still run on the UI thread.
    mTimerHelper = new TimerHelper() {
      @Override public void run() {
        getCode(false);
      }
    };
    getCode(true);
  }

  @Override protected void onDestroy() {
    // Cancels the Timer so no further fetches are scheduled once the activity is gone.
    mTimerHelper.stop();
    super.onDestroy();
  }

  private void getCode(final boolean isrefresh) {
    subscription = ApiRequest.getAuthCode()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<AuthCodeBean>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            handleError(e);
            loadingView.showError();
          }

          @Override public void onNext(AuthCodeBean authCode) {
            // The code is shown only when status is positive, data is present and auth_code is
            // non-empty; anything else shows the error view and passes the server status and
            // message to handleErrorStatus.
            if (authCode.status > 0 && authCode.data != null && !TextUtils.isEmpty(
                authCode.data.auth_code)) {
              initView(authCode.data.auth_code);
              loadingView.showContentView();
              if (isrefresh) {
                mTimerHelper.start(period, period);
              }
            } else {
              loadingView.showError();
              handleErrorStatus(authCode.status, authCode.message);
            }
          }
        });
    addSubscription(subscription);
  }

  private void initView(String code) {
    try {
      // If QR encoding throws, the barcode line is skipped too, but the digits below are still
      // set.
      iv_qrc.setImageBitmap(MyUtils.Create2DCode(code));
      iv_tiaoxing.setImageBitmap(MyUtils.creatBarcode(code));
    } catch (WriterException e) {
      e.printStackTrace();
    }
    StringBuilder builder = new StringBuilder(code);
    try {
      // Spaces are inserted from the highest offset down so the lower offsets stay valid, e.g.
      // "1234567890123456" becomes "1234 5678 9012 3456". For a code shorter than 12 characters
      // the insert throws, and the catch shows the raw code.
      builder.insert(12, " ").insert(8, " ").insert(4, " ");
      tv_no.setText(builder);
    } catch (Exception e) {
      tv_no.setText(code);
      e.printStackTrace();
    }

  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_1:
        MPermissionUtils.checkCameraPermission(this, new MPermissionUtils.SucessListener() {
          @Override public void onSucess() {
            finish();
            startActivity(CaptureActivity.class);
          }
        });
        break;
      case R.id.tv_2:
        startActivity(new Intent(this, MyQrcActivity.class));
        finish();
        break;
      case R.id.tv_fresh:
        // Restarts with zero delay, so the code is fetched now and the next automatic refresh
        // comes a full period later.
        mTimerHelper.stop();
        mTimerHelper.start(0, period);
        break;
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Coming back with MPermissionUtils.REQ_CAMERA and the camera now granted does the same as the
    // success listener: close this screen and open CaptureActivity.
    if (requestCode == MPermissionUtils.REQ_CAMERA && new RxPermissions(this).isGranted(
        "android.permission.CAMERA")) {
      finish();
      startActivity(CaptureActivity.class);
    }
  }

  /**
   * Wraps one java.util.Timer: start cancels any previous timer before scheduling a new one, and
   * stop is harmless to call twice. The subclass's run() is called after delay ms and then every
   * period ms.
   */
  public abstract class TimerHelper {
    private Timer mTimer = null;

    public TimerHelper() {
      mTimer = null;
    }

    public void start(long delay, long period) {
      stop();
      mTimer = new Timer();
      mTimer.schedule(new TimerTask() {
        @Override public void run() {
          TimerHelper.this.run();
        }
      }, delay, period);
    }

    public void stop() {
      if (mTimer != null) {
        mTimer.cancel();
        mTimer = null;
      }
    }

    public abstract void run();
  }
}

/*
 * Settings screen that shows the cache size and the app version state, and sends a tap on each
 * settings row to its page or action. onCreate fills in the cache size, starts a version request
 * whose reply rewrites the version label, and then makes this activity the click listener of the
 * rows. Clearing the cache runs the deletion on an IO thread behind a progress dialog and writes
 * the new size back to the label.
 */
package com.alpha.knight.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.bean.UPdateAPK;
import com.alpha.knight.helper.KnightUpdateAgent;
import com.alpha.knight.utils.FileUtils;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.socks.library.KLog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SystemConfigActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.ll_version_update)
	LinearLayout ll_version_update;
	@BindView(R.id.ll_private_setting)
	LinearLayout ll_private_setting;
	@BindView(R.id.ll_change_password)
	LinearLayout ll_change_password;
	@BindView(R.id.ll_clear_cache)
	LinearLayout ll_clear_cache;
	@BindView(R.id.ll_use_help)
	LinearLayout ll_use_help;
	@BindView(R.id.ll_feedback)
	LinearLayout ll_feedback;
	@BindView(R.id.ll_contact_us)
	LinearLayout ll_contact_us;
	@BindView(R.id.ll_about_knight)
	LinearLayout ll_about_knight;
	@BindView(R.id.ll_about_value)
	LinearLayout ll_about_value;
	@BindView(R.id.tv_cachesize)
	TextView tv_cachesize;
	@BindView(R.id.knight_versionCode)
	TextView knight_versionCode;


	private Handler handler = new Handler() {

		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			removeProgressDialog();
			tv_cachesize.setText(msg.obj.toString());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_config);
		ButterKnife.bind(this);
		setTitle(R.string.sys_config);
		// A failure reading the cache size is only printed, and the label keeps its layout text.
		try {
			tv_cachesize.setText(FileUtils.getCacheSize(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sends the installed version code to the server. The reply is observed on the main thread
		// because it updates a view.
		addSubscription(ApiRequest.updateAPK(MyUtils.getVersionCode(this)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<UPdateAPK>() {
					@Override public void onCompleted() {

					}

					// On a request error the label falls back to the installed version name.
					@Override public void onError(Throwable e) {
						knight_versionCode.setText(getString(R.string.current_version,MyUtils.getVersionName(SystemConfigActivity.this)));
					}

					@Override public void onNext(UPdateAPK updateAPK) {
						// A reply counts only with status 1 and non-null data. The new_version
						// text appears only when the server code is strictly larger: server 12
						// against installed 10 shows it, while 10 against 10 shows the current
						// version.
						if (updateAPK.status == 1&&updateAPK.data != null) {
							if (updateAPK.data.version_code > MyUtils.getVersionCode(SystemConfigActivity.this)) {
								knight_versionCode.setText(Html.fromHtml(getString(R.string.new_version,updateAPK.data.version_name)));
							}else{
								knight_versionCode.setText(getString(R.string.current_version,MyUtils.getVersionName(SystemConfigActivity.this)));
							}

						}else{
							knight_versionCode.setText(getString(R.string.current_version,MyUtils.getVersionName(SystemConfigActivity.this)));
						}
					}
				}));
		initView();
	}

	private void initView() {

		ll_private_setting.setOnClickListener(this);
		ll_change_password.setOnClickListener(this);
		ll_clear_cache.setOnClickListener(this);
		ll_use_help.setOnClickListener(this);
		ll_feedback.setOnClickListener(this);
		ll_about_knight.setOnClickListener(this);
		ll_about_value.setOnClickListener(this);
		ll_version_update.setOnClickListener(this);

		// The contact row gets no listener from this activity. Instead it is handed to
		// MPermissionUtils together with a number.
		MPermissionUtils.checkPhonePermission(this, ll_contact_us, "10000000000");
	}

	@Override
	public void onClick(View v) {

		// Dispatches on the tapped view's id. Ids without a case fall through to default and do
		// nothing.
		switch (v.getId()) {
			case R.id.ll_version_update:
				checkVersion();
				break;
			case R.id.ll_private_setting:
				startActivity(LookSettingActivity.class);
				break;
			case R.id.ll_change_password:
				startActivity(ChangePasswordActivity.class);
				break;
			case R.id.ll_clear_cache:
				// The cache is cleared only after the user confirms in this dialog.
				showDialog(getResources().getString(R.string.tip), getResources().getString(R.string.tip_clear_cache), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Observable.create(new Observable.OnSubscribe<String>() {
							@Override public void call(Subscriber<? super String> subscriber) {
								// Deletes the application data, then emits the recomputed size. An
								// exception while reading the size goes to onError.
								FileUtils.cleanApplicationData(SystemConfigActivity.this);
								try {
									subscriber.onNext(FileUtils.getCacheSize(SystemConfigActivity.this));
									subscriber.onCompleted();
								} catch (Exception e) {
									e.printStackTrace();
									subscriber.onError(e);
								}
							}
						}).subscribeOn(Schedulers.io())
								.doOnSubscribe(new Action0() {
									@Override public void call() {
										showProgressDialog();
									}
								})
								.subscribeOn(AndroidSchedulers.mainThread())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Subscriber<String>() {
									@Override public void onNext(String s) {
										tv_cachesize.setText(s);
									}

									@Override public void onCompleted() {
										// The dialog is removed on completion here and on error
										// below, so it is dismissed however the stream ends.
										removeProgressDialog();
									}

									@Override public void onError(Throwable e) {
										removeProgressDialog();
										KLog.e(e.getMessage());
									}
								});

					}
				});
				break;
			case R.id.ll_use_help:
				Intent intent = new Intent(this, WebViewActivity.class);
				// Page 3 and the help URL, built from the share base plus the help path, tell the
				// web view what to load.
				intent.putExtra("page", 3);
				intent.putExtra("url", KnightConstans.shareurl + KnightConstans.help_url);
				startActivity(intent);
				break;
			case R.id.ll_about_knight:
				startActivity(AboutActivity.class);
				break;
			case R.id.ll_about_value:
				// Opens the store listing for this app's own package through a market URI.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent2);
				break;
			case R.id.ll_feedback:
				startActivity(FeedbackActivity.class);
				break;
			default:
				break;
		}
	}

	private void checkVersion() {
		KnightUpdateAgent.update(this, true);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

}

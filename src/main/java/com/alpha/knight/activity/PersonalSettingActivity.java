/*
 * Shows the signed-in user's profile from MyApplication's userInfo and lets the user edit the head
 * image, nickname, sign, height/weight, sex and birthday, bind or unbind a WEIXIN account, and log
 * out. Edits come back through onActivityResult or in-place dialogs and are held in the activity's
 * own fields, which set isModified when a value changes. The shared userInfo is left untouched
 * until updateInfo's upload reaches onUploadDone. The toolbar save item, the navigation icon and
 * the back key all check isModified to choose between saving, asking for confirmation or simply
 * finishing. Binding runs from reqwx to umAuthListener to bindOrUnBind, which changes
 * userInfo.weixinopenId only on a response status of 1.
 */
package com.alpha.knight.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.AppManager;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.PreferenceOperateUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.utils.UploadUtils;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.alpha.knight.utils.rxpermissions.RxPermissions;
import com.alpha.knight.view.AutoButtonView;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.simonvt.datepicker.DatePicker;
import net.simonvt.datepicker.DatePickerDialog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Handles taps on the profile rows bound below: init registers this activity as their listener,
 * and onClick dispatches on the view id.
 */
public class PersonalSettingActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.ll_header)
	LinearLayout ll_header;

	@BindView(R.id.iv_head)
	ImageView iv_head;
	@BindView(R.id.ll_level)
	LinearLayout ll_level;
	@BindView(R.id.iv_level)
	ImageView iv_level;
	@BindView(R.id.tv_level)
	TextView tv_level;

	@BindView(R.id.ll_nickName)
	LinearLayout ll_nickName;

	@BindView(R.id.tv_nickName)
	TextView tv_nickName;

	@BindView(R.id.tv_address)
	TextView tv_address;
	@BindView(R.id.ll_sign)
	LinearLayout ll_sign;

	@BindView(R.id.tv_sign)
	TextView tv_sign;

	@BindView(R.id.ll_qrc)
	LinearLayout ll_qrc;

	@BindView(R.id.ll_weight_height)
	LinearLayout ll_weight_height;
	@BindView(R.id.tv_weight_height)
	TextView tv_weight_height;

	@BindView(R.id.tv_sex)
	TextView tv_sex;
	@BindView(R.id.ll_sex)
	LinearLayout ll_sex;

	@BindView(R.id.ll_bindwx)
	LinearLayout ll_bindwx;
	@BindView(R.id.tv_bindWX)
	TextView tv_bindWX;

	@BindView(R.id.bt_logout)
	AutoButtonView bt_logout;

	/**
	 * Working copies of the editable fields. init seeds them from userInfo, and incoming edits are
	 * compared against them so that isModified is set only on a real change.
	 */
	private String nickName;
	private String sign;
	private String height;
	private String weight;
	private String sex;
	/**
	 * Local path of a newly picked head image. It stays null until REQ_HEAD returns a path, and it
	 * is copied into userInfo.headPath after a successful save.
	 */
	private String filePath;

	private DatePickerDialog datePickerDialog;

	@BindView(R.id.ll_birthday)
	LinearLayout ll_birthday;
	@BindView(R.id.iv_birth)
	ImageView iv_birth;

	@BindView(R.id.tv_birth)
	TextView tv_birth;

	@BindView(R.id.tv_mobile)
	TextView tv_mobile;

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult. They must
	 * stay distinct from each other and from MPermissionUtils.REQ_CAMERA, which the same method
	 * also checks.
	 */
	private final int REQ_HEAD = 1;
	private final int REQ_NICK = 2;
	private final int REQ_SIGN = 3;
	private final int REQ_HEIGHT_WEIGHT = 4;

	private LoginBean.UserInfo userInfo;

	/**
	 * Set by any edit that differs from the current value and cleared only in onUploadDone. It
	 * decides whether saving uploads and whether leaving asks for confirmation.
	 */
	private boolean isModified = false;

	private Dialog dialog;

	private String birthday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_config);
		ButterKnife.bind(this);
		setTitle(R.string.personal_setting);
		init();
		initMenu();
	}

	private void initMenu() {
		toolbar.inflateMenu(R.menu.menu_save);
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// With no pending change, the save item just closes the screen instead of sending
				// an unchanged profile.
				if (isModified) {
					updateInfo();
				} else {
					finish();
				}
				return true;
			}
		});
	}

	private void init() {
		// The fields of userInfo are read right below, so this screen requires MyApplication to
		// hold a signed-in user.
		userInfo = MyApplication.getInstance().getUserInfo();
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With unsaved edits the navigation icon asks first, and confirming finishes
				// without saving.
				if(isModified){
					showDialog(getResources().getString(R.string.tip), getResources().getString(R.string.tip_cancel_modify), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							finish();
						}
					});
				}else{
					finish();
				}
			}
		});
		initTimePicker();
		iv_head.setOnClickListener(this);
		// The nickname row becomes clickable only when coachid is zero or negative; otherwise it
		// shows the name but ignores taps.
		if (userInfo.coachid <= 0)
			ll_nickName.setOnClickListener(this);
		ll_sign.setOnClickListener(this);
		ll_level.setOnClickListener(this);
		ll_qrc.setOnClickListener(this);
		ll_weight_height.setOnClickListener(this);
		ll_sex.setOnClickListener(this);
		ll_birthday.setOnClickListener(this);
		ll_bindwx.setOnClickListener(this);
		bt_logout.setOnClickListener(this);
		ll_header.setOnClickListener(new View.OnClickListener() {
			@Override
			@TargetApi(23)
			public void onClick(View view) {
				// Camera permission is checked before the picker opens. If the permission has to
				// be requested, onActivityResult relaunches the picker when REQ_CAMERA comes back
				// granted.
				MPermissionUtils.checkCameraPermission(PersonalSettingActivity.this, new MPermissionUtils.SucessListener() {
					@Override
					public void onSucess() {
						Intent intent = new Intent(PersonalSettingActivity.this, SelectPicActivity.class);
						startActivityForResult(intent, REQ_HEAD);
					}
				});
			}
		});
		nickName = userInfo.nickname;
		sign = userInfo.personalsign;
		height = userInfo.height;
		weight = userInfo.weight;
		birthday = userInfo.brithday;
		// A birthday can be set only once. An empty stored value leaves the row enabled, while a
		// stored value disables the row and hides its arrow icon.
		if (StringUtils.isEmpty(birthday)) {
			ll_birthday.setEnabled(true);
		} else {
			ll_birthday.setEnabled(false);
			iv_birth.setVisibility(View.INVISIBLE);
		}
		sex = userInfo.sex;
		// A locally picked image, stored as headPath by an earlier save, is preferred over the
		// server thumbnail built from headurl.
		if (userInfo.headPath != null) {
			GlideImageLoader.loadHeadDefault(getApplicationContext(), userInfo.headPath, iv_head);
		} else {
			GlideImageLoader.loadHeadDefault(getApplicationContext(), MyUtils.getThumbUrl(userInfo.headurl), iv_head);
		}
		tv_nickName.setText(userInfo.nickname);
		tv_sign.setText(userInfo.personalsign);
		// Line count is known only after layout, so gravity is chosen in a posted Runnable: a sign
		// that wraps to two or more lines is centred, and a single line is aligned to the end.
		tv_sign.post(new Runnable() {
			@Override
			public void run() {
				if (tv_sign.getLineCount() > 1) {
					tv_sign.setGravity(Gravity.CENTER_HORIZONTAL);
				} else {
					tv_sign.setGravity(Gravity.END);
				}
			}
		});

		// A missing height or weight shows as a space, so a user with neither set sees " cm/ kg".
		tv_weight_height.setText((userInfo.height == null ? " " : userInfo.height) + "cm/" + (userInfo.weight == null ? " " : userInfo.weight) + "kg");
		// Only "1" maps to male; any other value, including null, is shown as female.
		tv_sex.setText("1".equals(sex) ? getResources().getString(R.string.sex_male) : getResources().getString(R.string.sex_female));
		GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getLevleRes(userInfo.grade), iv_level);
		if (userInfo.brithday != null) {
			// A stored birthday may carry a time part, and splitting on T keeps only the date,
			// e.g. 1990-05-01T00:00:00 becomes 1990-05-01.
			tv_birth.setText(userInfo.brithday.contains("T") ? userInfo.brithday.split("[T]")[0] : userInfo.brithday);
		}
		tv_address.setText(MyApplication.getInstance().address);
		tv_mobile.setText(userInfo.mobile);
		tv_level.setText(userInfo.gradeName);
		if (StringUtils.isEmpty(userInfo.weixinopenId))
			tv_bindWX.setText(getString(R.string.unbind));
		else
			tv_bindWX.setText(getString(R.string.bind));
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.iv_head:
				// There is nothing to preview when neither a local path nor a server url exists.
				if (TextUtils.isEmpty(userInfo.headPath) && TextUtils.isEmpty(userInfo.headurl)) {
					return;
				}
				List<String> urls = new ArrayList<String>();
				if (userInfo.headPath != null) {
					urls.add(userInfo.headPath);
				} else {
					// The preview uses the two-argument getThumbUrl form, unlike the header image
					// loaded in init.
					urls.add(MyUtils.getThumbUrl(userInfo.headurl, 2));
				}
				intent = new Intent(this, PhotoViewActivity.class);
				intent.putExtra("urls", (ArrayList<String>) urls);
				intent.putExtra("page", 7);
				// The scale-up animation starts from the centre of the tapped view at zero size.
				ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0).toBundle());
				break;
			case R.id.ll_nickName:
				intent = new Intent(this, PersonalInfoEditActivity.class);
				intent.putExtra("title", getResources().getString(R.string.modify_nick_name));
				intent.putExtra("value", nickName);
				startActivityForResult(intent, REQ_NICK);
				break;
			case R.id.ll_sign:
				intent = new Intent(this, PersonalInfoEditActivity.class);
				intent.putExtra("title", getResources().getString(R.string.personalSign));
				intent.putExtra("value", sign);
				startActivityForResult(intent, REQ_SIGN);
				break;
			case R.id.ll_weight_height:
				intent = new Intent(this, PersonalHeightActivity.class);
				intent.putExtra("height", height);
				intent.putExtra("weight", weight);
				startActivityForResult(intent, REQ_HEIGHT_WEIGHT);
				break;
			case R.id.ll_sex:
				showSexDialog();
				break;
			case R.id.ll_birthday:
				datePickerDialog.show();
				break;
			case R.id.ll_level:
				startActivity(NewLevelDetailActivity.class);
				break;
			case R.id.bt_logout:

					final PreferenceOperateUtils pou = new PreferenceOperateUtils(this);
					// The local session is cleared only when the server call completes. On error
					// the progress dialog is removed and the user stays signed in.
					addSubscription(ApiRequest.loginOut()
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Subscriber<BaseBean>() {
								@Override
								public void onStart() {
									super.onStart();
									showProgressDialog();
								}

								@Override
								public void onCompleted() {
									// The stored login flag, password, token and openid are reset
									// before every activity is finished and the login choice
									// screen is opened.
									MyApplication.getInstance().setUserInfo(null);
									pou.setInt("login_flag", 0);
									pou.setString("login_psd", null);
									pou.setString("access_token", null);
									pou.setString("openid", null);
									removeProgressDialog();
									AppManager.getAppManager().finishAllActivity();
									// Push delivery is disabled for this device after logout. Both
									// callbacks are empty, so the outcome is ignored.
									PushAgent.getInstance(PersonalSettingActivity.this).disable(new IUmengCallback() {

										@Override
										public void onSuccess() {

										}

										@Override
										public void onFailure(String s, String s1) {
										}
									});
									PersonalSettingActivity.this.startActivity(LoginChoiceActivity.class);
								}


								@Override
								public void onError(Throwable e) {
									removeProgressDialog();
								}

								@Override
								public void onNext(BaseBean baseBean) {

								}
							}));

				break;
			case R.id.ll_qrc:
				startActivity(MyQrcActivity.class);
				break;
			case R.id.ll_bindwx:
				// Both directions use the same reqwx authorization, and bindOrUnBind decides
				// between bind and unbind from whether weixinopenId is empty. Unbinding asks for
				// confirmation first.
				if(StringUtils.isEmpty(userInfo.weixinopenId)){
					//去绑定
					reqwx();
				}else{
					//去解绑
					showDialog(getResources().getString(R.string.tip),"确认解除绑定？",
							new  DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									reqwx();
								}
							});
				}
				break;
		}
	}

	//初始化时间选择器
	private void initTimePicker() {
		// The picker opens on today's date, and setMaxDate below blocks future dates.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int day) {
				// DatePicker months are zero-based, so month is shifted by one. There is no
				// zero-padding, so 5 May 1990 becomes 1990-5-5.
				String bday = year + "-" + (month + 1) + "-" + day;
				if (!bday.equals(birthday)) {
					birthday = bday;
					isModified = true;
					tv_birth.setText(bday.trim());
				}
			}
		}, year, month, day);
		//设置Datepicker的最大日期
		datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
	}


	private void showSexDialog() {
		// A new Dialog is built on every tap and kept in the field so the option listeners can
		// dismiss it.
		dialog = new Dialog(this, R.style.DialogStyleBottom);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choice_sex, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true); // 外部点击取消
		dialog.setCancelable(true);
		dialog.show();
		TextView tvNan = (TextView) view.findViewById(R.id.tv_nan);
		TextView tvNv = (TextView) view.findViewById(R.id.tv_nv);
		LinearLayout llCancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
		// Window attributes are adjusted after show(), making the sheet full-width and anchored to
		// the bottom.
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		tvNan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				sex = "1";
				tv_sex.setText("1".equals(sex) ? getResources().getString(R.string.sex_male) : getResources().getString(R.string.sex_female));
				// The choice is compared with userInfo.sex, not the working copy, so picking the
				// stored value again does not mark a change.
				if (!sex.equals(userInfo.sex)) {
					isModified = true;
				}
			}
		});
		tvNv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				sex = "0";
				tv_sex.setText("1".equals(sex) ? getResources().getString(R.string.sex_male) : getResources().getString(R.string.sex_female));
				if (!sex.equals(userInfo.sex)) {
					isModified = true;
				}

			}
		});
		llCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String value;
		Intent intent;
		// Handles the return from the camera permission request made in the header click. If the
		// permission is now granted, the picker opens just as it would have with the permission
		// already present.
		if (requestCode == MPermissionUtils.REQ_CAMERA && new RxPermissions(this).isGranted(Manifest.permission.CAMERA)) {
			intent = new Intent(this, SelectPicActivity.class);
			startActivityForResult(intent, REQ_HEAD);
		}
		switch (requestCode) {
			case REQ_HEAD:
				if (resultCode == RESULT_OK && data != null) {
					String path = data.getStringExtra("path");
					// Only a path that differs from the current pick counts as an edit. The new
					// image is previewed at once but uploaded only on save.
					if (!path.equals(filePath)) {
						filePath = path;
						GlideImageLoader.loadImageDefault(getApplicationContext(), filePath, iv_head);
						isModified = true;
					}
				}
				break;
			case REQ_NICK:
				if (resultCode == RESULT_OK && data != null) {
					value = data.getStringExtra("value");
					if (!value.equals(nickName)) {
						nickName = value;
						tv_nickName.setText(nickName);
						isModified = true;
					}
				}
				break;
			case REQ_SIGN:
				if (resultCode == RESULT_OK && data != null) {
					value = data.getStringExtra("value");
					if (!value.equals(sign)) {
						sign = value;
						tv_sign.setText(sign);
						tv_sign.post(new Runnable() {
							@Override
							public void run() {
								if (tv_sign.getLineCount() > 1) {
									tv_sign.setGravity(Gravity.CENTER_HORIZONTAL);
								} else {
									tv_sign.setGravity(Gravity.END);
								}
							}
						});
						isModified = true;
					}
				}
				break;
			case REQ_HEIGHT_WEIGHT:
				if (resultCode == RESULT_OK && data != null) {
					String nh = data.getStringExtra("height");
					String nw = data.getStringExtra("weight");
					// Height and weight are compared separately, so changing either one marks the
					// profile modified. The label is rebuilt from both either way.
					if (!nh.equals(height)) {
						height = nh;
						isModified = true;
					}
					if (!nw.equals(weight)) {
						weight = nw;
						isModified = true;
					}
					tv_weight_height.setText(height + "cm/" + weight + "kg");
				}
				break;
		}
	}

	/**
	 * 更改个人信息
	 */
	private void updateInfo() {
		// An empty nickname blocks saving with a toast, and nothing is uploaded.
		if(TextUtils.isEmpty(nickName)){
			ToastUtils.showToast(this,R.string.error_nickname);
			return;
		}
		// Optional text fields are sent only when non-empty, while sex and mobile are always
		// included, so a cleared sign is left out rather than sent blank.
		Map<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(nickName)) {
			params.put("nickname", nickName);
		}
		if (!TextUtils.isEmpty(sign))
			params.put("personalsign", sign);
		params.put("sex", sex);
		if (!TextUtils.isEmpty(height))
			params.put("height", height);
		if (!TextUtils.isEmpty(weight))
			params.put("weight", weight);
		if(!TextUtils.isEmpty(birthday))
			params.put("brithday",birthday);
		params.put("mobile", userInfo.mobile);
		UploadUtils uploadUtils = new UploadUtils();
		ArrayList<String> filePaths = new ArrayList<String>();
		filePaths.add(filePath);
		showProgressDialog();
		// The params map and the picked image path go into a single upload call, and its callbacks
		// below handle success, errors, server statuses and hiding the progress dialog.
		uploadUtils.startUpload(305, "file", params, filePaths, new UploadUtils.OnUploadProcessListener() {

			@Override
			public void initUpload() {
			}

			@Override
			public void onUploadDone(String str) {
				// Only after the upload succeeds are the working copies written into the shared
				// userInfo. MainActivity is then told to refresh through a local broadcast
				// carrying UPDATE_USERINFO_LOCAL.
				isModified = false;
				userInfo.nickname = nickName;
				userInfo.sex = sex;
				userInfo.personalsign = sign;
				userInfo.height = height;
				userInfo.weight = weight;
				userInfo.headPath = filePath == null ? null : filePath;
				userInfo.brithday = birthday;
				Intent intent = new Intent(KnightConstans.ACTION_NOTIFY_MAIN_UPDATE);
				Bundle bundle = new Bundle();
				bundle.putInt("type", MainActivity.UPDATE_USERINFO_LOCAL);
				intent.putExtras(bundle);
				LocalBroadcastManager.getInstance(PersonalSettingActivity.this).sendBroadcast(intent);
				// The caller receives RESULT_OK with its own starting intent. The reward toast is
				// shown after finish(), using rewardPoint parsed from the response.
				setResult(RESULT_OK, getIntent());
				finish();
				BaseBean bean = new Gson().fromJson(str, BaseBean.class);
				ToastUtils.showToast(PersonalSettingActivity.this, bean.rewardPoint,"记录成功");
			}

			@Override
			public void onError(Throwable e) {
				handleError(e);
				removeProgressDialog();
			}

			@Override
			public void handleStatus(int status, String message) {
				handleErrorStatus(status, message);
			}

			@Override
			public void onFinish() {
				removeProgressDialog();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with unsaved edits shows the same confirmation as the navigation icon and consumes
		// the key; otherwise the default handling applies.
		if(keyCode==KeyEvent.KEYCODE_BACK && isModified){
			showDialog(getResources().getString(R.string.tip), getResources().getString(R.string.tip_cancel_modify), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					finish();
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Receives the result of the getPlatformInfo call started in reqwx. A missing map or an empty
	 * unionid counts as failure; otherwise the access token and openid go to bindOrUnBind. The
	 * failure, error and cancel paths each remove the progress dialog that reqwx showed.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			if (data == null || TextUtils.isEmpty(data.get("unionid"))) {
				Toast.makeText(PersonalSettingActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
				removeProgressDialog();
				return;
			}
			String token = data.get("access_token");
			String openid = data.get("openid");
			String refresh_token = data.get("refresh_token");
			bindOrUnBind(token,openid);
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			KLog.d("wxlogin", "" + t.getMessage());
			Toast.makeText(PersonalSettingActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
			removeProgressDialog();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(PersonalSettingActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
			removeProgressDialog();
		}
	};

	private void reqwx(){
		UMShareAPI mShareAPI = UMShareAPI.get(this);
		showProgressDialog();
		// Authorization is tried only if the client app is installed; otherwise the user is told
		// to install it and the dialog is removed.
		boolean weixinAvilible = isWeixinAvilible(this);
		if(weixinAvilible) {
			mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
		}else{
			ToastUtils.showToast(this, "您手机未安装微信客户端，请先安装");
			removeProgressDialog();
		}
	}


	private void bindOrUnBind(String token, final String openid){

		Map<String, Object> map = new HashMap<>();
		map.put("access_token", token);
		map.put("openid", openid);
		// status is 1 when no openid is stored and 2 when one is, matching the bind and unbind
		// branches in onNext.
		map.put("status", StringUtils.isEmpty(userInfo.weixinopenId)?1:2);
		addSubscription(ApiRequest.loginBindWxToken(map)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						showProgressDialog();
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BaseBean>() {
					@Override
					public void onCompleted() {
						removeProgressDialog();
					}

					@Override
					public void onError(Throwable e) {
						removeProgressDialog();
						handleError(e, true);
					}

					@Override
					public void onNext(BaseBean baseBean) {
						// Only a response status of 1 changes local state: the stored openid is
						// set or cleared to match the request, and the label follows. Other
						// statuses go to handleErrorStatus and leave userInfo unchanged.
						if(baseBean.status == 1){
							if(StringUtils.isEmpty(userInfo.weixinopenId)){
								//绑定
								userInfo.weixinopenId = openid;
								tv_bindWX.setText(getString(R.string.bind));
							}else{
								//解绑
								userInfo.weixinopenId = null;
								tv_bindWX.setText(getString(R.string.unbind));
							}
						}else{
							handleErrorStatus(baseBean.status, baseBean.message);
						}
					}
				}));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Removes any progress dialog still showing when the activity returns to the foreground,
		// such as one shown by reqwx before leaving for authorization.
		removeProgressDialog();
	}

	/**
	 * Scans every installed package for the client's package name; a null list or no match returns
	 * false.
	 */
	public static boolean isWeixinAvilible(Context context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

}

/*
 * Hosts the app's four-tab main screen, where a RadioGroup switches a custom tab host between
 * fragments, and runs the start-up prompts. onCreate binds views, caches the user, builds the tabs
 * and registers a local broadcast receiver in initView. It then either opens a page passed in the
 * intent, or checks for updates and chains the level-up dialog into the unfinished-trip check.
 * Last, it fetches unread counts for the message badge. The receiver refreshes fragments, found by
 * their class simple-name tags, according to an integer "type" extra, and onDestroy unregisters
 * it.
 */
package com.alpha.knight.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.AppManager;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.HomePage;
import com.alpha.knight.bean.MsgNumBean;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.fragment.MainDiscoveryFragment;
import com.alpha.knight.fragment.MainDynamicFragment;
import com.alpha.knight.fragment.MainIndexFragment;
import com.alpha.knight.fragment.MainUserFragment;
import com.alpha.knight.helper.GlideCircleTransform;
import com.alpha.knight.helper.GlideOnSubscribe;
import com.alpha.knight.helper.KnightUpdateAgent;
import com.alpha.knight.okhttp.DataRetrofit;
import com.alpha.knight.utils.BitmapUtils;
import com.alpha.knight.utils.FileUtils;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.NumberUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.utils.download.Download;
import com.alpha.knight.view.MyTabHost;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

    /**
     * Values of the "type" extra in ACTION_NOTIFY_MAIN_UPDATE broadcasts, dispatched in receiver;
     * UPDATE_TRACE_GO and UPDATE_TRIP share one branch, and any other value, including a missing
     * extra read as 0, does nothing.
     */
    public static final int UPDATE_TRACE_GO = 1;
    public static final int UPDATE_USERINFO = 2;
    public static final int UPDATE_USERINFO_LOCAL = 3;
    public static final int UPDATE_TRIP = 4;
    public static final int UPDATE_ORDER = 5;
    public static final int UPDATE_GRADE = 6;
    public static final int UPDATE_MESSAGE = 7;

    /**
     * Action for download-progress broadcasts; initView registers it next to
     * ACTION_NOTIFY_MAIN_UPDATE, and receiver reads a Download parcelable from it.
     */
    public final static String MESSAGE_PROGRESS = "message_progress";

    /**
     * Array order sets tab indexes 0 to 3, and each simple name becomes the tab tag, so renaming
     * MainIndexFragment or MainUserFragment breaks the tag lookups in receiver.
     */
    private final Class[] fragments = {
            MainIndexFragment.class,
            MainDiscoveryFragment.class,
            MainDynamicFragment.class,
            MainUserFragment.class,
    };

    /**
     * Read in onCreate, re-read before each level-up dialog, and written into the saved-state
     * bundle.
     */
    private LoginBean.UserInfo userInfo;

    /**
     * Tab indexes used by the radio listener: MESSAGE selects the second entry of fragments and
     * USER the third, while rb4 uses the literal index 3.
     */
    private final static int HOME = 0;
    private final static int MESSAGE = 1;
    private final static int USER = 2;

    @BindView(R.id.iv_tip_msg)
    ImageView iv_tip_msg;

    @BindView(R.id.rg)
    RadioGroup rg;

    @BindView(android.R.id.tabhost)
    MyTabHost mTabHost;

    /**
     * Static, so the two-second double-back window belongs to the class rather than to one
     * instance; a Timer thread resets it.
     */
    private static boolean mBackKeyPressed;

    private ShareUtils shareUtils;

    /**
     * Counts download broadcasts that report progress 100; the install runs only on the one seen
     * while count is 2, the third such broadcast, and later ones only increment it.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // normal processing: inflating layout, etc.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Read before checkLevelUpdate, which needs isupgrade; if this is null, the level-up step
        // is skipped and the trip check runs directly.
        userInfo = MyApplication.getInstance().getUserInfo();

        initView();

        // A "homepage" extra sends the user straight to that page and skips the update check, the
        // level-up dialog and the trip check; the message count below is fetched either way.
        HomePage homepage = (HomePage) getIntent().getSerializableExtra("homepage");
        if (homepage != null) {
            MyUtils.redictPage(this, homepage);
        } else {
            KnightUpdateAgent.update(this, false);
            checkLevelUpdate();
        }

        getMessageNum();
    }

    private void getMessageNum() {
        // Fetches unread counts on the io scheduler and updates views on the main thread; errors
        // are dropped, so on failure the badge keeps its current visibility.
        addSubscription(ApiRequest.getMsgNum().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MsgNumBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MsgNumBean msgNumBean) {
                // The badge shows when any count is positive, e.g. 2 comments, 0 fans and 1 praise
                // sum to 3, which makes hasMsg true and also sets the app-wide messageable flag.
                int msgNum = msgNumBean.commentcount + msgNumBean.fanscount + msgNumBean.parisecount;
                boolean hasMsg = msgNum > 0;
                MyApplication.getInstance().setMessageable(hasMsg);
                iv_tip_msg.setVisibility(hasMsg ? View.VISIBLE : View.GONE);
            }
        }));
    }

    private void checkLevelUpdate() {
        // When the cached user has just leveled up, the dialog opens after an 800 ms delay on the
        // main thread; its dismiss listener then calls checkTrace, so the two prompts appear one
        // after the other and never stack.
        if (userInfo != null && userInfo.isupgrade) {
            addSubscription(Observable.timer(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    showLevelUpDialog();
                }
            }));
        } else {
            checkTrace();
        }
    }

    private void showLevelUpDialog() {
        // When the login check fails, no dialog is built and no dismiss listener runs, so
        // checkTrace is not reached on this path.
        if (!MyApplication.getInstance().isLoginAndJumpTologin(MainActivity.this)) {
            return;
        }
        // Re-reads the user so a dialog opened by an UPDATE_GRADE broadcast shows the current
        // grade rather than the value cached in onCreate.
        userInfo = MyApplication.getInstance().getUserInfo();
        final Dialog resultDialog = new Dialog(this, R.style.dialog);
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_trace_uplevel, null);
        resultDialog.setContentView(viewDialog);
        resultDialog.setCanceledOnTouchOutside(true);
        resultDialog.setCancelable(true);
        resultDialog.show();
        Window resultWindow = resultDialog.getWindow();

        // The width is set after show(); it is the screen width minus 40dp, e.g. 1080px minus
        // 120px at density 3 gives a 960px dialog.
        WindowManager.LayoutParams resultLP = resultWindow.getAttributes();
        resultLP.width = MyUtils.getScreenWidth(this) - MyUtils.dip2px(this, 40);
        resultWindow.setAttributes(resultLP);

        TextView tv_share1 = (TextView) viewDialog.findViewById(R.id.tv_share1);
        TextView tv_share2 = (TextView) viewDialog.findViewById(R.id.tv_share2);
        TextView tv_share3 = (TextView) viewDialog.findViewById(R.id.tv_share3);
        TextView tv_share4 = (TextView) viewDialog.findViewById(R.id.tv_share4);

        // All four buttons build the same level-up image and differ only in the share target
        // passed to share().
        tv_share1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN);
            }
        });
        tv_share2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        tv_share3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.QQ);
            }
        });
        tv_share4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.SINA);
            }
        });

        ImageView ivLevel = (ImageView) viewDialog.findViewById(R.id.iv_leave);
        // The same grade-to-resource mapping supplies the first bitmap that share() loads.
        GlideImageLoader.loadImageDefault(this, MyUtils.getLevleRes(userInfo.grade), ivLevel);

        LinearLayout llResult = (LinearLayout) viewDialog.findViewById(R.id.ll_result);
        TextView tvError = (TextView) viewDialog.findViewById(R.id.tv_error);
        TextView tvAnshi = (TextView) viewDialog.findViewById(R.id.tv_add_anshi);
        TextView tvMileage = (TextView) viewDialog.findViewById(R.id.tv_add_miles);
        TextView tvBiPoint = (TextView) viewDialog.findViewById(R.id.ride_point);
        TextView tvTip = (TextView) viewDialog.findViewById(R.id.tv_level_tip);
        ImageView tvOk = (ImageView) viewDialog.findViewById(R.id.iv_down);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
            }
        });

        tvError.setVisibility(View.GONE);
        llResult.setVisibility(View.VISIBLE);
        tvMileage.setText("" + NumberUtils.keepDecimalPoint1(userInfo.km));
        tvBiPoint.setText("" + userInfo.ranking);
        tvAnshi.setText("" + NumberUtils.keepDecimalPoint1(userInfo.hr));
        // The grade shown in the text is capped at 10, e.g. grade 12 reads as 10, while gradeName
        // is passed through unchanged.
        tvTip.setText(getString(R.string.tv_level_up, userInfo.grade < 10 ? userInfo.grade : 10, userInfo.gradeName));
        // Fires on every dismissal path, including the OK image, the back key and a touch outside,
        // since the dialog is cancelable, so the trip check always follows the dialog.
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkTrace();
            }
        });

    }

    private void share(final SHARE_MEDIA type) {
        // combineLatest emits only after both Glide loads produce a bitmap, giving a list of the
        // level badge at index 0 and the circle-cropped avatar at index 1, the order
        // genlevelUpImage reads; if either load fails, onError is empty and nothing is shared.
        Observable.combineLatest(
                Observable.create(new GlideOnSubscribe(this, MyUtils.getLevleRes(userInfo.grade))),
                Observable.create(new GlideOnSubscribe(this, MyUtils.getThumbUrl(userInfo.headurl))),
                new Func2<Bitmap, Bitmap, List<Bitmap>>() {
                    @Override
                    public List<Bitmap> call(Bitmap bitmap, Bitmap bitmap2) {
                        List<Bitmap> list = new ArrayList<Bitmap>();
                        list.add(bitmap);
                        list.add(GlideCircleTransform.toCirle(bitmap2));
                        return list;
                    }
                }
        ).subscribe(new Subscriber<List<Bitmap>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Bitmap> list) {
                Bitmap shareBit = BitmapUtils.genlevelUpImage(MainActivity.this, list.get(0), list.get(1));
                // A new ShareUtils is built for each share and kept in the field.
                shareUtils = new ShareUtils(MainActivity.this);
                shareUtils.share(null, shareBit, null, null, null, type);
            }
        });

    }

    private void initView() {
        int screenWidth = MyUtils.getScreenWidth(this);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) this.iv_tip_msg.getLayoutParams();
        // Places the badge a quarter of the screen width plus 24dp from the right edge, e.g. 270px
        // plus 24dp on a 1080px screen.
        rlp.rightMargin = screenWidth / 4 + MyUtils.dip2px(this, 24f);
        this.iv_tip_msg.setLayoutParams(rlp);

        // setup must come before addTab; each tab gets its fragment's simple name as tag and its
        // index as indicator text, so tabs are switched only through setCurrentTab.
        this.mTabHost.setup(this, this.getSupportFragmentManager(), R.id.realtabcontent);
        for (int i = 0; i < fragments.length; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(fragments[i].getSimpleName()).setIndicator(""+i);
            this.mTabHost.addTab(tabSpec, fragments[i], null);
        }
        this.mTabHost.setCurrentTab(0);

        // rb3 and rb4 pass the login check before switching; on failure the selection snaps back
        // to rb1 when the home tab is current and to rb2 otherwise, and that check() call fires
        // this listener again for a tab that needs no login.
        this.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        mTabHost.setCurrentTab(HOME);
                        break;
                    case R.id.rb2:
                        mTabHost.setCurrentTab(MESSAGE);
                        break;
                    case R.id.rb3:
                        if (MyApplication.getInstance().isLoginAndJumpTologin(MainActivity.this)) {
                            mTabHost.setCurrentTab(USER);
                        } else {
                            rg.check(mTabHost.getCurrentTab() == HOME ? R.id.rb1 : R.id.rb2);
                        }
                        break;
                    case R.id.rb4:
                        if (MyApplication.getInstance().isLoginAndJumpTologin(MainActivity.this)) {
                            mTabHost.setCurrentTab(3);
                        } else {
                            rg.check(mTabHost.getCurrentTab() == HOME ? R.id.rb1 : R.id.rb2);
                        }
                        break;
                }
            }
        });

        // 注册一个广播接收更新主界面
        IntentFilter filter = new IntentFilter();
        filter.addAction(KnightConstans.ACTION_NOTIFY_MAIN_UPDATE);
        filter.addAction(MESSAGE_PROGRESS);
        // Registered here and unregistered in onDestroy, so broadcasts arrive only while the
        // activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    public void onBackPressed() {
        // A first press shows a toast and opens a 2000 ms window; a second press inside it cancels
        // all notifications, clears the cached user, lets AppManager finish the activities and
        // calls quiteOut.
        if (!mBackKeyPressed) {
            ToastUtils.showToast(this, R.string.double_click);
            mBackKeyPressed = true;
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mBackKeyPressed = false;
                    timer.cancel();
                }
            }, 2000);
        } else {// 退出程序
            MyApplication.getInstance().getNotificationManager().cancelAll();
            MyApplication.getInstance().setUserInfo(null);
            AppManager.getAppManager().clearActivityExit(MainActivity.this);

            DataRetrofit.getInstance().quiteOut();
        }
    }

    @Override
    public void onDestroy() {
        // 注销广播接收
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Either lookup can return null, so each branch checks before it calls into the
            // fragment.
            MainIndexFragment homeFragment = (MainIndexFragment) mTabHost.getFragmentByTag("MainIndexFragment");
            MainUserFragment userFragment = (MainUserFragment) mTabHost.getFragmentByTag("MainUserFragment");
            if (intent.getAction().equals(KnightConstans.ACTION_NOTIFY_MAIN_UPDATE)) {
                Bundle bundle = intent.getExtras();
                int type = bundle.getInt("type");
                switch (type) {
                    case UPDATE_TRACE_GO:
                    case UPDATE_TRIP:
                        if (homeFragment != null) {
                            homeFragment.getTrips(false);
                        }
                        break;
                    case UPDATE_USERINFO:
                        if (userFragment != null) {
                            userFragment.refreshUserInfo();
                        }
                        break;
                    case UPDATE_USERINFO_LOCAL:
                        if (userFragment != null) {
                            userFragment.initData();
                        }
                        break;
                    // Besides reloading trips, an order update also asks for the account balance.
                    case UPDATE_ORDER:
                        if (homeFragment != null) {
                            homeFragment.getTrips(false);
                        }
                        ApiRequest.getBalance();
                        break;
                    case UPDATE_GRADE:
                        // Opens the level-up dialog whether or not isupgrade is set, subject to
                        // the login check inside it.
                        showLevelUpDialog();
                        break;
                    case UPDATE_MESSAGE:
                        // A missing "message" extra reads as false and hides the badge.
                        boolean message = bundle.getBoolean("message", false);
                        iv_tip_msg.setVisibility(message ? View.VISIBLE : View.GONE);
                        break;
                }
            } else if (intent.getAction().equals(MESSAGE_PROGRESS)) {
                Download download = intent.getParcelableExtra("download");
                if (download.getProgress() == 100) {
                    if (count == 2) {
                        KnightUpdateAgent.clear();
                        MyUtils.installApk(download.filePath, MainActivity.this);
                    }
                    count++;
                }
            }
        }
    };

    /**
     * 保存
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the user and the two static URL strings under the keys "userInfo", "url" and
        // "shareurl" in the saved-state bundle.
        outState.putSerializable("userInfo", userInfo);
        outState.putString("url", KnightConstans.url);
        outState.putString("shareurl", KnightConstans.shareurl);
    }

    /**
     * 检查未完成行程
     */
    private void checkTrace() {
        // Only the existence of trace.txt in the dynamic cache directory marks an unfinished trip;
        // its contents are not read, and confirming the dialog opens TraceActivity.
        File traceTxt = FileUtils.getFileFromDynamicCacheDir(this, "trace.txt");
        if (traceTxt.exists()) {
            showDialog(getResources().getString(R.string.tip_trace_undone), getResources().getString(R.string.tip_trace_continue), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(TraceActivity.class);
                }
            });
        }
    }

}

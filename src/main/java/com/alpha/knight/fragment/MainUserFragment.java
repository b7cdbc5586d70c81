/*
 * Shows the signed-in user's profile page: avatar, name, badge, level, cover image, points and
 * balance, plus an unpaid-order counter and links to many other screens. onCreateView inflates and
 * binds the layout once, and initView then wires the click handlers and draws the user cached in
 * MyApplication through initData. refreshUserInfo fetches the profile again with RxJava, stores it
 * in MyApplication and redraws; onResume reloads the unpaid-order count and redraws some views
 * from the cached userInfo field. Each network subscription is handed to act.addSubscription.
 * jumpToCredit opens the points-mall web page and installs a static CreditActivity listener, which
 * onDestroy clears.
 */
package com.alpha.knight.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.CouponsActivity;
import com.alpha.knight.activity.CourseMineActivity;
import com.alpha.knight.activity.CreditActivity;
import com.alpha.knight.activity.CrowdfundingOredrListActivity;
import com.alpha.knight.activity.IntegralMineActivity;
import com.alpha.knight.activity.KnightCreditActivity;
import com.alpha.knight.activity.MainActivity;
import com.alpha.knight.activity.MyActivityActivity;
import com.alpha.knight.activity.MyHorseActivity;
import com.alpha.knight.activity.MyIncomeActivity;
import com.alpha.knight.activity.MyInviteCodeActivity;
import com.alpha.knight.activity.MyVipActivity;
import com.alpha.knight.activity.NewLevelDetailActivity;
import com.alpha.knight.activity.OrdersListActivity;
import com.alpha.knight.activity.PersonalSettingActivity;
import com.alpha.knight.activity.PicturesPersonalActivity;
import com.alpha.knight.activity.RideCardsMineActivity;
import com.alpha.knight.activity.SystemConfigActivity;
import com.alpha.knight.activity.TripActivity;
import com.alpha.knight.bean.GetDuibaUrl;
import com.alpha.knight.bean.pay_order.GetMyOrders;
import com.alpha.knight.bean.user.GetPersonalInfo;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.bean.user.SimpleBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.PreferenceOperateUtils;
import com.alpha.knight.view.MToolbar;
import com.alpha.knight.view.movingimageview.MovingImageView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Click handling for most of the entries is centralised in onClick, which switches on the clicked
 * view's id.
 */
public class MainUserFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_top)
    MovingImageView iv_top;

    @BindView(R.id.iv_top1)
    ImageView iv_top1;
    @BindView(R.id.iv_top2)
    ImageView iv_top2;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_build)
    TextView tv_build;

    @BindView(R.id.iv_level)
    ImageView iv_level;

    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.rl_myactivity)
    RelativeLayout ll_myactivity;// 我参与的活动

    @BindView(R.id.rl_build)
    LinearLayout rl_build;// 勋章

    @BindView(R.id.rl_ticket)
    RelativeLayout ll_mycoupons;// 优惠券

    @BindView(R.id.rl_my_trip)
    RelativeLayout rl_my_trip;// 我的骑行住宿

    @BindView(R.id.ll_myticket)
    LinearLayout ll_myticket;// 骑行卡

    @BindView(R.id.rl_my_crowdFunding)
    RelativeLayout rl_my_crowdFunding;// 我的众筹

    @BindView(R.id.ll_myclass)
    LinearLayout ll_myclass;// 我的课程

    @BindView(R.id.my_horse)
    LinearLayout my_horse;   // 我的马匹

    @BindView(R.id.ll_time)
    LinearLayout ll_time;// 时光

    @BindView(R.id.ll_income)
    RelativeLayout ll_income;// 骑士币

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_income)
    TextView tv_income;

    @BindView(R.id.tv_leave)
    TextView tv_leave;

    @BindView(R.id.toolbar)
    MToolbar toolbar;

    /**
     * Badge on the waiting-for-payment entry; freshUnPayOrder sets its text and visibility from
     * the server's count.
     */
    @BindView(R.id.tv_msg_num)
    TextView tv_msg_num;

    @BindView(R.id.ll_paid)
    LinearLayout ll_paid;

    @BindView(R.id.ll_waitpay)
    RelativeLayout ll_waitpay;// 待付款

    @BindView(R.id.ll_refund)
    LinearLayout ll_refund;// 退款/退货

    /**
     * Red dot on the balance entry; initData shows it when the balance has grown, and clicking the
     * balance entry hides it.
     */
    @BindView(R.id.dian_red)
    View dian_red;

    @BindView(R.id.ll_allorder)
    LinearLayout ll_allorder;// 全部订单

    @BindView(R.id.rl_myinvite)
    RelativeLayout ll_invite;// 我的邀请码

    @BindView(R.id.tv_owner)
    TextView tv_owner;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;

    @BindView(R.id.ll_market)
    LinearLayout ll_market;// 好物

    @BindView(R.id.ll_head)
    RelativeLayout ll_head;// 头像

    /**
     * Copy of the user that the click handlers and onResume read; it is set by initData and
     * refreshUserInfo and is null when MyApplication holds no user, so handlers that read its
     * fields check it first.
     */
    private LoginBean.UserInfo userInfo;

    @BindView(R.id.ll_top)
    RelativeLayout ll_top;


    /**
     * The view is inflated, bound and initialised only the first time; later calls return the same
     * mView, so bound fields and listeners stay valid across view re-creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化视图
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_main_4, container, false);
            //butterknife 绑定
            ButterKnife.bind(this, mView);
            initToolbar();
            initView();
        } else {
            // A view can have only one parent, so the cached view is detached from the container
            // it was last added to; otherwise adding it again would throw an
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    /**
     * Called once per inflated view; it must run after ButterKnife.bind because it uses the bound
     * fields.
     */
    private void initView() {

        toolbar.setNavigationIcon(R.drawable.icon_sys_config);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SystemConfigActivity.class);
            }
        });

        iv_top.setOnClickListener(this);
        ll_myactivity.setOnClickListener(this);
        rl_my_crowdFunding.setOnClickListener(this);
        iv_level.setOnClickListener(this);
        my_horse.setOnClickListener(this);
        ll_paid.setOnClickListener(this);
        ll_waitpay.setOnClickListener(this);
        ll_refund.setOnClickListener(this);
        ll_allorder.setOnClickListener(this);
        ll_invite.setOnClickListener(this);
        rl_my_trip.setOnClickListener(this);
        ll_market.setOnClickListener(this);
        ll_mycoupons.setOnClickListener(this);
        ll_myclass.setOnClickListener(this);
        ll_head.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        ll_income.setOnClickListener(this);

        // The ride-card entry has no case in onClick; it goes through the click helper with its
        // own action instead.
        rl_build.setOnClickListener(this);
        click(ll_myticket, new Action1() {
            @Override
            public void call(Object o) {
                startActivity(RideCardsMineActivity.class);
            }
        });
        // The first draw uses whatever user MyApplication already holds, with no network call.
        initData();
    }

    //刷新个人信息
    public void refreshUserInfo() {
        // The result is kept in MyApplication before initData runs, and the order matters:
        // initData reads the user from MyApplication, not from the response, so it would otherwise
        // draw the old data.
        Subscription subscription = ApiRequest.getPersonalInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetPersonalInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Network failures are ignored here, so the page simply keeps showing the
                    // previous data.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GetPersonalInfo personalInfo) {
                        // Status 1 means success. Any other status clears the application-wide
                        // user, while the userInfo field and the views keep their current values.
                        if (personalInfo.status == 1) {
                            MyApplication.getInstance().setUserInfo(personalInfo.data);
                            userInfo = personalInfo.data;
                            initData();
                            // When the server marks an upgrade, a local broadcast with type
                            // UPDATE_GRADE on ACTION_NOTIFY_MAIN_UPDATE is sent for a receiver
                            // elsewhere in the app.
                            if (personalInfo.data.isupgrade) {
                                Intent intent = new Intent(KnightConstans.ACTION_NOTIFY_MAIN_UPDATE);
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", MainActivity.UPDATE_GRADE);
                                intent.putExtras(bundle);
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                            }
                        } else {
                            MyApplication.getInstance().setUserInfo(null);
                        }
                    }

                });
        act.addSubscription(subscription);
    }

    /**
     * Draws the whole header from the user cached in MyApplication; with no cached user it changes
     * nothing. It is public and also called after each successful refreshUserInfo.
     */
    public void initData() {
        userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            // A non-null headPath is preferred; only when it is null is the avatar loaded from
            // MyUtils.getThumbUrl of headurl.
            if (userInfo.headPath != null) {
                GlideImageLoader.loadHeadDefault(getActivity().getApplicationContext(), userInfo.headPath, iv_head);
            } else {
                GlideImageLoader.loadHeadDefault(getActivity().getApplicationContext(), MyUtils.getThumbUrl(userInfo.headurl), iv_head);
            }
            tv_name.setText(userInfo.nickname);
            tv_build.setText(userInfo.honour);
            // The badge row is hidden when honour is null or empty.
            rl_build.setVisibility(TextUtils.isEmpty(userInfo.honour) ? View.GONE : View.VISIBLE);
            tv_time.setText(MyUtils.subZeroAndDot(userInfo.smriti));
            tv_income.setText(MyUtils.subZeroAndDot(userInfo.balance));
            String gradeName = userInfo.gradeName;
            // The owner label is only ever made visible here, never hidden again.
            if (userInfo.horse_owner) {
                tv_owner.setVisibility(View.VISIBLE);
            }
            tv_leave.setText(gradeName);
            GlideImageLoader.loadImageDefault(getActivity().getApplicationContext(), MyUtils.getLevleRes(userInfo.grade), iv_level);
            // With a custom cover, the image at KnightConstans.picUrl plus the cover path goes
            // into iv_top and the two extra images are hidden; without one, both extra images are
            // shown.
            if (!TextUtils.isEmpty(userInfo.iscoverurl)) {
                iv_top1.setVisibility(View.GONE);
                iv_top2.setVisibility(View.GONE);
                GlideImageLoader.loadImageDefault(getActivity().getApplicationContext(), KnightConstans.picUrl + userInfo.iscoverurl, iv_top);
            } else {
                iv_top1.setVisibility(View.VISIBLE);
                iv_top2.setVisibility(View.VISIBLE);
            }
            // The last seen balance is saved under the key "income" and defaults to 0. For
            // example, stored 10 and a new balance of 15 makes the dot visible and stores 15, so a
            // later draw with 15 does not set it visible again.
            PreferenceOperateUtils preferenceOperateUtils = new PreferenceOperateUtils(act);
            double lastIncome = preferenceOperateUtils.getDouble("income", Double.valueOf(0));
            if (lastIncome < userInfo.balance) {
                dian_red.setVisibility(View.VISIBLE);
            }
            // Saved after the comparison so that the next draw compares against this balance.
            preferenceOperateUtils.setDouble("income", userInfo.balance);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_head:
                startActivity(PersonalSettingActivity.class);
                break;
            case R.id.rl_build:
                // These entries read userInfo fields, so with no user loaded the click does
                // nothing.
                if (userInfo == null) break;
                Intent intent1 = new Intent(act, MyVipActivity.class);
                intent1.putExtra("userid", userInfo.id);
                // Request code 1 makes onActivityResult fetch the profile again when this screen
                // returns.
                startActivityForResult(intent1, 1);
                break;
            case R.id.my_horse:
                startActivity(MyHorseActivity.class);
                break;
            case R.id.iv_top:
                if (userInfo == null) break;
                Intent intent = new Intent(act, PicturesPersonalActivity.class);
                intent.putExtra("cover", userInfo.iscoverurl);

                // The cover is passed as a shared element named by transitionName_image, so the
                // new screen can animate in from this image.
                ActivityCompat.startActivity(act,
                        intent,//启动后的Activity
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                                act,
                                iv_top,//启动后的iv图片
                                getString(R.string.transitionName_image))
                                .toBundle());
                break;
            case R.id.iv_level:
                if (userInfo == null) break;
                Intent intent2 = new Intent(act, NewLevelDetailActivity.class);
                intent2.putExtra("userId", userInfo.id);
                intent2.putExtra("username", userInfo.nickname);
                startActivity(intent2);
                break;
            case R.id.ll_time:
                startActivity(IntegralMineActivity.class);
                break;
            case R.id.ll_income:
                // The dot is cleared before the income screen opens, which is started with request
                // code 2.
                if (dian_red.getVisibility() == View.VISIBLE) {
                    dian_red.setVisibility(View.GONE);
                }
                startActivityForResult(new Intent(act, MyIncomeActivity.class), 2);
                break;
            case R.id.rl_myactivity:
                startActivity(MyActivityActivity.class);
                break;
            case R.id.ll_market:// 好物兑吧
                // Opening the market first needs a URL from the server; the screen opens only when
                // getDuibaUrl receives one.
                getDuibaUrl();
                break;
            case R.id.rl_myinvite:
                startActivity(MyInviteCodeActivity.class);
                break;
            case R.id.rl_ticket:
                startActivity(CouponsActivity.class);
                break;
            case R.id.rl_my_crowdFunding:
                startActivity(CrowdfundingOredrListActivity.class);
                break;
            case R.id.ll_myclass:
                startActivity(CourseMineActivity.class);
                break;
            case R.id.rl_my_trip:
                startActivity(TripActivity.class);
                break;
            case R.id.ll_paid:
                Intent intent3 = new Intent(act, OrdersListActivity.class);
                // order_type TYPE_PAY_DONE opens the paid list, TYPE_REFUND the refund list and
                // TYPE_UN_PAY the waiting-for-payment list; the all-orders entry sends no order_type.
                intent3.putExtra("order_type", GetMyOrders.TYPE_PAY_DONE);
                startActivity(intent3);
                break;
            case R.id.ll_refund:
                Intent intent4 = new Intent(act, OrdersListActivity.class);
                intent4.putExtra("order_type", GetMyOrders.TYPE_REFUND);
                startActivity(intent4);
                break;
            case R.id.ll_allorder:
                startActivity(new Intent(act, OrdersListActivity.class));
                break;
            case R.id.ll_waitpay:
                Intent intent5 = new Intent(act, OrdersListActivity.class);
                intent5.putExtra("order_type", GetMyOrders.TYPE_UN_PAY);
                startActivity(intent5);

                break;
        }
    }

    /**
     * The static listener set in jumpToCredit is an anonymous class that refers to this fragment's
     * userInfo, so it is cleared here to drop that reference once the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // iv_top is null if the view was never created; the checks in onPause and onResume have
        // the same reason.
        if (iv_top != null) {
            iv_top.getMovingAnimator().cancel();
        }
        CreditActivity.creditsListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (iv_top != null) {
            iv_top.getMovingAnimator().pause();
        }
    }

    /**
     * The cached field is shown again, not MyApplication's copy, so a points value changed through
     * onLocalRefresh shows up when the user returns from the mall page.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (iv_top != null) {
            iv_top.getMovingAnimator().resume();
        }
        if (userInfo != null) {
            tv_time.setText(MyUtils.subZeroAndDot(userInfo.smriti));
            GlideImageLoader.loadImageDefault(act, MyUtils.getLevleRes(userInfo.grade), iv_level);
            tv_income.setText(MyUtils.subZeroAndDot(userInfo.balance));
            tv_leave.setText(userInfo.gradeName);
        }
        // The unpaid count is fetched on every resume, so the badge follows orders paid on other
        // screens.
        freshUnPayOrder();
        // 刷新余额
        ApiRequest.getBalance();
    }

    /**
     * Requests the number of unpaid orders and updates the badge on the main thread; failures and
     * non-positive statuses go to the activity's error handlers.
     */
    private void freshUnPayOrder() {
        Subscription unPayOrderCountSubs = ApiRequest.getUnPayOrderCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        act.handleError(e);
                    }

                    @Override
                    public void onNext(SimpleBean bean) {
                        if (bean.status > 0) {
                            int count = bean.data;
                            // The count is capped for display: 5 shows "5", 100 or more shows
                            // "99+", and zero or a negative count hides the badge.
                            if (count > 0 && count < 100) {
                                tv_msg_num.setText(count + "");
                                tv_msg_num.setVisibility(View.VISIBLE);
                            } else if (count >= 100) {
                                tv_msg_num.setText("99+");
                                tv_msg_num.setVisibility(View.VISIBLE);
                            } else {
                                tv_msg_num.setVisibility(View.GONE);
                            }

                        } else {
                            act.handleErrorStatus(bean.status, null);
                        }

                    }
                });
        act.addSubscription(unPayOrderCountSubs);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1, from the badge screen, triggers a profile refresh; request 2 from the
        // income screen leads to no refresh here.
        if (requestCode == 1) {
            refreshUserInfo();
        }
    }


    /**
     * Asks the server for the market URL and opens it through jumpToCredit.
     */
    private void getDuibaUrl() {
        Subscription subscription = ApiRequest.getDuibaUrl().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetDuibaUrl>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                act.handleError(e);
            }

            @Override
            public void onNext(GetDuibaUrl url) {
                // A positive status with an empty URL is also sent to handleErrorStatus, with that
                // positive status.
                if (url.status > 0 && !TextUtils.isEmpty(url.url)) {
                    jumpToCredit(url.url);
                } else {
                    act.handleErrorStatus(url.status, null);
                }

            }
        });
        act.addSubscription(subscription);
    }

    /**
     * The colours and URL go to KnightCreditActivity as extras, and then the shared static
     * CreditActivity.creditsListener is replaced, so each call installs a fresh listener that is
     * bound to this fragment.
     */
    private void jumpToCredit(String url) {
        Intent intent = new Intent();
        intent.setClass(act, KnightCreditActivity.class);
        intent.putExtra("navColor", "#ffffff"); //导航栏颜色
        intent.putExtra("titleColor", "#313131"); //导航栏字体颜色
        intent.putExtra("url", url); //第三方页面的url
        startActivity(intent);

        //设置兑吧页面中对于特定动作的回调，用于原生功能对接
        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
            //分享：弹窗显示分享信息
            @Override
            public void onShareClick(final WebView webView, String shareUrl, String thumbnail, String title, String summary) {
                // Share data is only shown in a list dialog; the items and the button have no
                // listeners, so any tap just dismisses it.
                new AlertDialog.Builder(webView.getContext())
                        .setTitle("分享信息")
                        .setItems(new String[]{"标题：" + title, "副标题：" + summary, "缩略图地址：" + thumbnail, "链接：" + shareUrl}, null)
                        .setNegativeButton("确定", null)
                        .show();
            }

            //免登录跳转到登录页面
            @Override
            public void onLoginClick(final WebView webView, String url) {
                // Both buttons have null listeners, so either one only dismisses the dialog.
                new AlertDialog.Builder(webView.getContext())
                        .setTitle("跳转登录")
                        .setMessage("跳转到登录页面？")
                        .setPositiveButton("是", null)
                        .setNegativeButton("否", null)
                        .show();
            }

            //复制面值和兑换码的回调
            @Override
            public void onCopyCode(final WebView webView, String code) {
                // The code is only displayed in the message, and both buttons only dismiss the
                // dialog.
                new AlertDialog.Builder(webView.getContext())
                        .setTitle("复制券码")
                        .setMessage("已复制，券码为：" + code)
                        .setPositiveButton("是", null)
                        .setNegativeButton("否", null)
                        .show();

            }

            // 刷新时光值
            @Override
            public void onLocalRefresh(WebView webView, String money) {
                // Only the in-memory field changes here; onResume shows the new value when the
                // user comes back. Nothing is written without userInfo or when money is not a
                // plain number string.
                if (userInfo != null) {
                    // A value that fails to parse leaves the previous points value in place.
                    try {
                        userInfo.smriti = Double.parseDouble(money);
                    } catch (NumberFormatException e) {
                    }
                }
            }
        };

    }
}

package com.alpha.knight.utils;

import android.app.Activity;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.pay_order.GetWxPayInfo;
import com.alpha.knight.listener.PayFinishedListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用所选渠道支付订单剩余金额：1 支付宝，2 微信，3 银联，4 平台余额。
 * 微信的结果经 WXPayEntryActivity 回到支付页；其余结果交给 PayFinishedListener。
 */
public class PayUtil {

    public static final int PAY_ALIPAY = 1;
    public static final int PAY_WX = 2;
    public static final int PAY_UNION = 3;
    public static final int PAY_BALANCE = 4;

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private final Activity activity;
    private final PayFinishedListener listener;

    public PayUtil(Activity activity, PayFinishedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void payOther(String ordercode, double money, int payType) {
        if (money <= 0) {
            // 渠道不需要再付钱
            listener.onPaySuccess();
            return;
        }
        switch (payType) {
            case PAY_WX:
                payByWx(ordercode, money);
                break;
            case PAY_BALANCE:
                payByBalance(ordercode, money);
                break;
            case PAY_ALIPAY:
                // 没有支付宝 SDK，无法付款
                listener.onPayFailed(payType, "暂不支持支付宝支付，请选择其他支付方式");
                break;
            case PAY_UNION:
                // 没有银联 SDK，无法付款
                listener.onPayFailed(payType, "暂不支持银联支付，请选择其他支付方式");
                break;
            default:
                listener.onPayFailed(payType, activity.getString(R.string.tip_choose_pay));
                break;
        }
    }

    /** 平台余额支付 */
    private void payByBalance(String ordercode, double money) {
        showProgress();
        add(ApiRequest.userBalancePayout(ordercode, money)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onPayFailed(0, activity.getString(R.string.wrong_default));
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.status == 1) {
                            listener.onPaySuccess();
                        } else {
                            listener.onPayFailed(bean.status, bean.message);
                        }
                    }
                }));
    }

    /** 向服务器取微信支付参数，再交给微信 */
    private void payByWx(String ordercode, double money) {
        showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("ordercode", ordercode);
        map.put("value", money);
        add(ApiRequest.createWxPay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetWxPayInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onPayFailed(0, activity.getString(R.string.wrong_default));
                    }

                    @Override
                    public void onNext(GetWxPayInfo info) {
                        if (info.status != 1 || info.data == null) {
                            listener.onPayFailed(info.status, info.message);
                            return;
                        }
                        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
                        api.registerApp(WX_APP_ID);
                        PayReq req = new PayReq();
                        req.appId = WX_APP_ID;
                        req.prepayId = info.data.pay_no;
                        req.timeStamp = info.data.create_time;
                        req.packageValue = "Sign=WXPay";
                        req.extData = info.data.order_no;
                        MyApplication.getInstance().setPayOrderNo(info.data.pay_no);
                        if (!api.sendReq(req)) {
                            listener.onPayFailed(0, "无法打开微信支付");
                        }
                    }
                }));
    }

    private void showProgress() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog();
        }
    }

    private void add(Subscription subscription) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addSubscription(subscription);
        }
    }
}

/*
 * Offers text buttons that each run one ride coupon request through ApiRequest, or open
 * RideCardsMineActivity. All requests share one LoadingViewLayout built around root, show it
 * loading on subscribe, run on the io scheduler and deliver results on the main thread. The two
 * fetch methods only log the count and first title of what they receive, then switch to the
 * content, empty or error view. The send, up and down methods show a toast on success and return
 * to the content view once the request ends or fails.
 */
package com.alpha.knight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.race.RideCardInfo;
import com.alpha.knight.bean.race.RideCardInfoBean;
import com.alpha.knight.bean.race.RideCardsOperateBean;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 跑力券页面
 */
public class RideCouponsActivity extends BaseActivity {


    @BindView(R.id.tv_my_ride_card)
    TextView tv_my_ride_card;
    @BindView(R.id.tv_get_coupons)
    TextView tv_get_coupons;
    @BindView(R.id.tv_send_coupons)
    TextView tv_send_coupons;
    @BindView(R.id.tv_up_coupons)
    TextView tv_up_coupons;
    @BindView(R.id.tv_down_coupons)
    TextView tv_down_coupons;
    @BindView(R.id.tv_query_coupons)
    TextView tv_query_coupons;
    @BindView(R.id.tv_use_coupons)
    TextView tv_use_coupons;
    @BindView(R.id.root)
    LinearLayout root;

    private LoadingViewLayout loadingView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_coupons);
        ButterKnife.bind(this);

        setTitle(R.string.my_ride_coupons);
        init();
    }

    private void init() {
        // Built after ButterKnife.bind because root must already be bound; every request method
        // calls showLoading on it, so it must exist before any click handler runs.
        loadingView = new LoadingViewLayout(this, root);
        // The retry button always reruns getRideCards, including when the error view was reached
        // from getOtherRideCards.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRideCards();
            }
        });
        // Each button is mapped to one request method through BaseActivity's click helper, which
        // takes the handler as an Action1.
        click(tv_my_ride_card, new Action1() {
            @Override
            public void call(Object o) {
                startActivity(RideCardsMineActivity.class);
            }
        });
        click(tv_get_coupons, new Action1() {
            @Override
            public void call(Object o) {
                getRideCards();
            }
        });
        click(tv_send_coupons, new Action1() {
            @Override
            public void call(Object o) {
                sendRideCards();
            }
        });
        click(tv_up_coupons, new Action1() {
            @Override
            public void call(Object o) {
                upRideCards();
            }
        });

        click(tv_down_coupons, new Action1() {
            @Override
            public void call(Object o) {
                downRideCards();
            }
        });

        click(tv_query_coupons, new Action1() {
            @Override
            public void call(Object o) {
                getOtherRideCards();
            }
        });
    }

    /**
     * Requests the coupon list with raceid 0, status -1 and a fixed appointdate string. The result
     * is only logged through KLog and reflected in the loading view.
     */
    private void getRideCards() {

        Map<String, Object> params = new HashMap<>();
        params.put("raceid", 0);
        params.put("status", -1);
        params.put("appointdate", "2016-11-20 08-23:55");

        addSubscription(
                ApiRequest.getRideCoupons(params)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                loadingView.showLoading();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RideCardInfoBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleError(e);
                                loadingView.showError();

                            }

                            @Override
                            public void onNext(RideCardInfoBean rideCardInfoBean) {
                                List<RideCardInfo> rideCardInfos = rideCardInfoBean.datas;
                                if (rideCardInfoBean.status > 0) {
                                    // Since status was positive, a null or empty datas list is
                                    // shown as empty rather than as an error.
                                    if (rideCardInfos == null || rideCardInfos.size() == 0) {
                                        loadingView.showEmpty();
                                        return;
                                    }

                                    // get(0) relies on the empty check above returning before this
                                    // point.
                                    RideCardInfo info = rideCardInfoBean.datas.get(0);
                                    KLog.d("ada", rideCardInfos.size());
                                    KLog.d("ada", info.title);

                                    loadingView.showContentView();
                                } else {
                                    // A non-positive status is passed to handleErrorStatus with
                                    // the server message, and then the error view is shown.
                                    handleErrorStatus(rideCardInfoBean.status, rideCardInfoBean.message);
                                    loadingView.showError();
                                }
                            }
                        })
        );


    }

    /**
     * Sends a card, using fixed "id" and "touser" values. The loading view is replaced in
     * onCompleted, or in onError when the request fails.
     */
    private void sendRideCards() {

        // Unlike the fetch methods, this never shows the error view. Failures are reported only
        // through handleError or handleErrorStatus, and the content view comes back either way.
        Map<String, Object> params = new HashMap<>();
        params.put("id", 14);
        params.put("touser", 5986);


        addSubscription(
                ApiRequest.sendRideCoupons(params)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                loadingView.showLoading();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RideCardsOperateBean>() {
                            @Override
                            public void onCompleted() {
                                loadingView.showContentView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleError(e);
                                loadingView.showContentView();

                            }

                            @Override
                            public void onNext(RideCardsOperateBean rideCardsOperateBean) {

                                // Success needs both a positive status and result true. A positive
                                // status with result false still goes to handleErrorStatus, which
                                // then receives that positive status.
                                if (rideCardsOperateBean.status > 0 && rideCardsOperateBean.result) {
                                    ToastUtils.showToast(RideCouponsActivity.this, "赠送成功");
                                } else {
                                    handleErrorStatus(rideCardsOperateBean.status, rideCardsOperateBean.message);
                                }
                            }
                        })
        );


    }

    /**
     * Sends "items" as one string holding two id and price entries, each priced 50. The string is
     * passed exactly as written rather than built from objects, and reply handling matches
     * sendRideCards.
     */
    private void upRideCards() {

        Map<String, Object> params = new HashMap<>();
        params.put("items", "[{id:4,price:50},{id:13,price:50}]");

        addSubscription(
                ApiRequest.upRideCoupons(params)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                loadingView.showLoading();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RideCardsOperateBean>() {
                            @Override
                            public void onCompleted() {
                                loadingView.showContentView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleError(e);
                                loadingView.showContentView();

                            }

                            @Override
                            public void onNext(RideCardsOperateBean rideCardsOperateBean) {

                                if (rideCardsOperateBean.status > 0 && rideCardsOperateBean.result) {
                                    ToastUtils.showToast(RideCouponsActivity.this, "上架成功");
                                } else {
                                    handleErrorStatus(rideCardsOperateBean.status, rideCardsOperateBean.message);
                                }
                            }
                        })
        );


    }

    /**
     * Sends a single int under "ids". Reply handling matches upRideCards, with its own success
     * toast.
     */
    private void downRideCards() {

        Map<String, Object> params = new HashMap<>();
        params.put("ids", 4);

        addSubscription(
                ApiRequest.downRideCoupons(params)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                loadingView.showLoading();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RideCardsOperateBean>() {
                            @Override
                            public void onCompleted() {
                                loadingView.showContentView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleError(e);
                                loadingView.showContentView();

                            }

                            @Override
                            public void onNext(RideCardsOperateBean rideCardsOperateBean) {

                                if (rideCardsOperateBean.status > 0 && rideCardsOperateBean.result) {
                                    ToastUtils.showToast(RideCouponsActivity.this, "下架成功");
                                } else {
                                    handleErrorStatus(rideCardsOperateBean.status, rideCardsOperateBean.message);
                                }
                            }
                        })
        );


    }

    /**
     * Requests the cards of a fixed "userid". Empty and error handling match getRideCards.
     */
    public void getOtherRideCards() {

        // Unlike getRideCards, this checks status before reading datas, but both methods end in
        // the same loading view states.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", 5977);
        addSubscription(
                ApiRequest.getOtherRideCards(params)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                loadingView.showLoading();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RideCardInfoBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleError(e);
                                loadingView.showError();

                            }

                            @Override
                            public void onNext(RideCardInfoBean rideCardInfoBean) {
                                if (rideCardInfoBean.status > 0) {

                                    List<RideCardInfo> rideCardInfos = rideCardInfoBean.datas;
                                    if (rideCardInfos == null || rideCardInfos.size() == 0) {
                                        loadingView.showEmpty();
                                        return;
                                    }

                                    RideCardInfo info = rideCardInfoBean.datas.get(0);
                                    KLog.d("ada", rideCardInfos.size());
                                    KLog.d("ada", info.title);

                                    loadingView.showContentView();
                                } else {
                                    handleErrorStatus(rideCardInfoBean.status, rideCardInfoBean.message);
                                    loadingView.showError();
                                }
                            }
                        })
        );


    }


}

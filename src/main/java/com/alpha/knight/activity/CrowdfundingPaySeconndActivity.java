/*
 * Second payment step for a crowdfunding order: loads the bank transfer details and shows them,
 * then lets the user copy the account, open a help page, contact support or confirm the payment.
 * onCreate reads the orderid, CrowdfundingId and kfmobile extras, then getData fetches the bank
 * info behind a loading overlay. initView fills the views and wires the clicks only after that
 * load succeeds. Confirming posts the order id and, on success, returns RESULT_OK to the caller
 * and finishes.
 */
package com.alpha.knight.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.bean.BankBean;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.LoadingViewLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CrowdfundingPaySeconndActivity extends BaseActivity {
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_company_detail)
    TextView tv_company_detail;
    @BindView(R.id.tv_bz_detail)
    TextView tv_bz_detail;
    @BindView(R.id.tv_bank_detail)
    TextView tv_bank_detail;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_problem)
    TextView tv_problem;
    @BindView(R.id.bt_confirm)
    AutoButtonView bt_confirm;
    @BindView(R.id.root)
    LinearLayout root;

    private LoadingViewLayout loadingView;
    /**
     * Sent as orderid when confirming; -1 when the extra is absent.
     */
    private int orderId;
    /**
     * Sent as crowdfundOrderId to fetch the bank info; -1 when the extra is absent.
     */
    private int crowdfundingId;
    /**
     * Support phone from the caller; may be null, in which case the support line shows an empty
     * number.
     */
    private String kfmobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowdfunding_bank);
        ButterKnife.bind(this);
        setTitle(R.string.pay_second);
        ButterKnife.bind(this);
        orderId = getIntent().getIntExtra("orderid", -1);
        crowdfundingId = getIntent().getIntExtra("CrowdfundingId", -1);
        kfmobile = getIntent().getStringExtra("kfmobile");
        // The overlay covers root and shows the loading state until the first response arrives.
        loadingView = new LoadingViewLayout(this, root);
        loadingView.showLoading();
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry requests again without switching the overlay back to loading first.
                getData();
            }
        });

        getData();
    }

    /*获取银行支付信息*/
    private void getData() {
        // LinkedHashMap keeps parameters in insertion order.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("crowdfundOrderId", crowdfundingId);
        Subscription subscription = ApiRequest.getCrowdfundingBankInfo(data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BankBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(BankBean bean) {
                        // A positive status with data shows the content, a positive status without
                        // data shows the empty overlay, and any other status shows the error
                        // overlay.
                        if (bean.status > 0) {
                            if (bean.data != null && bean.data != null) {
                                loadingView.showContentView();
                                initView(bean.data);
                            } else {
                                loadingView.showEmpty();
                            }
                        } else {
                            loadingView.showError();
                        }

                    }
                });
        addSubscription(subscription);
    }

    /**
     * Click listeners are attached here, so copy, confirm and help only work after bank info has
     * loaded; data is captured for the copy action.
     */
    private void initView(final BankBean.BankInfo data) {
        tv_account.setText(data.account);
        tv_company_detail.setText(data.company);
        tv_bank_detail.setText(data.bank);
        // The remarks line is filled with the mobile number from the bank info.
        tv_bz_detail.setText(getString(R.string.remarks_tel, data.mobile));
        tv_tel.setText(getString(R.string.sos_kf, TextUtils.isEmpty(kfmobile) ? "" : kfmobile));
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies only the account number to the clipboard.
                clipboard.setText(data.account);
                ToastUtils.showToast(CrowdfundingPaySeconndActivity.this, "复制成功！");
            }
        });
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });
        tv_problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CrowdfundingPaySeconndActivity.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.tv_crowfunding_tip1));
                // Help page URL is the share base constant joined with the crowdfunding-problem
                // path constant.
                intent.putExtra("url", KnightConstans.shareurl + KnightConstans.crowdfunding_problem);
                startActivity(intent);
            }
        });
        // Gives the support phone view and number to MPermissionUtils.checkPhonePermission.
        MPermissionUtils.checkPhonePermission(this, tv_tel, kfmobile);


    }

    /*确认支付*/
    private void confirm() {
        // The progress dialog stays up until onCompleted or onError removes it.
        showProgressDialog();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderid", orderId);
        Subscription subscription = ApiRequest.confirmPayment(data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        removeProgressDialog();
                    }

                    @Override
                    public void onNext(BaseBean data) {
                        if (data.status > 0) {
                            ToastUtils.showToast(CrowdfundingPaySeconndActivity.this, data.message);
                            // Returns the incoming intent as the result, so the caller gets back
                            // the extras it sent.
                            setResult(RESULT_OK, getIntent());
                            finish();
                        } else {
                            // A non-positive status leaves the user on this screen so confirmation
                            // can be tried again.
                            handleErrorStatus(data.status, data.message);
                        }
                    }
                });
        addSubscription(subscription);
    }
}

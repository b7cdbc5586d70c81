package com.alpha.knight.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.CheckBindBean;
import com.alpha.knight.bean.IncomeBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * My balance, total income and the paged balance log; withdrawal to the Alipay account the server
 * has on file (Crowdfunding/CheckWithdrawCashUser, then Crowdfunding/WithdrawCash). After a
 * withdrawal the result carries "update" = true.
 */
public class MyIncomeActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshMoreLayout swipeLayout;
    private LoadingViewLayout mLoadingView;
    private TextView tv_balance;
    private TextView tv_income;
    private IncomeAdapter mAdapter;
    private int page = 1;
    private boolean isUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        setTitle(R.string.my_income);
        swipeLayout = findViewById(R.id.swipeRl);
        tv_balance = findViewById(R.id.tv_balance);
        tv_income = findViewById(R.id.tv_income);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        showBalance();
        findViewById(R.id.btn_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBind();
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getLogs(true);
            }
        });
        mLoadingView = new LoadingViewLayout(this, recyclerView);
        mLoadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.showLoading();
                getLogs(true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new IncomeAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mLoadingView.showLoading();
        getLogs(true);
    }

    private void showBalance() {
        tv_balance.setText(getString(R.string.money_yue, MyUtils.subZeroAndDot(MyUtils.formatDouble(MyApplication.getInstance().getUserInfo().balance))));
    }

    private void getLogs(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageindex", page);
        map.put("pagesize", KnightConstans.PAGE_SIZE);
        addSubscription(ApiRequest.getBalanceLogs(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IncomeBean>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        handleError(e, !isRefresh);
                        if (isRefresh) {
                            mLoadingView.showError();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(IncomeBean bean) {
                        if (bean.status == 1 && bean.datas != null) {
                            tv_income.setText(getString(R.string.income_total, MyUtils.subZeroAndDot(MyUtils.formatDouble(bean.income))));
                            if (isRefresh) {
                                mAdapter.setNewData(null);
                                if (bean.datas.size() == 0) {
                                    mLoadingView.showEmpty(R.string.tip_null);
                                    return;
                                }
                                mLoadingView.showContentView();
                            }
                            page++;
                            if (bean.datas.size() < KnightConstans.PAGE_SIZE) {
                                mAdapter.loadMoreEnd(true);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.addData(bean.datas);
                        } else {
                            handleErrorStatus(bean.status, bean.message, !isRefresh);
                            if (isRefresh) {
                                mLoadingView.showError();
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        }
                    }
                }));
    }

    @Override
    public void onLoadMoreRequested() {
        swipeLayout.setRefreshing(false);
        getLogs(false);
    }

    /** Asks which Alipay account the money goes to; without one the server's message is shown. */
    private void checkBind() {
        showProgressDialog();
        addSubscription(ApiRequest.checkBind()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckBindBean>() {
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
                    public void onNext(CheckBindBean bean) {
                        if (bean.status == 1 && !StringUtils.isEmpty(bean.alipay_account)) {
                            showWithdrawDialog(bean);
                        } else {
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }

    private void showWithdrawDialog(final CheckBindBean account) {
        final EditText et = new EditText(this);
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et.setHint(R.string.withdraw_hint);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.withdraw_to, account.alipay_account, StringUtils.isEmpty(account.real_name) ? "" : account.real_name))
                .setView(et)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        double amount;
                        try {
                            amount = Double.parseDouble(et.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            amount = 0;
                        }
                        if (amount <= 0 || amount > MyApplication.getInstance().getUserInfo().balance) {
                            ToastUtils.showToast(MyIncomeActivity.this, R.string.withdraw_hint);
                            return;
                        }
                        withdraw(amount, account);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void withdraw(final double amount, CheckBindBean account) {
        Map<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        map.put("alipay_account", account.alipay_account);
        showProgressDialog();
        addSubscription(ApiRequest.getWithDraw(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckBindBean>() {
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
                    public void onNext(CheckBindBean bean) {
                        if (bean.status == 1) {
                            isUpdate = true;
                            ToastUtils.showToast(MyIncomeActivity.this, StringUtils.isEmpty(bean.message) ? getString(R.string.withdraw_success) : bean.message);
                            MyApplication.getInstance().getUserInfo().balance -= amount;
                            showBalance();
                            // Replaces the local figure with the server's once it answers.
                            ApiRequest.getBalance();
                            getLogs(true);
                        } else {
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }

    @Override
    public void finish() {
        if (isUpdate) {
            setResult(RESULT_OK, new Intent().putExtra("update", true));
        }
        super.finish();
    }

    class IncomeAdapter extends BaseQuickAdapter<IncomeBean.IncomeInfo, BaseViewHolder> {

        IncomeAdapter() {
            super(R.layout.item_income, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, IncomeBean.IncomeInfo item) {
            String time = StringUtils.isEmpty(item.time) ? "" : DateUtil.getStringByFormat(item.time.trim().replace("T", " "), DateUtil.dateFormatMDHM);
            helper.setText(R.id.tv_active, item.remark)
                    .setText(R.id.tv_money, (item.value > 0 ? "+" : "") + MyUtils.subZeroAndDot(MyUtils.formatDouble(item.value)))
                    .setText(R.id.tv_time, time);
        }
    }
}

/*
 * Takes a code typed by the user, submits it for exchange, and reports the outcome in a dialog.
 * Submitting sends the trimmed text to the server and shows a progress dialog meanwhile. On
 * success, update is set and a dialog appears whose button opens RideCardsMineActivity with
 * request code 1. Returning from that screen finishes this one, and finish passes update back to
 * the caller only when the starting intent carried page 1.
 */
package com.alpha.knight.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.SuperEditText;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ExchangeActivity extends BaseActivity {


    @BindView(R.id.et_input)
    SuperEditText et_input;
    @BindView(R.id.btn_submit)
    AutoButtonView btn_submit;

    @BindView(R.id.tv_rules)
    TextView tv_rules;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 1 closes this screen, whatever its result code. Only the
        // success dialog uses that code, so this ends the flow after a successful exchange.
        if (requestCode == 1) {

            finish();

        }

    }

    /**
     * Set to true once a code has been exchanged successfully, and returned in the "update" extra
     * on finish.
     */
    boolean update;

    @Override
    public void finish() {
        // The result is set only when the starting intent carried page 1; for any other page,
        // including the default 0, no result is set here. Reusing getIntent() keeps the caller's
        // extras in the returned intent.
        if (page == 1) {
            Intent intent = getIntent();

            intent.putExtra("update", update);
            setResult(RESULT_OK, intent);
        }

        super.finish();
    }

    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        ButterKnife.bind(this);
        setTitle(R.string.exchange);
        // Read before init runs; it is 0 when the caller passed no page.
        page = getIntent().getIntExtra("page", 0);
        init();

    }

    private void init() {

        tv_rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExchangeActivity.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.rules_exchange));
                // The rules URL is the share base URL with the exchange-problem path appended.
                intent.putExtra("url", KnightConstans.shareurl + KnightConstans.exchange_problem);
                startActivity(intent);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed first, so a code made only of spaces counts as empty and
                // only shows a toast.
                String input = et_input.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showToast(ExchangeActivity.this, R.string.tip_input_exchange);
                } else {
                    submitChangeCard(input);
                }
            }
        });

    }

    private void submitChangeCard(String input) {
        // The first subscribeOn runs the request on the IO scheduler. The second applies to the
        // part of the chain above it, so doOnSubscribe, which shows the progress dialog, runs on
        // the main thread.
        Subscription addFreeCardApply = ApiRequest.codeExchange(input)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure passes null to the fail dialog, which keeps that
                        // layout's own error text.
                        removeProgressDialog();
                        handleError(e);
                        showFailDialog(null);

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // On success the progress dialog stays open until onCompleted removes it.
                        // update is set before the dialog opens, so a later finish reports it.
                        if (baseBean.status == 1) {
                            update = true;
                            showSuccessDialog();
                        } else {
                            // A status other than 1 closes the progress dialog here and passes the
                            // server's message to the fail dialog.
                            removeProgressDialog();
                            handleErrorStatus(baseBean.status, baseBean.message, false);
                            showFailDialog(baseBean.message);
                        }

                    }
                });
        addSubscription(addFreeCardApply);
    }

    private void showSuccessDialog() {
        final Dialog r_dialog = new Dialog(ExchangeActivity.this, R.style.dialog);
        View inflate = LayoutInflater.from(ExchangeActivity.this).inflate(R.layout.dialog_exchange_sucess, null);
        r_dialog.setContentView(inflate);
        r_dialog.setCanceledOnTouchOutside(true);
        r_dialog.setCancelable(true);
        r_dialog.show();
        AutoButtonView btn_confirm = (AutoButtonView) inflate.findViewById(R.id.btn_confirm);


        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExchangeActivity.this, RideCardsMineActivity.class);
                // Request code 1 is the value onActivityResult checks, so returning from this
                // screen closes the exchange screen.
                startActivityForResult(intent, 1);
                r_dialog.dismiss();
            }
        });
        Window dialogWindow = r_dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        //宽度为屏幕宽度减去40dp
        int width = MyUtils.getScreenWidth(ExchangeActivity.this) - MyUtils.dip2px(ExchangeActivity.this, 40);
        // For example, on a 1080-pixel-wide screen where 40dp converts to 120 pixels, the dialog
        // is 960 pixels wide; the other layout attributes are left as they are.
        lp.width = width;
        dialogWindow.setAttributes(lp);
    }

    private void showFailDialog(String msg) {
        final Dialog r_dialog = new Dialog(ExchangeActivity.this, R.style.dialog);
        View inflate = LayoutInflater.from(ExchangeActivity.this).inflate(R.layout.dialog_exchange_fail, null);
        r_dialog.setContentView(inflate);
        r_dialog.setCanceledOnTouchOutside(true);
        r_dialog.setCancelable(true);
        r_dialog.show();
        AutoButtonView btn_confirm = (AutoButtonView) inflate.findViewById(R.id.btn_confirm);
        TextView tv_error = (TextView) inflate.findViewById(R.id.tv_error);
        // A null or empty message leaves the fail layout's default text in place.
        if (!TextUtils.isEmpty(msg)) {
            tv_error.setText(msg);
        }


        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r_dialog.dismiss();
            }
        });
        Window dialogWindow = r_dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        //宽度为屏幕宽度减去40dp
        int width = MyUtils.getScreenWidth(ExchangeActivity.this) - MyUtils.dip2px(ExchangeActivity.this, 40);
        lp.width = width;
        dialogWindow.setAttributes(lp);
    }
}

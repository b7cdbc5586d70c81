/*
 * Screen that lets the user put a course up for sale by entering a price and optionally ticking a
 * share box. onCreate inflates the layout, binds the views and reads the course id from the
 * launching intent. The submit click validates the price, sends the sell request on a background
 * thread and, when the server returns status 1, returns the result to the caller through the
 * original intent and closes.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CourseSellAcitivity extends BaseActivity {
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.cb_wx)
    AppCompatCheckBox cb_wx;
    @BindView(R.id.btn_submit)
    AutoButtonView btn_submit;

    /**
     * Course id from the intent extra "id"; it stays 0 when the extra is absent.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_sell);
        // Must follow setContentView, because binding searches the window's view tree for
        // et_price, cb_wx and btn_submit.
        ButterKnife.bind(this);
        setTitle(R.string.sell_course);
        id = getIntent().getIntExtra("id", 0);
    }

    @OnClick(R.id.btn_submit)
    public void btn_submit() {
        // Only emptiness is checked: "  " trims to "" and shows the tip, while any other text is
        // sent as typed after trimming.
        final String price = et_price.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showToast(this, R.string.sell_price_tip);
            return;
        }
        addSubscription(ApiRequest.sellCourse(id, price)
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
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Status 1 counts as success; any other value, along with its message, is
                        // passed to handleErrorStatus and the screen stays open.
                        if (baseBean.status == 1) {
                            // Reuses the launching intent as the result, so the caller gets back
                            // its original extras such as "id", plus "sell" and "sharewx".
                            Intent intent = getIntent();
                            intent.putExtra("sell", true);
                            intent.putExtra("sharewx", cb_wx.isChecked());
                            setResult(RESULT_OK, intent);
                            ToastUtils.showToast(CourseSellAcitivity.this, baseBean.message);
                            finish();
                        } else {
                            handleErrorStatus(baseBean.status, baseBean.message);
                        }
                    }
                })
        );

    }
}

package com.alpha.knight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 评价教练: rates a horse's coach (stars, three remarks, text) from the owner and sponsor pages
 * ("page_where" = PAGE_COACH_EVALUATE with "coach_id", "headurl", "coachname").
 */
public class OrderEvaluationActivity extends BaseActivity {

    public static final int PAGE_COACH_EVALUATE = 1;

    private RatingBar pbr_coach;
    private CheckBox cb1, cb2, cb3;
    private EditText et_content;
    private int coachId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluation);
        setTitle(R.string.coach_evaluate);
        coachId = getIntent().getIntExtra("coach_id", 0);
        GlideImageLoader.loadCircleHeadDefault(this, MyUtils.getThumbUrl(getIntent().getStringExtra("headurl")),
                (ImageView) findViewById(R.id.iv_head));
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("coachname"));
        pbr_coach = (RatingBar) findViewById(R.id.pbr_coach);
        cb1 = (CheckBox) findViewById(R.id.cb1);
        cb2 = (CheckBox) findViewById(R.id.cb2);
        cb3 = (CheckBox) findViewById(R.id.cb3);
        et_content = (EditText) findViewById(R.id.et_content);
        // At least one star; above two stars the remarks read "good", otherwise "not so good".
        pbr_coach.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating < 1) {
                    ratingBar.setRating(1);
                    return;
                }
                boolean good = rating > 2;
                cb1.setText(good ? R.string.teach_good : R.string.teach_nogood);
                cb2.setText(good ? R.string.control_good : R.string.control_nogood);
                cb3.setText(good ? R.string.speak_good : R.string.speak_nogood);
            }
        });
        pbr_coach.setRating(5);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("coachid", coachId);
        map.put("score", (int) pbr_coach.getRating());
        map.put("teach", cb1.isChecked());
        map.put("control", cb2.isChecked());
        map.put("explained", cb3.isChecked());
        map.put("content", et_content.getText().toString().trim());
        addSubscription(ApiRequest.evaluateCoach(map)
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
                        removeProgressDialog();
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.status == 1) {
                            ToastUtils.showToast(OrderEvaluationActivity.this, R.string.evaluate_success);
                            finish();
                        } else {
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }
}

package com.alpha.knight.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.GetGradeDetails;
import com.alpha.knight.bean.GradeBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.view.LoadingViewLayout;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A rider's knight level: badge, progress to the next level, how the points were earned, and the
 * table of all levels. Extras "userId" and "username" for another rider; without them (or with
 * "isMe") the current user.
 */
public class NewLevelDetailActivity extends BaseActivity {

    private LoadingViewLayout loadingView;
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_level_detail);
        int myId = MyApplication.getInstance().getUserInfo().id;
        userId = getIntent().getIntExtra("userId", 0);
        if (getIntent().getBooleanExtra("isMe", false) || userId == 0) {
            userId = myId;
        }
        String username = getIntent().getStringExtra("username");
        if (userId == myId || StringUtils.isEmpty(username)) {
            setTitle(R.string.my_level);
        } else {
            setTitle(getString(R.string.level_of, username));
        }
        loadingView = new LoadingViewLayout(this, findViewById(R.id.sv));
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getGradeDetails();
            }
        });
        loadingView.showLoading();
        getGradeDetails();
        getGradeList();
    }

    private void getGradeDetails() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        addSubscription(ApiRequest.GetGradeDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetGradeDetails>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, false);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(GetGradeDetails bean) {
                        if (bean.status == 1 && bean.data != null) {
                            loadingView.showContentView();
                            showGrade(bean.data);
                        } else {
                            loadingView.showError();
                            handleErrorStatus(bean.status, bean.message, false);
                        }
                    }
                }));
    }

    private void showGrade(GetGradeDetails.GradeInfo info) {
        GlideImageLoader.loadImageDefault(this, MyUtils.getLevleRes(info.gradeid), (ImageView) findViewById(R.id.iv_level));
        ((TextView) findViewById(R.id.tv_grade)).setText(info.gradename);
        ((TextView) findViewById(R.id.tv_kage)).setText(getString(R.string.level_kage, info.kage));
        // progress is a ratio with two decimals (0.35 = 35 %).
        ((ProgressBar) findViewById(R.id.pb_level)).setProgress((int) Math.round(info.progress * 100));
        ((TextView) findViewById(R.id.tv_next)).setText(info.isTopGrade ? getString(R.string.top_grade)
                : getString(R.string.level_next, info.nextgradename, MyUtils.subZeroAndDot(info.nextgradehr)));
        TextView tv_details = findViewById(R.id.tv_details);
        if (info.details != null) {
            GetGradeDetails.GradeInfoDetails d = info.details;
            tv_details.setText(getString(R.string.level_details, d.hr, d.hrintegral, d.km, d.kmintegral, d.silvercount, d.silverintegral));
        } else {
            tv_details.setVisibility(View.GONE);
        }
    }

    /** The table of all levels; it only adds rows under the details, so a failure shows nothing. */
    private void getGradeList() {
        addSubscription(ApiRequest.getGradeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GradeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, false);
                    }

                    @Override
                    public void onNext(GradeBean bean) {
                        if (bean.status != 1 || bean.data == null) {
                            return;
                        }
                        LinearLayout layout_grades = findViewById(R.id.layout_grades);
                        int padding = MyUtils.dip2px(NewLevelDetailActivity.this, 12);
                        for (GradeBean.GradeInfo grade : bean.data) {
                            TextView tv = new TextView(NewLevelDetailActivity.this);
                            tv.setPadding(padding, padding / 2, padding, padding / 2);
                            tv.setTextColor(ContextCompat.getColor(NewLevelDetailActivity.this, R.color.tv_normal));
                            String row = getString(R.string.level_row, grade.sort_id, grade.classname, grade.classscore);
                            tv.setText(StringUtils.isEmpty(grade.remark) ? row : row + "\n" + grade.remark);
                            layout_grades.addView(tv);
                        }
                    }
                }));
    }
}

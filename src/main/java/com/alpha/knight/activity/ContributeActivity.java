/*
 * Loads contribution info when the screen opens and hides the scroll view behind a loading view
 * until the data arrives. initView then fills in the avatar, the web details, the totals and the
 * per-digit boxes. Pressing the contribute button sends the loaded uncontributed hours through
 * ApiRequest.ContributeHr. A positive status sets mIsContribute and redraws the screen from the
 * response. That call reads mContributeInfo, so it needs an earlier getData to have delivered
 * data. Finishing with a true "force" extra opens TraceGoActivity first.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.ContributeInfo;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.NumberUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyWebView;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContributeActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_time6)
    TextView mTvTime6;
    @BindView(R.id.tv_time5)
    TextView mTvTime5;
    @BindView(R.id.tv_time4)
    TextView mTvTime4;
    @BindView(R.id.tv_time3)
    TextView mTvTime3;
    @BindView(R.id.tv_time2)
    TextView mTvTime2;
    @BindView(R.id.tv_time1)
    TextView mTvTime1;
    @BindView(R.id.tv_available_anshi)
    TextView mTvAvailableAnshi;

    @BindView(R.id.tv_available_anshi2)
    TextView mTvAvailableAnshi2;

    @BindView(R.id.bt_contribute)
    Button mBtContribute;
    @BindView(R.id.bt_contribute_no)
    Button bt_contribute_no;
    @BindView(R.id.tv_contribute_people)
    TextView mTvContributePeople;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_available_time)
    TextView tv_available_time;
    @BindView(R.id.ll_yes)
    LinearLayout ll_yes;

    @BindView(R.id.webView)
    MyWebView webView;
    @BindView(R.id.sv)
    ScrollView sv;
    private LoadingViewLayout mLoadingView;
    private ContributeInfo mContributeInfo;
    /**
     * Copied from uncontributehr on each successful load; once mIsContribute is true, initView
     * shows it as the amount just contributed.
     */
    private double mContributedTime;

    /**
     * Becomes true only after a successful contribute call. It selects initView's
     * post-contribution text and decides which no-hours branch runs.
     */
    private boolean mIsContribute = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribute);
        ButterKnife.bind(this);
        setTitle(getString(R.string.title_contribute));
        // The loading layout wraps sv, so the content stays hidden until showContentView is
        // called.
        mLoadingView = new LoadingViewLayout(this, sv);
        // The error state's button retries the whole load.
        mLoadingView.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLoadingView.showLoading();
                getData();
            }
        });
        getData();
        mBtContribute.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ContributeAnShi();
            }
        });
    }

    /**
     * Sends the full uncontributehr of the last loaded info. A status above zero counts as
     * success; any other status goes to handleErrorStatus with the server message.
     */
    private void ContributeAnShi() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("contributehr", mContributeInfo.uncontributehr);
        addSubscription(ApiRequest.ContributeHr(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContributeInfo>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, true);
                    }

                    @Override
                    public void onNext(ContributeInfo contributeInfo) {
                        if (contributeInfo.status > 0) {
                            // Set before initView so initView takes the post-contribution branch
                            // for this response.
                            mIsContribute = true;
                            mBtContribute.setVisibility(View.GONE);
                            ll_yes.setVisibility(View.VISIBLE);
                            initView(contributeInfo);

                        } else {
                            handleErrorStatus(contributeInfo.status, contributeInfo.mesage);
                        }
                    }
                }));
    }


    /**
     * A status above zero shows the content; a failing status or a thrown error leaves the error
     * view with its retry button.
     */
    private void getData() {
        mLoadingView.showLoading();
        addSubscription(ApiRequest.GetContributeInfo()
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContributeInfo>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        mLoadingView.showError();
                    }

                    @Override
                    public void onNext(ContributeInfo contributeInfo) {
                        // Stored even when the status fails, so a later contribute call sends that
                        // response's hours.
                        mContributeInfo = contributeInfo;
                        if (mContributeInfo.status > 0) {
                            mLoadingView.showContentView();
                            initView(contributeInfo);

                            // Assigned after initView; on a first load mIsContribute is false, so
                            // initView does not read it yet.
                            mContributedTime = contributeInfo.uncontributehr;

                        } else {
                            handleErrorStatus(mContributeInfo.status, mContributeInfo.mesage);
                            mLoadingView.showError();
                        }
                    }
                }));
    }

    private void initView(ContributeInfo contributeInfo) {
        GlideImageLoader.loadCircleHeadDefault(getApplicationContext(), MyUtils.getThumbUrl(MyApplication.getInstance().getUserInfo().headurl), iv_head);
        MyUtils.setWebView(webView, contributeInfo.details, 14);
        tv_available_time.setText(getString(R.string.tv_contribute_info8, MyUtils.subZeroAndDot(contributeInfo.contributetotalhr + "")));
        if (mIsContribute) {
            mTvAvailableAnshi.setText(R.string.tv_contribute_info12);
            mTvAvailableAnshi2.setText(getString(R.string.tv_contribute_info11, MyUtils.subZeroAndDot(mContributedTime + "")));
        } else {
            // Passed through Html.fromHtml so markup in the string resource is rendered rather
            // than shown as text.
            String str = getString(R.string.tv_contribute_info1, MyUtils.subZeroAndDot(contributeInfo.uncontributehr + ""));
            Spanned html = Html.fromHtml(str + "");
            mTvAvailableAnshi.setText(html);
        }
        // Nothing left to contribute and no contribution this session: the contribute button is
        // swapped for one that opens TraceGoActivity.
        if (contributeInfo.uncontributehr <= 0 && !mIsContribute) {
            bt_contribute_no.setVisibility(View.VISIBLE);
            mBtContribute.setVisibility(View.GONE);
            mTvAvailableAnshi.setText(R.string.contribute_no_anshi);
            bt_contribute_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(TraceGoActivity.class);
                }
            });
        }
        // After a contribution that leaves no hours, the success panel stays for 3000 ms before
        // switching to the same no-hours state.
        if (contributeInfo.uncontributehr <= 0 && mIsContribute) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_yes.setVisibility(View.GONE);
                    bt_contribute_no.setVisibility(View.VISIBLE);
                    mBtContribute.setVisibility(View.GONE);
                    mTvAvailableAnshi.setText(R.string.contribute_no_anshi);
                    mTvAvailableAnshi2.setText(R.string.tv_contribute_info2);
                    bt_contribute_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(TraceGoActivity.class);
                        }
                    });
                }
            }, 3000);
        }
        mTvContributePeople.setText(getString(R.string.tv_contribute_info7, contributeInfo.contributeperson));

        // Splits the text form of dealHR's result at the dot. For example, 123.5 gives total 123
        // and rest 5. Integer.valueOf then drops leading zeros, so a part of "05" shows as 5.
        String[] split = (NumberUtils.dealHR(contributeInfo.contributetotalhr) + "").split("\\.");
        int total = Integer.valueOf(split[0]);
        int rest = Integer.valueOf(split[1]);

        // One digit per box: units in mTvTime2 up to ten-thousands in mTvTime6; the decimal part in mTvTime1
        int count = (total + "").length();
        for (int i = 0; i < count; i++) {
            String subStr = (total + "").substring(i, i + 1);
            // count - i is the digit's place from the right. For 123, the '1' has place 3 and goes
            // to mTvTime4, '2' goes to mTvTime3 and '3' goes to mTvTime2. Digits past the fifth
            // place are not shown, and boxes for unused places are not overwritten here.
            if (count - i == 5) {
                mTvTime6.setText(subStr);
            } else if (count - i == 4) {
                mTvTime5.setText(subStr);
            } else if (count - i == 3) {
                mTvTime4.setText(subStr);
            } else if (count - i == 2) {
                mTvTime3.setText(subStr);
            } else if (count - i == 1) {
                mTvTime2.setText(subStr);
            }
        }
        mTvTime1.setText(String.valueOf(rest));


    }

    /**
     * Removes the WebView's children and destroys it, then nulls the field so a later pass skips
     * this block.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void finish() {
        // Only when the starting intent carries force=true is TraceGoActivity started before this
        // screen closes.
        if (getIntent().getBooleanExtra("force", false)) {
            startActivity(new Intent(this, TraceGoActivity.class));
        }
        super.finish();
    }

}

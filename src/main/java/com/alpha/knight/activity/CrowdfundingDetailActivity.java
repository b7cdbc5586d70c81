/*
 * Shows one crowdfunding project's detail screen, keyed by the "id" intent extra. On create it
 * binds the views, shows a loading state and requests the detail through ApiRequest on an IO
 * thread, handling the reply on the main thread. A reply with status 1 and data is kept in
 * detailInfo and drawn by initView; other replies switch the loading view to its empty or error
 * state, and its retry button runs the same request again. The share menu and support button both
 * read detailInfo, so they only act after a load. A successful return from the support screen
 * reloads the detail and sets change, so that finish reports RESULT_OK to the caller.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.bean.crowdfunding.CrowdfoundingInfo;
import com.alpha.knight.bean.crowdfunding.CrowdfoundingdetailBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.HorizontalProgressBarWithNumber;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyWebView;
import com.alpha.knight.view.VerticalScrollView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * toolbar, addSubscription, click, handleError, handleErrorStatus and removeProgressDialog are not
 * declared here and are inherited from BaseActivity or above.
 */
public class CrowdfundingDetailActivity extends BaseActivity {

    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.sv)
    VerticalScrollView sv;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.race_name)
    TextView race_name;
    @BindView(R.id.tv_item_title)
    TextView tv_item_title;
    @BindView(R.id.tv_item_detail)
    TextView tv_item_detail;
    @BindView(R.id.iv_race)
    ImageView iv_race;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.btn_support)
    AutoButtonView btn_support;
    @BindView(R.id.webView)
    MyWebView webView;
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard jcVideoPlayer;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_provider)
    TextView tvProvider;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.pb)
    HorizontalProgressBarWithNumber pb;
    @BindView(R.id.tv_mubiao)
    TextView tvMubiao;
    @BindView(R.id.tv_yichou)
    TextView tvYichou;
    @BindView(R.id.divide)
    View divide;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Wraps root and switches it between loading, content, empty and error states; created in
     * init, so it exists before any reply arrives.
     */
    private LoadingViewLayout loadingView;
    /**
     * Stays null until the first reply with status 1 and data, and is replaced on every later
     * successful load.
     */
    private CrowdfoundingInfo detailInfo;

    private ShareUtils shareUtils;
    /**
     * Project id sent with every request; it is 0 if the intent carries no "id" extra.
     */
    private int id;
    /**
     * Set only after the support screen returns OK, and read by finish.
     */
    private boolean change;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowdfoundingdetail);
        ButterKnife.bind(this);
        setTitle(getString(R.string.tv_crowdfunding_detail));
        // The default passed here is the field's own starting value, 0.
        id = getIntent().getIntExtra("id", id);
        // init needs the bound root view, so it must run after ButterKnife.bind.
        init();
        initMenu();
    }

    private void initMenu() {
        toolbar.inflateMenu(R.menu.menu_share);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Taps before the detail has loaded do nothing, but the event is still reported as
                // handled.
                if (detailInfo != null) {
                    shareUtils = new ShareUtils(CrowdfundingDetailActivity.this);
                    // The share link is shareurl, then share_crowdfunding, then the project id; no
                    // dialog is shown for an empty title.
                    if (!StringUtils.isEmpty(detailInfo.CrowdfundingTitle))
                        shareUtils.showShareDialog(detailInfo.CrowdfundingTitle, detailInfo.CrowdfundingDetails, MyUtils.getThumbUrl(detailInfo.imgurl), null, KnightConstans.shareurl + KnightConstans.share_crowdfunding + detailInfo.id, 1);
                }
                return true;
            }
        });
    }

    private void init() {
        loadingView = new LoadingViewLayout(this, root);
        // Loading is shown before the first request, and the error button retries through the same
        // getData path.
        loadingView.showLoading();
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // LinkedHashMap keeps the parameters in insertion order; only the id is sent.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        // The request runs on the io scheduler and its callbacks on the main thread, so they can
        // touch views directly.
        addSubscription(ApiRequest.getRaceCrowdfundingDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CrowdfoundingdetailBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failed request leaves the error state visible, whose retry button
                        // calls getData again.
                        handleError(e, true);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(CrowdfoundingdetailBean baseBean) {
                        // Only status 1 counts as success; a successful reply with null data shows
                        // the empty state instead of content.
                        if (baseBean.status == 1) {
                            if (baseBean.data != null) {
                                loadingView.showContentView();
                                detailInfo = baseBean.data;
                                // Runs on every successful load, including the reload after a
                                // support, so views and listeners are set again each time.
                                initView();
                            } else
                                loadingView.showEmpty();
                        } else {
                            handleErrorStatus(baseBean.status, baseBean.message);
                            loadingView.showError();
                        }
                    }
                }));
    }

    /**
     * Fills every view from detailInfo, which must be non-null when this is called.
     */
    private void initView() {
        //参与人数
        tvProvider.setText(getString(R.string.some_in, detailInfo.personcount));

        // Days left above 0 means the project is still open; otherwise the button shows success
        // when the raised amount has reached the target, else failure.
        if (detailInfo.surdays > 0) {
            //距离截至还有多少天
            tvTime.setText(getString(R.string.last_days, detailInfo.surdays));
        } else {
            //众筹已经结束
            tvTime.setText(R.string.tv_crowdfunding_end);
            if (detailInfo.totalPrice >= detailInfo.targetPrice) {
                btn_support.setText(R.string.tv_crowdfunding_success);
            } else {
                btn_support.setText(R.string.tv_crowdfunding_failure);
            }
        }

        //目标进度
        tvProgress.setText(getString(R.string.percents, (detailInfo.targetPrice == 0) ? "0" : MyUtils.subZeroAndDot(detailInfo.totalPrice * 100 / detailInfo.targetPrice)));
        //目标金额
        tvMubiao.setText(getString(R.string.crowdfunding_target_price, MyUtils.subZeroAndDot(detailInfo.targetPrice)));
        //已筹金额
        tvYichou.setText(getString(R.string.crowdfunding_already_price, MyUtils.subZeroAndDot(detailInfo.totalPrice)));
        // As with the percent label above, a zero target gives 0 instead of dividing by zero. For
        // example, 250 raised of 1000 gives 250 * 100 / 1000 = 25. The bar takes an int, so the
        // cast drops any fraction.
        pb.setProgress((detailInfo.targetPrice == 0) ? 0 : (int) (detailInfo.totalPrice / detailInfo.targetPrice * 100));
        // The number drawn on the bar uses the same formula and zero-target guard as the percent
        // label.
        pb.setValue((detailInfo.targetPrice == 0) ? "0" : MyUtils.subZeroAndDot(detailInfo.totalPrice * 100 / detailInfo.targetPrice));

        // With no video URL the player is hidden and the image goes into iv_cover; otherwise the
        // player gets picUrl plus mideaurl and the same image becomes its thumbnail.
        if (TextUtils.isEmpty(detailInfo.mideaurl)) {
            jcVideoPlayer.setVisibility(View.GONE);
            GlideImageLoader.loadImageDefault(CrowdfundingDetailActivity.this, MyUtils.getThumbUrl(detailInfo.imgurl, 2), iv_cover);
        } else {
            jcVideoPlayer.setVisibility(View.VISIBLE);
            jcVideoPlayer.setUp(KnightConstans.picUrl + detailInfo.mideaurl, 0, "");
            GlideImageLoader.loadImageWithAll(CrowdfundingDetailActivity.this, MyUtils.getThumbUrl(detailInfo.imgurl, 2), jcVideoPlayer.thumbImageView, R.color.top_color, R.color.top_color);
        }


        // The web view is only filled when the content is present.
        if (detailInfo.CrowdfundingContent != null)
            MyUtils.setWebView(webView, detailInfo.CrowdfundingContent, 14);
        // With no race name the whole top row is hidden; otherwise tapping it opens
        // RaceDetailCoverActivity with the race id.
        if (TextUtils.isEmpty(detailInfo.racename)) {
            llTop.setVisibility(View.GONE);
        } else {
            race_name.setText(detailInfo.racename);
            //赛事icon
            GlideImageLoader.loadImageWithAll(CrowdfundingDetailActivity.this, MyUtils.getThumbUrl(detailInfo.iconurl, 3), iv_race, R.drawable.icon_race_default, R.drawable.icon_race_default);
            llTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CrowdfundingDetailActivity.this, RaceDetailCoverActivity.class);
                    intent.putExtra("id", detailInfo.raceid);
                    startActivity(intent);
                }
            });
        }
        //标题
        tv_item_title.setText(TextUtils.isEmpty(detailInfo.CrowdfundingTitle) ? "" : detailInfo.CrowdfundingTitle);
        //内容
        tv_item_detail.setText(TextUtils.isEmpty(detailInfo.CrowdfundingDetails) ? "" : "　　" + detailInfo.CrowdfundingDetails);


        // The support screen is started with request code 1, the code onActivityResult checks to
        // trigger a reload.
        click(btn_support, new Action1() {
            @Override
            public void call(Object o) {
                Intent intent = new Intent(CrowdfundingDetailActivity.this, CrowdfoudingSupportActivity.class);
                intent.putExtra("id", detailInfo.id);
                intent.putExtra("icon_url", detailInfo.imgurl);
                intent.putExtra("raceId", detailInfo.raceid);
                intent.putExtra("crowdfundingTitle", detailInfo.CrowdfundingTitle);
                startActivityForResult(intent, 1);
            }
        });

        MPermissionUtils.checkPhonePermission(CrowdfundingDetailActivity.this, tv_tel, detailInfo.mobile);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any video player is released when the screen leaves the foreground, and again in
        // onDestroy.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the video player takes the back press it returns true, and the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        JCVideoPlayer.releaseAllVideos();
        // The web view's children are removed and the view destroyed before the field is nulled,
        // and the null check stops this from running twice.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The caller gets back its own intent with RESULT_OK only if a support succeeded on this
        // screen.
        if (change)
            setResult(RESULT_OK, getIntent());
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled, and only request code 1 (the support screen) reloads the
        // detail and marks change.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                //支持成功
                change = true;
                getData();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}

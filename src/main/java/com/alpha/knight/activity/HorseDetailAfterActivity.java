/*
 * Shows the detail page of a horse the user co-owns, loads it from the server and lets the owner
 * act on it. onCreate sets up the scroll-hiding bottom bar, the click handlers, the loading/error
 * wrapper and a local broadcast receiver, then calls getData. Each successful response is stored
 * in detailInfo and fanned out through initView to initMpAndMoney, initRunning and initHorseVote;
 * only the first load builds the picture pager. The running, accept and brand-selling requests
 * patch detailInfo in place and redraw only the affected rows. Other screens opened from here
 * report back through onActivityResult, and finish returns the pay flag to the caller.
 */
package com.alpha.knight.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.adapter.PicturePlayAdapter;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.horse.GetMyHorseDetail;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.utils.ViewUtil;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyNotifyingScrollView;
import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;
import com.etiennelawlor.quickreturn.library.listeners.QuickReturnScrollViewOnScrollChangedListener;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements View.OnClickListener so most clickable rows share one onClick, which switches on the
 * clicked view id; only the reserve button, the fee-change row and the error retry button use
 * their own anonymous listeners.
 */
public class HorseDetailAfterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read once from the "horseId" extra in onCreate and sent with every request and every screen
     * opened from here.
     */
    private int horseId;
    /**
     * Request code for the brand operation screen; onActivityResult tells it apart from code 1,
     * which the recharge screen uses.
     */
    private static final int REQ_HORSE_BRAND = 2;

    @BindView(R.id.sv)
    MyNotifyingScrollView sv;
    @BindView(R.id.viewPlayer)
    AutoScrollViewPager picturePlayer;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.tv_master_right)
    TextView tv_master_right;
    @BindView(R.id.btn_reserve)
    AutoButtonView btn_reserve;
    @BindView(R.id.tv_change_cost)
    TextView tv_change_cost;
    @BindView(R.id.tv_cost)
    TextView tv_cost;
    @BindView(R.id.ll_change_cost)
    LinearLayout ll_change_cost;
    @BindView(R.id.tv_cold_time)
    TextView tv_cold_time;

    @BindView(R.id.tv_mapai1)
    TextView tv_mapai1;
    @BindView(R.id.layout_mp)
    LinearLayout layout_mp;
    @BindView(R.id.tv_title_mp)
    TextView tv_title_mp;
    @BindView(R.id.ll_my_mapai)
    LinearLayout ll_my_mapai;

    @BindView(R.id.layout_running)
    LinearLayout layout_running;
    @BindView(R.id.tv_title_running)
    TextView tv_title_running;
    @BindView(R.id.tv_value1)
    TextView tv_value1;
    @BindView(R.id.bar1)
    ProgressBar bar1;
    @BindView(R.id.tv_value2)
    TextView tv_value2;
    @BindView(R.id.bar2)
    ProgressBar bar2;
    @BindView(R.id.tv_value3)
    TextView tv_value3;
    @BindView(R.id.bar3)
    ProgressBar bar3;
    @BindView(R.id.tv_value4)
    TextView tv_value4;
    @BindView(R.id.bar4)
    ProgressBar bar4;
    @BindView(R.id.tv_value5)
    TextView tv_value5;
    @BindView(R.id.bar5)
    ProgressBar bar5;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.tv_feed_way)
    TextView tv_feed_way;
    @BindView(R.id.btn_pj_coach)
    AutoButtonView btn_pj_coach;
    @BindView(R.id.tv_cost_title)
    TextView tv_cost_title;
    @BindView(R.id.tv_mp_refresh)
    TextView tv_mp_refresh;

    @BindView(R.id.iv_head1)
    ImageView iv_head1;
    @BindView(R.id.iv_head2)
    ImageView iv_head2;
    @BindView(R.id.iv_head3)
    ImageView iv_head3;
    @BindView(R.id.iv_head4)
    ImageView iv_head4;
    @BindView(R.id.iv_head5)
    ImageView iv_head5;
    @BindView(R.id.tv_percent1)
    TextView tv_percent1;
    @BindView(R.id.tv_percent2)
    TextView tv_percent2;
    @BindView(R.id.tv_percent3)
    TextView tv_percent3;
    @BindView(R.id.tv_percent4)
    TextView tv_percent4;
    @BindView(R.id.tv_percent5)
    TextView tv_percent5;
    @BindView(R.id.ll_head1)
    LinearLayout ll_head1;
    @BindView(R.id.ll_head2)
    LinearLayout ll_head2;
    @BindView(R.id.ll_head3)
    LinearLayout ll_head3;
    @BindView(R.id.ll_head4)
    LinearLayout ll_head4;
    @BindView(R.id.ll_head5)
    LinearLayout ll_head5;
    @BindView(R.id.tv_feed_coach)
    TextView tv_feed_coach;
    @BindView(R.id.ll_feed_coach)
    LinearLayout ll_feed_coach;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.layout_recharge)
    LinearLayout layout_recharge;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;

    /**
     * Set only by the recharge screen's result, then handed back to this screen's caller in
     * finish.
     */
    private boolean pay;
    /**
     * Value from DateUtil.get2DateDegree between ownerinfo.next_brand_resettime and the server
     * time; initView sets it before initMpAndMoney and initRunning, which both read it to decide
     * what is enabled.
     */
    private int leftTime;

    /**
     * Latest server response; stays null until the first successful load, so the click handlers
     * that read it only work after that.
     */
    private GetMyHorseDetail detailInfo;

    /**
     * Five scores filled in initView in the same order as the horse_vote_detail labels, so index i
     * of both arrays names and values the same bar.
     */
    private int[] horseVoteValue = new int[5];
    private String[] horseVoteName;

    /**
     * Wraps the scroll view and switches between the loading, error and content states around each
     * getData call.
     */
    private LoadingViewLayout loadingView;
    private ShareUtils shareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horse_detail_after);
        ButterKnife.bind(this);
        setTitle(R.string.horse_detail);
        // Measures the bottom bar before layout so its height is known while still in onCreate.
        ViewUtil.measure(ll_bottom);
        int height = ll_bottom.getMeasuredHeight();
        QuickReturnViewType quickReturnViewType = QuickReturnViewType.FOOTER;
        // Uses the bar's height as the footer's translation range, so scrolling the page can slide
        // the bar fully out of view and back.
        QuickReturnScrollViewOnScrollChangedListener listener = new QuickReturnScrollViewOnScrollChangedListener.Builder(quickReturnViewType).footer(ll_bottom).minFooterTranslation(height)
                .build();
        sv.setOnScrollChangedListener(listener);
        sv.setOverScrollEnabled(false);
        // A missing extra gives 0, which is then sent to the server as the horse id.
        horseId = getIntent().getIntExtra("horseId", 0);
        btn_reserve.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores taps that come before the first successful load or when the response has
                // no owner info.
                if (detailInfo == null || detailInfo.ownerinfo == null) {
                    return;
                }
                Intent intent = new Intent(HorseDetailAfterActivity.this,
                        MasterReserveActivity.class);
                intent.putExtra("horseId", horseId);
                intent.putExtra("crowdfundingid", detailInfo.ownerinfo.id);
                startActivity(intent);
            }
        });
        ll_change_cost.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the current feed vote and its id so the feed screen starts from the
                // values already shown here.
                Intent intent = new Intent(HorseDetailAfterActivity.this,
                        FeedWayActivity.class);
                intent.putExtra("feed_vote", detailInfo.ownerinfo.feed_vote);
                intent.putExtra("horseId", horseId);
                intent.putExtra("feed_vote_id", detailInfo.ownerinfo.feed_vote_id);
                startActivity(intent);
            }
        });

        ll_my_mapai.setOnClickListener(this);
        // Must be created before the retry listener below and before the first showLoading call.
        loadingView = new LoadingViewLayout(HorseDetailAfterActivity.this, sv);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry counts as a first load (false), so a success also builds the picture
                // pager.
                loadingView.showLoading();
                getData(false);
            }
        });
        // Loaded before the first request because initHorseVote, called from the response handler,
        // indexes this array 0 to 4.
        horseVoteName = getResources().getStringArray(R.array.horse_vote_detail);
        IntentFilter filter = new IntentFilter();
        filter.addAction(KnightConstans.ACTION_NOTIFY_REFRESH_HOSRE_DETAIL_AFTER);
        filter.addAction(KnightConstans.ACTION_NOTIFY_MAIN_UPDATE);
        // The receiver field is set when the object is built, so it exists here; onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        // Starts in the loading state; getData swaps it for content or error.
        loadingView.showLoading();
        getData(false);
    }

    /**
     * Both actions trigger a refresh load, which redraws every row but keeps the picture pager
     * already built.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(KnightConstans.ACTION_NOTIFY_REFRESH_HOSRE_DETAIL_AFTER)
                    || action.equals(KnightConstans.ACTION_NOTIFY_MAIN_UPDATE)) {
                getData(true);
            }
        }
    };

    /**
     * Fetches the horse detail on the io scheduler and handles the result on the main thread; the
     * subscription goes through addSubscription. isRefresh is true for broadcast and after-payment
     * reloads, false for the first load and for retry.
     */
    private void getData(final boolean isRefresh) {
        addSubscription(ApiRequest.getCrowdfundingAfterDetail(horseId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetMyHorseDetail>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the error view, whose retry button calls
                        // getData(false) again.
                        loadingView.showError();
                        handleError(e, false);
                    }

                    @Override
                    public void onNext(GetMyHorseDetail result) {
                        detailInfo = result;
                        // Only status 1 counts as success; any other status shows the error view
                        // and passes the status and message to handleErrorStatus.
                        if (detailInfo.status == 1) {
                            loadingView.showContentView();
                            initView();
                            // Skipping this on refresh keeps the running pager and its auto-scroll
                            // as they are.
                            if (!isRefresh) {
                                initViewpager(detailInfo.horsephoto);
                            }
                        } else {
                            loadingView.showError();
                            handleErrorStatus(detailInfo.status, detailInfo.message, false);
                        }
                    }

                }));
    }

    /**
     * Removes the receiver registered in onCreate, so broadcasts stop reaching this screen once it
     * is gone.
     */
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    };

    /**
     * Redraws the whole page from detailInfo. It can run many times (first load, broadcasts, after
     * payment), so every view it touches is set again, not just added to.
     */
    private void initView() {
        if (detailInfo == null) {
            return;
        }
        ll_share.setOnClickListener(this);
        setTitle(detailInfo.horse.horsename);
        // Must come before initMpAndMoney and initRunning, which both branch on this value.
        leftTime = DateUtil.get2DateDegree(detailInfo.ownerinfo.next_brand_resettime,
                detailInfo.time);

        initMpAndMoney();

        initRunning();
        tv_feed_way.setText(detailInfo.horse.feedstr);
        layout_recharge.setOnClickListener(this);

        if (!TextUtils.isEmpty(detailInfo.horse.horse_owner_rights)) {
            // The Java literal is the regex \\r\\n, which matches the four characters backslash,
            // r, backslash, n in the text and turns each such pair into a real line break.
            tv_master_right.setText(detailInfo.horse.horse_owner_rights.replaceAll("\\\\r\\\\n",
                    "\n"));
        }
        horseVoteValue[0] = detailInfo.horse.shape;// 体形
        horseVoteValue[1] = detailInfo.horse.iq;// 灵性
        horseVoteValue[2] = detailInfo.horse.control;// 服从性
        horseVoteValue[3] = detailInfo.horse.temperament;// 脾气 ：温顺/暴躁
        horseVoteValue[4] = detailInfo.horse.reward;

        String sex = "";
        // 0, 1 and 2 pick the horse_female, horse_male and horse_middle_male strings; any other
        // value leaves sex empty, so only the code shows.
        switch (detailInfo.horse.sex) {
        case 0:
            sex = getString(R.string.horse_female);
            break;
        case 1:
            sex = getString(R.string.horse_male);
            break;
        case 2:
            sex = getString(R.string.horse_middle_male);
            break;
        default:
            break;
        }
        tv_sex.setText(getString(R.string.horse_sex_num, sex, detailInfo.horse.horsecode));
        if (!StringUtils.isEmpty(detailInfo.horse.habit)) {
            tv_introduce.setText(detailInfo.horse.habit);
        }
        initHorseVote();

        if (detailInfo.coachInfo != null) {
            tv_feed_coach.setText(getString(R.string.feed_coach, detailInfo.coachInfo.nickname));
            ll_feed_coach.setOnClickListener(this);
            btn_pj_coach.setOnClickListener(this);
        }

        // Hides all five owner rows first, so a refresh that returns fewer owners does not leave
        // old rows showing.
        ll_head5.setVisibility(View.GONE);
        ll_head4.setVisibility(View.GONE);
        ll_head3.setVisibility(View.GONE);
        ll_head2.setVisibility(View.GONE);
        ll_head1.setVisibility(View.GONE);
        if (detailInfo.horse_owners != null && detailInfo.horse_owners.size() > 0) {
            int totalItem = 5;
            // At most five owners are shown; for example 8 owners give count 5 and 3 owners give
            // count 3.
            int count = detailInfo.horse_owners.size() > totalItem ? totalItem
                    : detailInfo.horse_owners.size();
            // The cases have no break between them, so entering at count falls through every lower
            // case; count 3 fills rows 3, 2 and 1 and stops at the break after case 1.
            switch (count) {
            case 5:
                ll_head5.setVisibility(View.VISIBLE);
                GlideImageLoader.loadHeadDefault(getApplicationContext(),
                        MyUtils.getThumbUrl(detailInfo.horse_owners.get(4).headurl), iv_head5);
                // The percent is the owner's count times 100 divided by 5 in integer math; a count
                // of 2 shows "40%" and a count of 1 shows "20%".
                tv_percent5.setText(detailInfo.horse_owners.get(4).count * 100 / totalItem + "%");
                ll_head5.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MyUtils.jumpToFriedDetailOrCoachDetail(HorseDetailAfterActivity.this,
                                detailInfo.horse_owners.get(4).coachid,
                                detailInfo.horse_owners.get(4).userid);
                    }
                });
            // Reached either directly for four owners or by falling through from case 5.
            case 4:
                ll_head4.setVisibility(View.VISIBLE);
                GlideImageLoader.loadHeadDefault(getApplicationContext(),
                        MyUtils.getThumbUrl(detailInfo.horse_owners.get(3).headurl), iv_head4);
                tv_percent4.setText(detailInfo.horse_owners.get(3).count * 100 / totalItem + "%");
                ll_head4.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MyUtils.jumpToFriedDetailOrCoachDetail(HorseDetailAfterActivity.this,
                                detailInfo.horse_owners.get(3).coachid,
                                detailInfo.horse_owners.get(3).userid);
                    }
                });
            case 3:
                ll_head3.setVisibility(View.VISIBLE);
                GlideImageLoader.loadHeadDefault(getApplicationContext(),
                        MyUtils.getThumbUrl(detailInfo.horse_owners.get(2).headurl), iv_head3);
                tv_percent3.setText(detailInfo.horse_owners.get(2).count * 100 / totalItem + "%");
                ll_head3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MyUtils.jumpToFriedDetailOrCoachDetail(HorseDetailAfterActivity.this,
                                detailInfo.horse_owners.get(2).coachid,
                                detailInfo.horse_owners.get(2).userid);
                    }
                });
            case 2:
                ll_head2.setVisibility(View.VISIBLE);
                GlideImageLoader.loadHeadDefault(getApplicationContext(),
                        MyUtils.getThumbUrl(detailInfo.horse_owners.get(1).headurl), iv_head2);
                tv_percent2.setText(detailInfo.horse_owners.get(1).count * 100 / totalItem + "%");
                ll_head2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MyUtils.jumpToFriedDetailOrCoachDetail(HorseDetailAfterActivity.this,
                                detailInfo.horse_owners.get(1).coachid,
                                detailInfo.horse_owners.get(1).userid);
                    }
                });
            case 1:
                ll_head1.setVisibility(View.VISIBLE);
                GlideImageLoader.loadHeadDefault(getApplicationContext(),
                        MyUtils.getThumbUrl(detailInfo.horse_owners.get(0).headurl), iv_head1);
                tv_percent1.setText(detailInfo.horse_owners.get(0).count * 100 / totalItem + "%");
                ll_head1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MyUtils.jumpToFriedDetailOrCoachDetail(HorseDetailAfterActivity.this,
                                detailInfo.horse_owners.get(0).coachid,
                                detailInfo.horse_owners.get(0).userid);
                    }
                });
                // The only break in the fall-through chain, so every entry point ends after
                // filling row 1.
                break;
            default:
                break;
            }
        }
    }

    /**
     * Fills the brand count, the fee date and the brand refresh text, and enables or disables the
     * brand and running rows based on leftTime. It is also called alone after a brand sale.
     */
    private void initMpAndMoney() {
        if (detailInfo.horseBrands != null) {
            tv_mapai1.setText(String.valueOf(detailInfo.horseBrands.usable));
            tv_title_mp.setText(getString(R.string.sell_card, detailInfo.horseBrands.selling));
        }

        tv_cost_title.setText(R.string.syf_yue_title1);
        // Turns a date-time string with a T separator into the space-separated form before
        // formatting it as year-month-day.
        tv_cost.setText(DateUtil.getStringByFormat(detailInfo.ownerinfo.next_brand_resettime
                .replace("T", " "), DateUtil.dateFormatYMD));
        int leftMonth = leftTime;
        // leftTime of 0 or more enables both rows and shows the bottom bar in gray and white; a
        // negative value disables and dims both, hides the bar and shows the refresh text in red.
        if (leftMonth >= 0) {
            tv_cost_title.setTextColor(ContextCompat.getColor(this, R.color.gray));
            ll_bottom.setVisibility(View.VISIBLE);
            tv_mp_refresh.setVisibility(View.VISIBLE);
            // Math.abs is used on both branches, so the number shown is never negative; the two
            // strings differ, not the sign.
            tv_mp_refresh.setText(getString(R.string.mp_refresh_time, Math.abs(leftMonth)));
            tv_mp_refresh.setTextColor(ContextCompat.getColor(this, R.color.white));
            layout_mp.setOnClickListener(this);
            layout_mp.setEnabled(true);
            layout_running.setEnabled(true);
            layout_mp.setAlpha(1f);
            layout_running.setAlpha(1f);
            // With no usable brands the brand row is disabled and dimmed and the bottom bar
            // hidden, even though the fee period is still open.
            if (detailInfo.horseBrands != null && detailInfo.horseBrands.usable == 0) {
                layout_mp.setOnClickListener(null);
                layout_mp.setEnabled(false);
                layout_mp.setAlpha(0.4f);
                ll_bottom.setVisibility(View.GONE);
            }
        } else {
            layout_mp.setEnabled(false);
            layout_running.setEnabled(false);
            layout_mp.setAlpha(0.4f);
            layout_running.setAlpha(0.4f);
            tv_cost_title.setTextColor(ContextCompat.getColor(this, R.color.red));
            ll_bottom.setVisibility(View.GONE);
            tv_mp_refresh.setText(getString(R.string.mp_refresh_time1, Math.abs(leftMonth)));
            tv_mp_refresh.setTextColor(ContextCompat.getColor(this, R.color.red));
        }
    }

    /**
     * Sets the running row's title, cold-down text and clickability from the vote state and two
     * time differences. Called from initView and again after operate or accept succeed, so it sets
     * alpha and listeners on every path.
     */
    private void initRunning() {
        // Runs after initMpAndMoney, so a horse status of 100 or more hides the bottom bar even
        // when initMpAndMoney showed it.
        if (detailInfo.horse.status >= 100) {
            ll_bottom.setVisibility(View.GONE);
        }
        // running_vote_id 0 means no vote is open: the title shows the offer to start or to stop
        // running, and a horse that is not running also has its brand row disabled.
        if (detailInfo.ownerinfo.running_vote_id == 0) {
            if (detailInfo.horse.running) {
                tv_title_running.setText(getString(R.string.operate_2));
            } else {
                tv_title_running.setText(getString(R.string.operate_1));
                tv_title_mp.setTextColor(ContextCompat.getColor(this, R.color.gray));
                layout_mp.setOnClickListener(null);
                layout_mp.setEnabled(false);
                layout_mp.setAlpha(0.4f);
            }
        } else {
            // With a vote open, running_vote 0 picks operate_4 and any other value picks
            // operate_3.
            if (detailInfo.ownerinfo.running_vote == 0) {
                tv_title_running.setText(getString(R.string.operate_4));
            } else {
                tv_title_running.setText(getString(R.string.operate_3));
            }
        }

        // Uses the brand-reset difference, so at exactly 0 initMpAndMoney enables the running row
        // but this branch still removes its listener and dims it.
        if (leftTime <= 0) {
            layout_running.setOnClickListener(null);
            layout_running.setAlpha(0.4f);
            tv_cold_time.setText(R.string.rg_running_english);
        } else {
            if (detailInfo.ownerinfo.running_vote_nextTime != null) {
                // This local value is the difference to running_vote_nextTime and hides the field
                // for this block only; above 0 it shows a cold-down count and blocks clicks, 0 or
                // less lets clicks through.
                int leftTime = DateUtil.get2DateDegree(detailInfo.ownerinfo.running_vote_nextTime,
                        detailInfo.time);
                if (leftTime > 0) {
                    tv_cold_time.setText(getString(R.string.operate_cold, Math.abs(leftTime)));
                    layout_running.setOnClickListener(null);
                    layout_running.setAlpha(0.4f);
                } else {
                    layout_running.setAlpha(1f);
                    tv_cold_time.setText(R.string.rg_running_english);
                    layout_running.setOnClickListener(this);
                }
            } else {
                layout_running.setAlpha(1f);
                tv_cold_time.setText(R.string.rg_running_english);
                layout_running.setOnClickListener(this);
            }
        }
    }

    /**
     * Pairs each label with its score as "label value" and sets the matching progress bar to the
     * same number.
     */
    private void initHorseVote() {
        tv_value1.setText(horseVoteName[0] + " " + horseVoteValue[0]);
        bar1.setProgress(horseVoteValue[0]);
        tv_value2.setText(horseVoteName[1] + " " + horseVoteValue[1]);
        bar2.setProgress(horseVoteValue[1]);
        tv_value3.setText(horseVoteName[2] + " " + horseVoteValue[2]);
        bar3.setProgress(horseVoteValue[2]);
        tv_value4.setText(horseVoteName[3] + " " + horseVoteValue[3]);
        bar4.setProgress(horseVoteValue[3]);
        tv_value5.setText(horseVoteName[4] + " " + horseVoteValue[4]);
        bar5.setProgress(horseVoteValue[4]);
    }

    /**
     * Builds the picture pager once, from the first successful load; an empty or null list leaves
     * the pager with no adapter.
     */
    private void initViewpager(List<String> url) {
        if (url == null || url.size() == 0)
            return;

        final List<String> picUrls = new ArrayList<String>();
        picUrls.clear();
        for (String href : url) {
            // The 3 passed to getThumbUrl selects which thumbnail form of each picture URL is
            // loaded.
            picUrls.add(MyUtils.getThumbUrl(href, 3));
        }
        PicturePlayAdapter adapter = new PicturePlayAdapter(this, picUrls);
        picturePlayer.setAdapter(adapter);

        // The dot indicator is attached only with two or more pictures, so a single picture shows
        // no dots.
        if (picUrls.size() > 1) {
            indicator.setViewPager(picturePlayer);
        }
        adapter.notifyDataSetChanged();
        // Pictures advance every 2000 ms; onPause and onResume stop and restart this.
        picturePlayer.setInterval(2000);
        picturePlayer.startAutoScroll();
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = picUrls.get(position);
                // The check runs on the converted URL, and only URLs ending in mp4 open the video
                // screen; taps on other pictures do nothing.
                if (url.endsWith("mp4")) {
                    Intent intent = new Intent(HorseDetailAfterActivity.this, VedioActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Stops the pager's auto-scroll while the screen is hidden; onResume starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        picturePlayer.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        picturePlayer.startAutoScroll();

    }

    /**
     * Asks the server to set the horse's running state. On success it marks a vote as open and
     * already answered (both values 1) and redraws only the running row, with no full reload.
     */
    private void operate(final boolean running) {
        addSubscription(ApiRequest.changeRunning(horseId, running).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        // With running_vote_id and running_vote both 1, initRunning shows
                        // operate_3 and clickRunning no longer opens any dialog.
                        if (result.status == 1) {
                            detailInfo.ownerinfo.running_vote_id = 1;
                            detailInfo.ownerinfo.running_vote = 1;
                            initRunning();
                        } else {
                            handleErrorStatus(result.status, result.message);
                        }
                    }
                }));
    }

    /**
     * Sends the user's answer for the open running vote, using the vote id from the last response.
     */
    private void accept(boolean accept) {
        addSubscription(ApiRequest.runningVote(detailInfo.ownerinfo.running_vote_id, accept)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        // Either answer sets running_vote to 1 on success, so the row shows
                        // operate_3 and the accept dialog is not offered again.
                        if (result.status == 1) {
                            detailInfo.ownerinfo.running_vote = 1;
                            initRunning();
                        } else {
                            handleErrorStatus(result.status, result.message);
                        }
                    }
                }));
    }

    /**
     * Sells num horse brands. On success it stores num in ownerinfo.horse_brand_sell, redraws the
     * brand and fee rows and shows a toast.
     */
    private void sellMp(final int num) {
        addSubscription(ApiRequest.sellHorseBrand(horseId, num).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        if (result.status == 1) {
                            detailInfo.ownerinfo.horse_brand_sell = num;
                            initMpAndMoney();
                            ToastUtils.showToast(HorseDetailAfterActivity.this,
                                    R.string.sell_mp_success);
                        } else {
                            handleErrorStatus(result.status, result.message);
                        }
                    }
                }));
    }

    /**
     * Chooses the dialog for a tap on the running row: with no vote open it confirms starting or
     * stopping, with an open unanswered vote it asks to accept or refuse.
     */
    private void clickRunning() {
        if (detailInfo == null) {
            return;
        }
        // The horse's current running flag decides the request: a running horse sends
        // operate(false), a stopped one operate(true).
        if (detailInfo.ownerinfo.running_vote_id == 0) {
            if (detailInfo.horse.running) {
                showDialog(getString(R.string.tip), getString(R.string.tip_operate_1),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                operate(false);
                            }
                        });
            } else {
                showDialog(getString(R.string.tip), getString(R.string.tip_operate_2),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                operate(true);
                            }
                        });
            }
        } else {
            // When running_vote is not 0 the user has already answered, so the tap does nothing.
            if (detailInfo.ownerinfo.running_vote == 0) {
                android.support.v7.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // 由于是由出售变为停止，或者由停止变为出售，各用一个txt
                if (detailInfo.horse.running) {
                    builder.setMessage(getString(R.string.tip_operate_3));
                } else {
                    builder.setMessage(getString(R.string.tip_operate_4));
                }
                builder.setTitle(getString(R.string.tip));
                builder.setPositiveButton(getString(R.string.accept1),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                accept(true);
                            }
                        });
                builder.setNegativeButton(getString(R.string.refuse1),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                accept(false);
                            }
                        });
                builder.create().show();
            }
        }
    }

    /**
     * Dispatches by view id; the handlers read detailInfo without a null check, and the listeners
     * they need are set only in initView after data arrives, except ll_my_mapai, which needs no
     * data.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.btn_pj_coach:
            intent = new Intent(HorseDetailAfterActivity.this, OrderEvaluationActivity.class);
            intent.putExtra("page_where", OrderEvaluationActivity.PAGE_COACH_EVALUATE);
            intent.putExtra("coach_id", detailInfo.coachInfo.id);
            intent.putExtra("headurl", detailInfo.coachInfo.headurl);
            intent.putExtra("coachname", detailInfo.coachInfo.nickname);
            startActivity(intent);
            break;
        case R.id.layout_running:
            clickRunning();
            break;
        case R.id.layout_mp:
            intent = new Intent(HorseDetailAfterActivity.this, HorseBrandOperateActivity.class);
            intent.putExtra("horseid", horseId);
            // Opened for a result so the returned used_num can update the brand title without a
            // reload.
            startActivityForResult(intent, REQ_HORSE_BRAND);
            break;
        case R.id.layout_recharge:
            intent = new Intent(HorseDetailAfterActivity.this, FeedChargeActivity.class);
            intent.putExtra("horseid", horseId);
            intent.putExtra("crowdfundinguserid", detailInfo.ownerinfo.id);
            intent.putExtra("raceid", detailInfo.ownerinfo.raceid);
            // Request code 1 is matched in onActivityResult, where a returned pay flag triggers a
            // refresh.
            startActivityForResult(intent, 1);
            break;
        case R.id.ll_my_mapai:
            intent = new Intent(HorseDetailAfterActivity.this, HorseBrandMineActivity.class);
            intent.putExtra("horseid", horseId);
            startActivity(intent);
            break;
        case R.id.ll_feed_coach:
            // Opens the coach page only for a positive coach id.
            if (detailInfo.coachInfo.id > 0) {
                intent = new Intent(HorseDetailAfterActivity.this, CoachDetailActivity.class);
                intent.putExtra("id", detailInfo.coachInfo.id);
                startActivity(intent);
            }
            break;
        case R.id.ll_share:
            shareUtils = new ShareUtils(HorseDetailAfterActivity.this);
            // The share link is the shareurl and share_mapai prefixes followed by the current
            // user's id, then the race id and horse id as query parameters.
            shareUtils.showShareDialog(getString(R.string.share_mapai), detailInfo.race.name,
                    MyUtils.getThumbUrl(detailInfo.horse.headurl), null, KnightConstans.shareurl
                            + KnightConstans.share_mapai
                            + MyApplication.getInstance().getUserInfo().id + "&raceid="
                            + detailInfo.horse.raceid + "&horseid=" + detailInfo.horse.id, 1);
            break;
        default:
            break;
        }
    }

    /**
     * Reacts only to RESULT_OK with a non-null data intent; other results, including a cancel,
     * change nothing.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
            case 1:
                pay = data.getBooleanExtra("pay", false);
                if (pay) {
                    // A completed payment reloads the detail as a refresh, so the picture pager is
                    // kept.
                    getData(true);
                }
                break;
            case REQ_HORSE_BRAND:
                // Only the brand title is updated; used_num defaults to 0 when the extra is
                // missing.
                tv_title_mp.setText(getString(R.string.sell_card,
                        data.getIntExtra("used_num", 0)));
                break;
            default:
                break;
            }
        }
    }

    /**
     * Always returns RESULT_OK with the launching intent, adding pay and isRG set to true, so the
     * caller can tell whether a payment happened here.
     */
    public void finish() {
        Intent intent = getIntent();
        intent.putExtra("pay", pay);
        intent.putExtra("isRG", true);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}

/*
 * Shows one horse offer that is split into shares. It loads the offer detail for the id passed in
 * the intent and fills in the price, the remaining shares, the owner avatars, the five score bars
 * and a photo carousel, and it runs a countdown to the finish time that ticks once per second.
 * onCreate sets up the views, a loading overlay and a share menu, then calls getData. On a
 * status-1 response getData stores detailInfo and calls initView and initViewpager. initView
 * combines detailInfo from the server with horseInfo from the intent, and chooses the bottom
 * button from whether an order exists and whether shares remain. Screens that return RESULT_OK
 * trigger a fresh load.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.adapter.PicturePlayAdapter;
import com.alpha.knight.bean.horse.HorseInfo;
import com.alpha.knight.bean.rengou.GetCrowdfundingDetail;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ViewUtil;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyGridView;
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
 * 说明：马详情
 *
 */
public class HorseDetailPreActivity extends BaseActivity {

    @BindView(R.id.tv_descr)
    TextView tv_descr;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.btn_become)
    AutoButtonView btn_become;
    @BindView(R.id.fl_md)
    FrameLayout fl_md;
    @BindView(R.id.tv_see_rule)
    TextView tv_see_rule;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.btn_reserve)
    AutoButtonView btn_reserve;
    @BindView(R.id.viewPlayer)
    AutoScrollViewPager picturePlayer;
    @BindView(R.id.indicator)
    CircleIndicator indicator;

    /**
     * Labels from R.array.horse_vote_detail, read by index 0 to 4 in initHorseVote, so the array
     * needs at least five entries.
     */
    private String[] horseVoteName;
    /**
     * Five scores copied from crowdfunding.horse in initView, in the order shape, iq, control,
     * temperament, reward, so they line up with the label array.
     */
    private int[] horseVoteValue = new int[5];
    @BindView(R.id.tv_value1)
    TextView tv_value1;
    @BindView(R.id.tv_value2)
    TextView tv_value2;
    @BindView(R.id.tv_value3)
    TextView tv_value3;
    @BindView(R.id.tv_value4)
    TextView tv_value4;
    @BindView(R.id.tv_value5)
    TextView tv_value5;
    @BindView(R.id.bar1)
    ProgressBar bar1;
    @BindView(R.id.bar2)
    ProgressBar bar2;
    @BindView(R.id.bar3)
    ProgressBar bar3;
    @BindView(R.id.bar4)
    ProgressBar bar4;
    @BindView(R.id.bar5)
    ProgressBar bar5;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.gv_person)
    MyGridView gv_person;

    @BindView(R.id.sv)
    MyNotifyingScrollView sv;
    @BindView(R.id.ll_pay_all)
    LinearLayout ll_pay_all;
    @BindView(R.id.tv_feed_money)
    TextView tv_feed_money;
    @BindView(R.id.tv_money_md)
    TextView tv_money_md;
    @BindView(R.id.tv_money_md_pre)
    TextView tv_money_md_pre;
    @BindView(R.id.tv_feed_coach)
    TextView tv_feed_coach;
    @BindView(R.id.ll_feed_coach)
    LinearLayout ll_feed_coach;
    @BindView(R.id.tv_mapai1)
    TextView tv_mapai1;
    @BindView(R.id.ll_rg_person)
    LinearLayout ll_rg_person;
    @BindView(R.id.fl_all)
    FrameLayout fl_all;
    @BindView(R.id.tv_rg_time)
    TextView tv_rg_time;
    @BindView(R.id.line_bottom)
    View line_bottom;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.tv_master_right)
    TextView tv_master_right;
    /**
     * Seconds until the finish time, set by initView and decremented by the handler on each tick.
     */
    private long leftTime;

    private GvAdapter gvAdapter;
    // Counts the remaining time down once per second
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each message 1 shows the value and then schedules the next one 1000 ms
                    // later. With leftTime 3 the screen shows 3, 2, 1, then the finish text on the
                    // fourth tick, and rescheduling stops.
                    if (leftTime > 0) {
                        tv_rg_time.setText(DateUtil.getTextDate(leftTime));
                        leftTime--;
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        tv_rg_time.setText(getString(R.string.rg_finish));
                    }
                    break;
            }
        }
    };

    /**
     * Null until the first status-1 response, so the share menu checks it before use.
     */
    private GetCrowdfundingDetail detailInfo;
    /**
     * Defaults to 0 when the intent has no extra. It is used both as the request id and in the
     * share link.
     */
    private int crowdfundingid;
    /**
     * Dereferenced in initView and in the click handlers with no null check, so the caller must
     * always pass this extra.
     */
    private HorseInfo horseInfo;
    private LoadingViewLayout loadingView;
    @BindView(R.id.layout_score)
    LinearLayout layout_score;
    private ShareUtils shareUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horse_detail_pre);
        ButterKnife.bind(this);
        setTitle(R.string.rg);

        // The bottom bar is measured before layout so its height is known. The quick-return
        // listener can then slide the footer down by exactly that height and hide it fully while
        // scrolling.
        ViewUtil.measure(ll_bottom);
        int height = ll_bottom.getMeasuredHeight();
        QuickReturnScrollViewOnScrollChangedListener listener = new QuickReturnScrollViewOnScrollChangedListener.Builder(QuickReturnViewType.FOOTER).footer(ll_bottom).minFooterTranslation(height).build();
        sv.setOnScrollChangedListener(listener);
        sv.setOverScrollEnabled(false);

        crowdfundingid = getIntent().getIntExtra("crowdfundingid", 0);
        horseInfo = getIntent().getParcelableExtra("horseInfo");

        // The overlay covers fl_all. Its error button shows the spinner again and retries the same
        // request.
        loadingView = new LoadingViewLayout(this, fl_all);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getData();
            }
        });

        gvAdapter = new GvAdapter();
        gv_person.setAdapter(gvAdapter);
        gv_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns 0, so the tapped owner is read straight from the adapter list to
                // get its coachid and userid.
                MyUtils.jumpToFriedDetailOrCoachDetail(HorseDetailPreActivity.this,
                        gvAdapter.list.get(position).coachid, gvAdapter.list.get(position).userid);
            }
        });

        // Loaded before the request is sent so the labels exist when the response reaches
        // initHorseVote.
        horseVoteName = getResources().getStringArray(R.array.horse_vote_detail);
        loadingView.showLoading();
        getData();

        // toolbar is not declared here, so it comes from the base class.
        initMenu();
    }

    private void initMenu() {
        toolbar.inflateMenu(R.menu.menu_share);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A tap before a successful load with offer data is consumed and does nothing. The
                // shared link is share_horse_pre_url with the offer id appended.
                if(detailInfo!=null&&detailInfo.crowdfunding!=null){
                    shareUtils = new ShareUtils(HorseDetailPreActivity.this);
                    shareUtils.showShareDialog(getString(R.string.share_horse_title1),
                            getString(R.string.share_horse_content1), null,null, KnightConstans.share_horse_pre_url+crowdfundingid, 1);
                }
                return true;
            }
        });
    }

    private void getData() {
        // The request runs on the io scheduler and delivers to the main thread, so onNext may
        // touch views. The subscription is handed to the base class through addSubscription.
        addSubscription(ApiRequest.getCrowdfundingDetail(crowdfundingid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetCrowdfundingDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure leaves the error layout up, and its retry button
                        // calls getData again.
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(GetCrowdfundingDetail getCrowdfundingDetail) {
                        // Only status 1 counts as success. Any other status shows the error layout
                        // and passes status and message on to handleErrorStatus.
                        if (getCrowdfundingDetail.status == 1) {
                            loadingView.showContentView();
                            detailInfo = getCrowdfundingDetail;
                            // The rule text is set even when crowdfunding is null; initView then
                            // returns early and the carousel is skipped.
                            tv_master_right.setText(getCrowdfundingDetail.crowdfunding_rule);
                            initView();
                            if (detailInfo.crowdfunding != null) {
                                initViewpager(detailInfo.crowdfunding.horsephoto);
                            }
                        } else {
                            loadingView.showError();
                            handleErrorStatus(getCrowdfundingDetail.status, getCrowdfundingDetail.message, false);
                        }
                    }
                })
        );
    }

    private void initView() {
        if (detailInfo.crowdfunding == null) {
            return;
        }
        // Both timestamps have the "T" replaced by a space to fit dateFormatYMDHMS, and the
        // millisecond difference is divided by 1000. For example, a gap of 90000 ms gives 90
        // seconds. The count is measured from the server's time field, not the device clock.
        leftTime = DateUtil.get2DataLongTime(detailInfo.crowdfunding.finish_time.replace("T", " ")
                , detailInfo.time.replace("T", " "), DateUtil.dateFormatYMDHMS) / 1000;
        // Any pending tick is removed first, so a reload after onActivityResult restarts one
        // countdown rather than running two that would each subtract a second.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);

        tv_descr.setText(horseInfo.horsename + " " + horseInfo.varieties + " " + horseInfo.habit);
        tv_money.setText(getString(R.string.money_zc_shanpao, MyUtils.subZeroAndDot(detailInfo.crowdfunding.per_price), MyUtils.subZeroAndDot(detailInfo.crowdfunding.deposit)));
        // Remaining shares are split_count minus order_count; for example, 10 shares with 4
        // ordered prints 10 and 6.
        tv_left.setText(getString(R.string.left_zc_shanpao, detailInfo.crowdfunding.split_count, detailInfo.crowdfunding.split_count - detailInfo.crowdfunding.order_count));
        tv_mapai1.setText(getString(R.string.mp) + detailInfo.crowdfunding.horse_brand_a);
        tv_feed_money.setText(getString(R.string.feed_money, detailInfo.crowdfunding.per_month_price + ""));

        // The coach name is shown only when coachInfo is present, but the click handler checks
        // horseInfo.coachid instead and opens nothing when it is 0 or less.
        if (detailInfo.coachInfo != null) {
            tv_feed_coach.setText(getString(R.string.feed_coach, detailInfo.coachInfo.nickname));
        }
        ll_feed_coach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (horseInfo.coachid > 0) {
                    Intent intent = new Intent(HorseDetailPreActivity.this, CoachDetailActivity.class);
                    intent.putExtra("id", horseInfo.coachid);
                    startActivity(intent);
                }
            }
        });
        btn_reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //预约
                Intent intent = new Intent(HorseDetailPreActivity.this, MasterReserveActivity.class);
                intent.putExtra("horseId", horseInfo.id);
                intent.putExtra("crowdfundingid", crowdfundingid);
                intent.putExtra("seatuserid", crowdfundingid);
                intent.putExtra("canReserve", false);
                startActivity(intent);
            }
        });

        tv_see_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HorseDetailPreActivity.this, WebViewActivity.class);
                intent.putExtra("page", 7);
                intent.putExtra("url", KnightConstans.shareurl + KnightConstans.pay_notify_url);
                startActivity(intent);
            }
        });

        //人数和头像
        if (detailInfo.crowdfunding.horse_owners != null && detailInfo.crowdfunding.horse_owners.size() > 0) {
            ll_rg_person.setVisibility(View.VISIBLE);
            gvAdapter.addAll(detailInfo.crowdfunding.horse_owners);
        } else {
            ll_rg_person.setVisibility(View.GONE);
        }

        layout_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HorseDetailPreActivity.this, HorseScoreActivity.class);
                intent.putExtra("id", "" + horseInfo.id);
                startActivity(intent);
            }
        });
        tv_rating.setText("" + horseInfo.score);
        // score is a string. It is shown as text and parsed for the stars, so a non-numeric value
        // throws NumberFormatException.
        ratingBar.setRating(Float.parseFloat(horseInfo.score));

        tv_money_md.setText("￥" + detailInfo.crowdfunding.buyout_price + "买断价");
        // The strike-through flag is ORed in so that the paint's other flags stay set.
        tv_money_md_pre.getPaint().setFlags(tv_money_md_pre.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_money_md_pre.setText("买断原价￥" + detailInfo.crowdfunding.totle_price);

        //马实力
        horseVoteValue[0] = detailInfo.crowdfunding.horse.shape;
        horseVoteValue[1] = detailInfo.crowdfunding.horse.iq;
        horseVoteValue[2] = detailInfo.crowdfunding.horse.control;
        horseVoteValue[3] = detailInfo.crowdfunding.horse.temperament;
        horseVoteValue[4] = detailInfo.crowdfunding.horse.reward;

        String sex = "";
        // Only codes 0, 1 and 2 map to a label; any other code leaves sex empty in the formatted
        // text.
        switch (detailInfo.crowdfunding.horse.sex) {
            case 0:
                sex = getString(R.string.horse_female);
                break;
            case 1:
                sex = getString(R.string.horse_male);
                break;
            case 2:
                sex = getString(R.string.horse_middle_male);
                break;
        }
        tv_sex.setText(getString(R.string.horse_sex_num, sex, detailInfo.crowdfunding.horse.horsecode));

        // When habit is empty, tv_introduce keeps whatever text it already had.
        if (!StringUtils.isEmpty(detailInfo.crowdfunding.horse.habit))
        tv_introduce.setText(detailInfo.crowdfunding.horse.habit);

        initHorseVote();

        //如果已经报名了
        if (detailInfo.order != null) {
            fl_md.setVisibility(View.GONE);
            ll_pay_all.setVisibility(View.GONE);
            line_bottom.setVisibility(View.GONE);
            btn_become.setBackgroundResource(R.color.blue_index);
            btn_become.setText(getString(R.string.pay1));
            btn_become.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HorseDetailPreActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderid", detailInfo.order.id);
                    startActivityForResult(intent, 1);
                }
            });
        } else {
            //如果没有报名马是否剩余为零
            if((detailInfo.crowdfunding.split_count-detailInfo.crowdfunding.order_count)==0){
                fl_md.setVisibility(View.GONE);
                ll_pay_all.setVisibility(View.GONE);
                line_bottom.setVisibility(View.GONE);
                btn_become.setText(R.string.has_sale_finish);
                btn_become.setBackgroundResource(R.color.gray_little);
                btn_become.setOnClickListener(null);
            }else {
                btn_become.setText(getString(R.string.rg_buy_one));
                btn_become.setBackgroundResource(R.color.blue_index);
                btn_become.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //认购
                        Intent intent = new Intent(HorseDetailPreActivity.this, BecomeHostActivity.class);
                        intent.putExtra("data", detailInfo.crowdfunding);
                        startActivityForResult(intent, 1);
                    }
                });
                // The buyout panel passes count equal to split_count, so the next screen receives
                // every share at once. Both this panel and the buy-one button use request code 1,
                // which reloads the data on return.
                if (detailInfo.crowdfunding.order_count == 0) {
                    //如果没有人对马进行过认购
                    fl_md.setVisibility(View.VISIBLE);
                    ll_pay_all.setVisibility(View.VISIBLE);
                    line_bottom.setVisibility(View.VISIBLE);
                    fl_md.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HorseDetailPreActivity.this, BecomeHostActivity.class);
                            intent.putExtra("data", detailInfo.crowdfunding);
                            intent.putExtra("count", detailInfo.crowdfunding.split_count);
                            startActivityForResult(intent, 1);
                        }
                    });
                } else {
                    //有人进行认购之后不显示
                    fl_md.setVisibility(View.GONE);
                    ll_pay_all.setVisibility(View.GONE);
                    line_bottom.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Each row shows its label and raw value, and the bar takes the same value as progress, so the
     * bar's max in the layout sets the scale.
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
     * Does nothing for a null or empty list. Each path is prefixed with picUrl into the reused
     * picUrls list. A new adapter is created on every load, auto-scrolls every 2000 ms, and the
     * dot indicator is attached only when there are two or more items.
     */
    private void initViewpager(List<String> horsephoto) {
        if (horsephoto == null || horsephoto.size() == 0) return;
        picUrls.clear();
        for(String url :horsephoto){
            picUrls.add(KnightConstans.picUrl+url);
        }
        PicturePlayAdapter adapter = new PicturePlayAdapter(this, picUrls);
        picturePlayer.setAdapter(adapter);
        if (picUrls.size() > 1) {
            indicator.setViewPager(picturePlayer);
        }
        adapter.notifyDataSetChanged();
        picturePlayer.setInterval(2000);
        picturePlayer.startAutoScroll();
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = picUrls.get(position);
                // Only entries ending in mp4 react to a tap, opening the video screen with the
                // full URL. Picture taps are ignored.
                if (url.endsWith("mp4")) {
                    Intent intent = new Intent(HorseDetailPreActivity.this, VedioActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shared by initViewpager and its click listener, so a reload's clear and refill also changes
     * what the listener reads.
     */
    private List<String> picUrls = new ArrayList<>();

    @Override
    protected void onPause() {
        super.onPause();
        // Auto-scroll stops while the screen is hidden and restarts in onResume.
        picturePlayer.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        picturePlayer.startAutoScroll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing reloads unless the result is RESULT_OK and carries an Intent. Case 1 falls
        // through into case 2, so both request codes call getData.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    //重新获取数据
                case 2:
                    getData();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null){
            // Drops any pending countdown tick so that the handler does not update views after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Backs the owner avatar grid. addAll clears the list and copies the new owners, so calling it
     * repeatedly does not pile up entries. getItem and getItemId return 0, so callers index the
     * list directly.
     */
    private class GvAdapter extends BaseAdapter {
        List<LoginBean.UserInfo> list = new ArrayList<>();

        public void addAll(List<LoginBean.UserInfo> orders) {
            list.clear();
            list.addAll(orders);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder = null;
            // Each new cell is inflated once and tagged with its holder. Recycled cells reuse that
            // tag instead of looking up views again.
            if (convertView == null) {
                convertView = LayoutInflater.from(HorseDetailPreActivity.this).inflate(R.layout.item_head, null);
                holder = new ViewHolder2(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }

            LoginBean.UserInfo userInfo = list.get(position);
            //隐藏主认和代认的标识
            holder.iv_owner.setVisibility(View.GONE);
            //设置头像
            GlideImageLoader.loadHeadDefault(HorseDetailPreActivity.this, MyUtils.getThumbUrl(userInfo.headurl), holder.iv_head);
            return convertView;
        }
    }

    /**
     * ButterKnife.bind fills iv_head and iv_owner from the inflated item_head cell.
     */
    class ViewHolder2 {
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.iv_owner)
        ImageView iv_owner;

        ViewHolder2(View v) {
            ButterKnife.bind(this, v);
        }
    }
}

/*
 * Shows the detail screen for one seat and its horse, and starts the order check that leads to
 * payment. onCreate reads the seat id, horse info and picture URLs from the intent, and init wires
 * the footer, loading view, grid and rule link. getData then fetches the seat detail off the main
 * thread. A response with status 1 is stored in detailInfo, and initView fills the prices,
 * remaining count, horse stats, carousel and payer avatars from it. The buy button calls
 * checkOrder, which needs both detailInfo and horseInfo set; on success it opens the payment
 * screen for a result.
 */
package com.alpha.knight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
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
import com.alpha.knight.bean.horse.HorseInfo;
import com.alpha.knight.bean.pay_order.OrderCheckBean;
import com.alpha.knight.bean.rengou.GetSeatDetail;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ViewUtil;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyGridView;
import com.alpha.knight.view.MyNotifyingScrollView;
import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;
import com.etiennelawlor.quickreturn.library.listeners.QuickReturnScrollViewOnScrollChangedListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class XiWeiBuyActivity extends BaseActivity{
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.viewPlayer)
    AutoScrollViewPager picturePlayer;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.tv_see_rule)
    TextView tv_see_rule;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.gv_person)
    MyGridView gv_person;
    @BindView(R.id.tv_feed_money)
    TextView tv_feed_money;
    @BindView(R.id.tv_feed_coach)
    TextView tv_feed_coach;
    @BindView(R.id.tv_descr)
    TextView tv_descr;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.tv_mapai1)
    TextView tv_mapai1;
    @BindView(R.id.btn_become)
    AutoButtonView btn_become;
    @BindView(R.id.btn_reserve)
    AutoButtonView btn_reserve;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.sv)
    MyNotifyingScrollView sv;
    /**
     * 加载页面
     */
    private LoadingViewLayout loadingView;

    @BindView(R.id.fl_all)
    FrameLayout fl_all;

    @BindView(R.id.tv_money1)
    TextView tv_money1;

    @BindView(R.id.tv_money)
    TextView tv_money;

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

    @BindView(R.id.ll_feed_coach)
    LinearLayout ll_feed_coach;

    /**
     * Five stat scores in fixed order: shape, iq, control, temperament, reward. Index i pairs with
     * the i-th name of the horse_vote_detail array and with bar i+1.
     */
    private int[] horseVoteValue = new int[5];
    private String[] horseVoteName;
    private GvAdapter gvAdapter;

    private HorseInfo horseInfo;
    /**
     * Set only after a response with status 1. initView reads it, and checkOrder returns early
     * while it is null.
     */
    private GetSeatDetail detailInfo;

    /**
     * Seat id from the "id" extra, or 0 when the extra is absent. It is sent to getSeatDetail and
     * forwarded as "seatuserid" to the reserve screen.
     */
    private int id;
    /**
     * onCreate replaces this list with the "pics" extra, which is null when that extra is absent.
     * initViewpager handles both null and empty.
     */
    private List<String> picUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_xiwei_detail);
        // Binding must come after setContentView so the annotated views exist in the hierarchy;
        // init uses them right after.
        ButterKnife.bind(this);
        setTitle(R.string.ry_buy);
        id = getIntent().getIntExtra("id",0);
        horseInfo = getIntent().getParcelableExtra("horseInfo");
        picUrls = getIntent().getStringArrayListExtra("pics");
        init();
    }

    /**
     * 初始化界面及数据
     */
    private void init() {
        // The footer is measured before layout so its height is known here. The quick-return
        // listener takes that height as the minimum footer translation, which lets the bottom bar
        // slide by its full height as the scroll view moves.
        ViewUtil.measure(ll_bottom);
        final int height = ll_bottom.getMeasuredHeight();
        final QuickReturnScrollViewOnScrollChangedListener quickReturnScrollViewOnScrollChangedListener = new QuickReturnScrollViewOnScrollChangedListener.Builder(QuickReturnViewType.FOOTER)
                .footer(ll_bottom)
                .minFooterTranslation(height)
                .build();
        sv.setOnScrollChangedListener(quickReturnScrollViewOnScrollChangedListener);
        sv.setOverScrollEnabled(false);
        // Wraps fl_all so the screen can switch between loading, error and content states. The
        // error button retries by showing the spinner again and refetching.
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
                // The detail screen opens only when isLoginAndJumpTologin returns true. The
                // position indexes gvAdapter.list directly, which matches the grid because
                // getCount returns that list's size.
                if(MyApplication.getInstance().isLoginAndJumpTologin(XiWeiBuyActivity.this))
                    MyUtils.jumpToFriedDetailOrCoachDetail(XiWeiBuyActivity.this,gvAdapter.list.get(position).coachid,gvAdapter.list.get(position).userid);
            }
        });

        tv_see_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent web = new Intent(XiWeiBuyActivity.this,WebViewActivity.class);
                web.putExtra("page",1);
                web.putExtra("url",KnightConstans.shareurl+KnightConstans.pay_notify_url);
                startActivity(web);
            }
        });



        // The first fetch starts only after every listener is wired, so a failure can already be
        // retried from the error button.
        loadingView.showLoading();
        getData();
    }

    /**
     * Requests the seat detail for id on an IO thread and handles the result on the main thread;
     * addSubscription registers the subscription. A thrown error, or any status other than 1,
     * leaves the error view showing with its retry button.
     */
    private void getData() {
        addSubscription(ApiRequest.getSeatDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetSeatDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.showError();
                        handleError(e, false);
                    }

                    @Override
                    public void onNext(GetSeatDetail result) {
                        // Only status 1 counts as success. detailInfo is stored before initView
                        // because initView reads it.
                        if (result.status == 1) {
                            loadingView.showContentView();
                            detailInfo = result;
                            initView();
                        } else {
                            loadingView.showError();
                            handleErrorStatus(result.status, result.message, false);
                        }
                    }
                }));
    }

    /**
     * Fills the page from detailInfo and horseInfo, skipping the seat part when seat is null and
     * the horse part when horseInfo is null. detailInfo itself is not checked, because only the
     * success path calls this.
     */
    private void initView() {
        if (detailInfo.seat != null) {
            tv_money1.setText(getString(R.string.money_zc_shanpao,""+detailInfo.seat.price,""+detailInfo.seat.deposit));
            // Remaining seats are count minus buyedcount. For example, count 10 and buyedcount 7
            // show 10 in total and 3 left.
            tv_left.setText(getString(R.string.left_zc_shanpao,detailInfo.seat.count,detailInfo.seat.count-detailInfo.seat.buyedcount));
            tv_money.setText(getString(R.string.money_zc_shanpao1,""+detailInfo.seat.deposit));
            tv_rule.setText(detailInfo.seat_rule);
            tv_right.setText(detailInfo.seat.owner_rights);
            tv_mapai1.setText(getString(R.string.mp)+detailInfo.seat.horse_brand_a);
            // When nothing is left, the buy button is greyed and its listener removed, so
            // checkOrder cannot run. Otherwise the button turns blue and starts checkOrder.
            if (detailInfo.seat.count-detailInfo.seat.buyedcount == 0) {
                btn_become.setText(R.string.has_sale_finish);
                btn_become.setBackgroundResource(R.color.gray_little);
                btn_become.setOnClickListener(null);
            } else {
                btn_become.setText(getString(R.string.buy_xiwei));
                btn_become.setBackgroundResource(R.color.blue_index);
                btn_become.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkOrder();
                    }
                });
            }
            // The carousel is set up only when seat data exists, even though it shows picUrls from
            // the intent.
            initViewpager();
        }
        if (horseInfo != null) {
            tv_feed_money.setText(getString(R.string.feed_money, ""+horseInfo.feedamount));
            tv_feed_coach.setText(getString(R.string.feed_coach,horseInfo.coachname));
            ll_feed_coach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A coach id of 0 or below opens nothing.
                    if(horseInfo.coachid > 0){
                        Intent intent = new Intent(XiWeiBuyActivity.this, CoachDetailActivity.class);
                        intent.putExtra("id", horseInfo.coachid);
                        startActivity(intent);
                    }
                }
            });
            tv_descr.setText(horseInfo.horsename +" "+ getString(R.string.coach_score2, horseInfo.score));
            btn_reserve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(XiWeiBuyActivity.this, MasterReserveActivity.class);
                    intent.putExtra("horseId",horseInfo.id);
                    // The seat id goes along as "seatuserid", together with type 25 and canReserve
                    // false.
                    intent.putExtra("seatuserid",id);
                    intent.putExtra("type",25);
                    intent.putExtra("canReserve",false);
                    startActivity(intent);
                }
            });
            // Scores are copied in the order that initHorseVote pairs with names and bars.
            horseVoteValue[0] = horseInfo.shape;
            horseVoteValue[1] = horseInfo.iq;
            horseVoteValue[2] = horseInfo.control;
            horseVoteValue[3] = horseInfo.temperament;
            horseVoteValue[4] = horseInfo.reward;
            String sex = "";
            // Codes 0, 1 and 2 pick the horse_female, horse_male and horse_middle_male strings.
            // Any other code leaves the sex label empty in the formatted text.
            switch (horseInfo.sex) {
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
            tv_sex.setText(getString(R.string.horse_sex_num, sex, horseInfo.horsecode));
            // When habit is empty, the introduction keeps whatever text the layout gives it.
            if (!StringUtils.isEmpty(horseInfo.habit)) {
                tv_introduce.setText(horseInfo.habit);
            }
            initHorseVote();
        }
        // addAll replaces the whole list, so a refetch after retry does not duplicate avatars. A
        // null or empty payer list leaves the grid as it was.
        if (detailInfo.payedUsers != null && detailInfo.payedUsers.size() > 0) {
            gvAdapter.addAll(detailInfo.payedUsers);
        }
    }

    /**
     * The horse_vote_detail array must hold at least five names. Each row shows the name, a space
     * and the score, and sets the matching bar to that raw score. For example, a score of 80 sets
     * the bar's progress to 80.
     */
    private void initHorseVote() {
        horseVoteName = getResources().getStringArray(R.array.horse_vote_detail);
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

    private void initViewpager() {
        // With no pictures, no adapter, indicator or auto-scroll is set up.
        if (picUrls == null || picUrls.size() == 0) {
            return;
        }
        PicturePlayAdapter adapter_player = new PicturePlayAdapter(this, picUrls);
        picturePlayer.setAdapter(adapter_player);
        // The dot indicator is attached only when there is more than one picture.
        if (picUrls.size() > 1) {
            indicator.setViewPager(picturePlayer);
        }
        adapter_player.notifyDataSetChanged();
        picturePlayer.setInterval(2000);
        picturePlayer.startAutoScroll();
        adapter_player.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = picUrls.get(position);
                // Only URLs ending in "mp4" open the video screen; taps on other entries do
                // nothing.
                if(url.endsWith("mp4")){
                    Intent intent1 = new Intent(XiWeiBuyActivity.this, VedioActivity.class);
                    intent1.putExtra("url", url);
                    startActivity(intent1);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so the carousel scrolls only while the screen is in the
        // foreground.
        picturePlayer.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        picturePlayer.startAutoScroll();
    }

    /**
     * Asks the server to validate a seat order before payment. The params are raceid as a string,
     * orderType "9", and orderInfo as the Gson JSON of the seat and horse ids, for example
     * {"seatid":3,"horseid":7}. The LinkedHashMap keeps the keys in insertion order.
     */
    private void checkOrder() {
        // Both objects supply ids below, so nothing is sent until the detail has loaded and a
        // horse was passed in.
        if (horseInfo == null || detailInfo == null) {
            return;
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("raceid", horseInfo.raceid + "");
        params.put("orderType", "9");
        OrderJson json = new OrderJson();
        json.seatid = detailInfo.seat.id;
        json.horseid = horseInfo.id;
        params.put("orderInfo", new Gson().toJson(json));
        addSubscription(ApiRequest.checkBeforeCreateOrderOwn(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderCheckBean>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is removed on completion here and on error below, so it is
                        // dismissed either way.
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        removeProgressDialog();
                    }

                    @Override
                    public void onNext(OrderCheckBean result) {
                        // On status 1 the payment screen gets the server guid, the deposit as both
                        // money and real_amount, the full price as xwMoney and the returned
                        // coupons. Request code 1 links its result to onActivityResult. A non-null
                        // failure goes to handleErrorStatus, and a null result does nothing.
                        if (result != null && result.status == 1) {
                            Intent intent = new Intent(XiWeiBuyActivity.this, PayCheckActivity.class);
                            intent.putExtra("guid", result.guid);
                            intent.putExtra("money", detailInfo.seat.deposit);
                            intent.putExtra("real_amount", detailInfo.seat.deposit);
                            intent.putExtra("xwMoney", detailInfo.seat.price);
                            intent.putExtra("page",1);
                            intent.putParcelableArrayListExtra("coupons", result.coupons);
                            startActivityForResult(intent, 1);
                        } else if (result != null) {
                            handleErrorStatus(result.status, result.message);
                        }
                    }
                }));
    }

    /**
     * Gson serializes this into the orderInfo parameter, and the field names become the JSON keys.
     */
    public class OrderJson {
        public int seatid;
        public int horseid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is looked at only when it is RESULT_OK and carries a non-null intent.
        if (resultCode == Activity.RESULT_OK && null != data) {
            switch (requestCode) {
                case 1:
                    data.getBooleanExtra("pay", false);
                    break;
            }
        }
    }

    /**
     * Holds the two avatar views of one grid cell. It is stored as the cell view's tag so recycled
     * cells skip the view lookups.
     */
    class ViewHolder2 {
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.iv_owner)
        ImageView iv_owner;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class GvAdapter extends BaseAdapter {
        /**
         * Backing list for the grid. It is package-visible because the item click listener reads
         * coachid and userid from it by position.
         */
        List<LoginBean.UserInfo> list = new ArrayList<>();

        public void addAll(List<LoginBean.UserInfo> users) {
            list.clear();
            list.addAll(users);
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
            ViewHolder2 vh2 = null;
            // A new cell is inflated and tagged only when no recycled view is offered; otherwise
            // the holder stored in its tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head, null);
                vh2 = new ViewHolder2(convertView);
                convertView.setTag(vh2);
            } else {
                vh2 = (ViewHolder2) convertView.getTag();
            }
            LoginBean.UserInfo user = list.get(position);
            // The owner badge is hidden in every cell, and the avatar loads from the thumbnail URL
            // built from headurl.
            vh2.iv_owner.setVisibility(View.GONE);
            GlideImageLoader.loadHeadDefault(XiWeiBuyActivity.this, MyUtils.getThumbUrl(user.headurl), vh2.iv_head);
            return convertView;
        }
    }
}

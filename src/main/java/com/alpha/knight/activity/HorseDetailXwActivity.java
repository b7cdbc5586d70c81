/*
 * Shows the detail page of one horse held through a seat record: onCreate reads horseId and
 * seatuserid from the launching intent and fetches the detail for seatuserid. The request runs off
 * the main thread, and the result arrives on it. Each successful fetch stores the response in
 * detailInfo and calls initView, which fills texts, vote bars, the owner grid and click listeners
 * that read detailInfo when tapped. The photo pager is rebuilt only by non-refresh fetches: the
 * first load and the error retry. Refresh fetches come from a local broadcast with the
 * order-update type and from OK results of the change-horse and feed-charge screens.
 */
package com.alpha.knight.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.alpha.knight.bean.horse.GetMyHorseDetail;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyGridView;
import com.alpha.knight.view.MyNotifyingScrollView;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description :融养马
 */
public class HorseDetailXwActivity extends BaseActivity {


    @BindView(R.id.viewPlayer)
    AutoScrollViewPager picturePlayer;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.sv)
    MyNotifyingScrollView sv;
    @BindView(R.id.gv_person)
    MyGridView gv_person;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;


    @BindView(R.id.tv_descr)
    TextView tv_descr;
    @BindView(R.id.ll_feed_coach)
    LinearLayout ll_feed_coach;
    @BindView(R.id.tv_feed_coach)
    TextView tv_feed_coach;
    @BindView(R.id.btn_pj_coach)
    AutoButtonView btn_pj_coach;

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

    /**
     * Five scores copied from the horse in initView, in the order shape, iq, control, temperament,
     * reward; index i pairs with horseVoteName[i] and progress bar i+1.
     */
    private int[] horseVoteValue = new int[5];
    /**
     * Loaded from a string array resource in onCreate; initHorseVote reads indices 0 to 4, so the
     * array needs at least five entries.
     */
    private String[] horseVoteName;

    @BindView(R.id.ll_pay_feed)
    LinearLayout ll_pay_feed;
    @BindView(R.id.btn_pay_feed)
    AutoButtonView btn_pay_feed;

    @BindView(R.id.btn_reserve)
    AutoButtonView btn_reserve;
    @BindView(R.id.tv_cost)
    TextView tv_cost;
    @BindView(R.id.tv_mapai1)
    TextView tv_mapai1;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.ll_change_horse)
    LinearLayout ll_change_horse;
    @BindView(R.id.tv_master_right)
    TextView tv_master_right;

    private GvAdapter adapter;

    /**
     * Latest successful response, null until the first fetch succeeds; listeners read it at click
     * time, so after a refresh they use the newest data.
     */
    private GetMyHorseDetail detailInfo;
    /**
     * 0 when the launching intent lacks the extra; it is only forwarded to other screens, while
     * the fetch itself uses seatuserid.
     */
    private int horseId;
    private int seatuserid;

    private LoadingViewLayout loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horse_detail_xw);
        // Must follow setContentView because binding looks the ids up in the inflated layout;
        // loadingView and the adapter below need sv and gv_person already set.
        ButterKnife.bind(this);
        horseId = getIntent().getIntExtra("horseId", 0);
        seatuserid = getIntent().getIntExtra("seatuserid", 0);

        // Wraps the scroll view so the loading, error and content states swap over it.
        loadingView = new LoadingViewLayout(this, sv);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                // Retry passes false, so a successful retry also rebuilds the photo pager.
                getData(false);
            }
        });
        horseVoteName = getResources().getStringArray(R.array.horse_vote_detail);
        // 注册广播接收者，用于接收页面更新
        IntentFilter homePageFilter = new IntentFilter();
        homePageFilter.addAction(KnightConstans.ACTION_NOTIFY_MAIN_UPDATE);
        // Registered here and unregistered in onDestroy, so broadcasts are received for the whole
        // life of the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, homePageFilter);

        adapter = new GvAdapter();
        gv_person.setAdapter(adapter);
        // The loading state stays until onNext or onError replaces it with content or error.
        loadingView.showLoading();
        getData(false);


    }

    /**
     * isRefresh是否刷新时调用
     */
    private void getData(final boolean isRefresh) {

        // subscribeOn moves the request to the io scheduler and observeOn brings the callbacks
        // back to the main thread, so onNext and onError may touch views directly.
        addSubscription(ApiRequest.getSeatAfterDetail(seatuserid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetMyHorseDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        loadingView.showError();
                        handleError(throwable, false);
                    }

                    @Override
                    public void onNext(GetMyHorseDetail getMyHorseDetail) {
                        // Only status 1 counts as success; any other status shows the error state
                        // and passes status and message to handleErrorStatus with the same false
                        // flag used for thrown errors.
                        if (getMyHorseDetail.status == 1) {
                            loadingView.showContentView();
                            detailInfo = getMyHorseDetail;
                            initView();
                            // A refresh keeps the pictures already in the pager; only a
                            // non-refresh fetch rebuilds it from horsephoto.
                            if (!isRefresh) {
                                initViewpager(detailInfo.horsephoto);
                            }
                        } else {
                            loadingView.showError();
                            handleErrorStatus(getMyHorseDetail.status, getMyHorseDetail.message, false);
                        }
                    }
                }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void finish() {
        // Returns the launching intent itself, so it also carries the update and pay extras copied
        // in onActivityResult; the caller always gets RESULT_OK with isRY set to true.
        Intent intent = getIntent();
        intent.putExtra("isRY", true);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    private void initView() {
        // No view changes until a successful response has been stored.
        if (detailInfo == null) return;


        setTitle(detailInfo.horse.horsename);

        if (detailInfo.seatuser != null) {

            // Only the sign of this day count picks the wording: 0 or more uses mp_refresh_time in
            // the normal colour, a negative value uses mp_refresh_time1 in red. Both get the
            // absolute value, so 3 and -3 both print 3.
            int whole_refresh_subtract_days = DateUtil.get2DateDegree(detailInfo.seatuser.next_brand_resettime, detailInfo.time);

            int brand_useable = detailInfo.horseBrands.usable;

            // The label text and the usable count are joined directly, with no separator added.
            tv_mapai1.setText(getString(R.string.mp) + brand_useable);

            if (0 <= whole_refresh_subtract_days) {
                tv_cost.setText(getString(R.string.mp_refresh_time, Math.abs(whole_refresh_subtract_days)));
                tv_cost.setTextColor(ContextCompat.getColor(HorseDetailXwActivity.this, R.color.tv_normal));
            } else {
                tv_cost.setText(getString(R.string.mp_refresh_time1, Math.abs(whole_refresh_subtract_days)));
                tv_cost.setTextColor(ContextCompat.getColor(HorseDetailXwActivity.this, R.color.red));
            }

            //可使用，且在合作周期内，才能够使用可预约
            if (0 <= whole_refresh_subtract_days && brand_useable > 0 && detailInfo.horse.status < 100) {
                // Reserving is enabled only when all three hold: the day count is not negative, at
                // least one brand is usable, and the horse status is below 100. For example, days
                // 0, usable 1 and status 99 enable it, while status 100 greys it out.
                btn_reserve.setBackgroundResource(R.color.blue_index);
                btn_reserve.setEnabled(true);
                btn_reserve.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HorseDetailXwActivity.this, MasterReserveActivity.class);
                        intent.putExtra("horseId", horseId);
                        intent.putExtra("seatuserid", seatuserid);
                        intent.putExtra("type", 25);//融养马预约教练
                        startActivity(intent);
                    }
                });
            } else {
                btn_reserve.setBackgroundResource(R.color.gray);
                // This branch attaches no listener, and one set by an earlier initView stays on
                // the button; disabling the button is what stops taps after a refresh turns
                // reserving off.
                btn_reserve.setEnabled(false);
            }


            // Both timestamps get their T separator replaced by a space before the day offset is
            // taken; the description texts show only the part of validatetime before the first T.
            int lastDay = DateUtil.getOffectDay(detailInfo.seatuser.validatetime.replace("T", " "), detailInfo.time.replace("T", " "));
            // The taste branch hides the feed-payment and change-horse rows with their separator
            // lines, and the other branch shows them again, so a refresh that changes the type
            // restores the right rows.
            if (detailInfo.seatuser.taste) {
                // A positive lastDay picks the format that also prints the remaining day count;
                // zero or less prints only the date.
                if (lastDay > 0) {
                    tv_descr.setText(
                            getString(R.string.ry_last_day_ty2, detailInfo.seatuser.validatetime.split("[T]")[0], lastDay));
                } else {
                    tv_descr.setText(
                            getString(R.string.ry_last_day_ty, detailInfo.seatuser.validatetime.split("[T]")[0]));
                }
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                ll_pay_feed.setVisibility(View.GONE);
                ll_change_horse.setVisibility(View.GONE);
            } else {
                if (lastDay > 0) {
                    tv_descr.setText(
                            getString(R.string.ry_last_day2, detailInfo.seatuser.validatetime.split("[T]")[0], lastDay));
                } else {
                    tv_descr.setText(
                            getString(R.string.ry_last_day, detailInfo.seatuser.validatetime.split("[T]")[0]));
                }
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                ll_pay_feed.setVisibility(View.VISIBLE);
                ll_change_horse.setVisibility(View.VISIBLE);
            }

        }

        // The rights text is set only when not empty; otherwise the view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(detailInfo.seatinfo.owner_rights)) {

            // The regex matches the literal four characters backslash, r, backslash, n in the
            // text, not real line breaks, and replaces each match with a newline.
            tv_master_right.setText(detailInfo.seatinfo.owner_rights.replaceAll("\\\\r\\\\n", "\n"));
        }


        horseVoteValue[0] = detailInfo.horse.shape;
        horseVoteValue[1] = detailInfo.horse.iq;
        horseVoteValue[2] = detailInfo.horse.control;
        horseVoteValue[3] = detailInfo.horse.temperament;
        horseVoteValue[4] = detailInfo.horse.reward;

        String sex = "";
        // Codes 0, 1 and 2 map to labels; any other code leaves sex empty, so only the horse code
        // shows in the formatted text.
        switch (detailInfo.horse.sex) {
            case 0://母
                sex = getString(R.string.horse_female);
                break;
            case 1://公
                sex = getString(R.string.horse_male);
                break;
            case 2://阉
                sex = getString(R.string.horse_middle_male);
                break;
            default:
                break;
        }
        tv_sex.setText(getString(R.string.horse_sex_num, sex, detailInfo.horse.horsecode));

        // An empty habit leaves the introduction view as it was.
        if (!StringUtils.isEmpty(detailInfo.horse.habit)) {
            tv_introduce.setText(detailInfo.horse.habit);
        }

        initHorseVote();

        // When coachInfo is null, no coach or evaluation listener is attached by this call.
        if (detailInfo.coachInfo != null) {
            tv_feed_coach.setText(getString(R.string.feed_coach, detailInfo.coachInfo.nickname));
            ll_feed_coach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Coach detail opens only for a positive id; a tap on zero or a negative id
                    // does nothing.
                    if (detailInfo.coachInfo.id > 0) {

                        Intent intent = new Intent(HorseDetailXwActivity.this, CoachDetailActivity.class);
                        intent.putExtra("id", detailInfo.coachInfo.id);
                        startActivity(intent);
                    }
                }
            });
            //评价教练
            btn_pj_coach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HorseDetailXwActivity.this, OrderEvaluationActivity.class);
                    intent.putExtra("page_where", OrderEvaluationActivity.PAGE_COACH_EVALUATE);
                    intent.putExtra("coach_id", detailInfo.coachInfo.id);
                    intent.putExtra("headurl", detailInfo.coachInfo.headurl);
                    intent.putExtra("coachname", detailInfo.coachInfo.nickname);
                    startActivity(intent);
                }
            });
        }

        // The grid is refilled only when the list has entries; a null or empty list leaves the
        // previous rows in place.
        if (detailInfo.horse_owners != null && detailInfo.horse_owners.size() > 0) {
            adapter.addAll(detailInfo.horse_owners);
            gv_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    //查看资金方信息
                    if (!MyApplication.getInstance().isLoginAndJumpTologin(HorseDetailXwActivity.this)) {
                        return;
                    }
                    // The position indexes adapter.list, which addAll filled in the same order the
                    // grid shows.
                    MyUtils.jumpToFriedDetailOrCoachDetail(HorseDetailXwActivity.this, adapter.list.get(position).coachid, adapter.list.get(position).userid);
                }
            });
        }
        //更换马匹
        ll_change_horse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HorseDetailXwActivity.this, ChangeHorseActivity.class);
                intent.putExtra("horseId", horseId);
                intent.putExtra("id", detailInfo.seatinfo.id);
                intent.putExtra("raceid", detailInfo.seatinfo.raceid);
                intent.putExtra("seatuserid", seatuserid);
                // Request codes 1 and 2 here and below are the ones onActivityResult matches to
                // pick the extra to read.
                startActivityForResult(intent, 1);
            }
        });

        btn_pay_feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HorseDetailXwActivity.this, FeedChargeActivity.class);
                intent.putExtra("seatuserid", seatuserid);
                intent.putExtra("raceid", detailInfo.seatinfo.raceid);
                intent.putExtra("isXw", true);
                startActivityForResult(intent, 2);
            }
        });


        tv_mapai1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(HorseDetailXwActivity.this, HorseBrandMineActivity.class);
                intent.putExtra("horseid", horseId);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results count. The flag from the result is copied onto this activity's
        // own intent so finish hands it back to its caller, and a true flag triggers a refresh
        // fetch.
        if (resultCode == RESULT_OK) {

            if (requestCode == 1) {//切换马匹回调更新界面
                boolean updateData = data.getBooleanExtra("update", false);
                getIntent().putExtra("update", updateData);
                if (updateData) {
                    getData(true);
                }
            } else if (requestCode == 2) {//缴纳预付金回调，更新页面信息
                boolean updateData = data.getBooleanExtra("pay", false);
                getIntent().putExtra("pay", updateData);
                if (updateData) {
                    getData(true);
                }
            }
        }
    }

    /**
     * 初始化马匹投票信息
     */
    private void initHorseVote() {
        // Each label is the name, a space, then the score; for example, name "Speed" with 7 gives
        // "Speed 7". The same score becomes the bar progress, measured against the bar's maximum
        // from the layout.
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
     * Reused across builds and cleared before each one, so repeated builds do not stack photos.
     */
    private List<String> picUrls = new ArrayList<>();

    /**
     * Description :初始化viewPager
     */
    private void initViewpager(List<String> netPhotoUrls) {

        // A null or empty photo list leaves the pager untouched.
        if (netPhotoUrls == null || netPhotoUrls.size() == 0) {
            return;
        }

        picUrls.clear();
        for (String url : netPhotoUrls) {
            picUrls.add(MyUtils.getThumbUrl(url, 3));
        }
        PicturePlayAdapter picFragmentAdapter = new PicturePlayAdapter(this, picUrls);
        picturePlayer.setAdapter(picFragmentAdapter);
        // The dot indicator is attached only when there are two or more pictures.
        if (picUrls.size() > 1) {
            indicator.setViewPager(picturePlayer);
        }
        picFragmentAdapter.notifyDataSetChanged();

        // The interval is in milliseconds, so the pager advances every two seconds.
        picturePlayer.setInterval(2000);
        picturePlayer.startAutoScroll();


    }


    @Override
    protected void onPause() {
        super.onPause();
        // Auto-scroll stops while the activity is not in the foreground; onResume starts it again.
        picturePlayer.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        picturePlayer.startAutoScroll();
    }

    /**
     * The holder is stored in each cell's tag so recycled cells skip the view lookups; its fields
     * are filled by the binding class when it is built.
     */
    class ViewHolder2 {
        @BindView(R.id.iv_owner)
        ImageView iv_owner;
        @BindView(R.id.iv_head)
        ImageView iv_head;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 接收主页更新
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the main-update action whose type extra equals UPDATE_ORDER causes a refresh
            // fetch; other types are ignored.
            if (intent.getAction().equals(KnightConstans.ACTION_NOTIFY_MAIN_UPDATE)) {
                int type = intent.getExtras().getInt("type");
                if (type == MainActivity.UPDATE_ORDER) {
                    getData(true);
                }
            }
        }
    };

    /**
     * Backs the owner grid with a list of users; each cell shows only the user's head image.
     */
    private class GvAdapter extends BaseAdapter {
        List<LoginBean.UserInfo> list = new ArrayList<>();

        /**
         * Clears first, so each call replaces the rows; repeated refreshes do not duplicate
         * owners.
         */
        public void addAll(List<LoginBean.UserInfo> moreList) {
            list.clear();
            list.addAll(moreList);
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
            ViewHolder2 holder2;
            // A cell is inflated only when no recycled view is passed in; a recycled view brings
            // its holder back through the tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(HorseDetailXwActivity.this).inflate(R.layout.item_head, null);
                holder2 = new ViewHolder2(convertView);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }
            final LoginBean.UserInfo horseCode = list.get(position);
            // The owner badge is hidden in every cell, and the head image loads from the thumbnail
            // of the user's headurl.
            holder2.iv_owner.setVisibility(View.GONE);
            GlideImageLoader.loadHeadDefault(HorseDetailXwActivity.this, MyUtils.getThumbUrl(horseCode.headurl), holder2.iv_head);

            return convertView;
        }
    }
}

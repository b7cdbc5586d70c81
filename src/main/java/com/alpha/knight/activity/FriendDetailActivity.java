/*
 * Shows another user's profile page. onCreate binds the views and builds three lists, then init
 * reads the user id from the launching intent and starts two independent requests: one for the
 * profile with its horses and courses, and one for that user's unexpired ride cards. The profile
 * reply sets friendInfo and isAttention, which the click handlers read; several actions (viewing
 * posts, buying a card, reserving a horse, opening pictures) also depend on whether the viewer
 * follows the user. Follow and unfollow replies update counts, button and menu in place without
 * reloading. finish hands the final follow state and user id back to the caller.
 */
package com.alpha.knight.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.adapter.MyCourseAdapter;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.race.RideCardInfo;
import com.alpha.knight.bean.race.RideCardInfoBean;
import com.alpha.knight.bean.user.GetPersonalInfo;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StatusBarUtil;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.DashedLine;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MToolbar;
import com.alpha.knight.view.ScaleImageView;
import com.alpha.knight.view.movingimageview.MovingImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_leave)
    TextView tv_leave;
    @BindView(R.id.tv_qiling)
    TextView tv_qiling;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_qm)
    TextView tvQm;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.btn_add_attention)
    AutoButtonView btn_add_attention;
    @BindView(R.id.tv_dynamic)
    TextView tv_dynamic;
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.tv_myclass)
    TextView tv_myclass;
    @BindView(R.id.tv_myticket)
    TextView tv_myticket;
    @BindView(R.id.tv_myhourse)
    TextView tv_myhourse;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.recyclerView_class)
    RecyclerView recyclerView_class;
    @BindView(R.id.recyclerView_ticket)
    RecyclerView recyclerView_ticket;
    @BindView(R.id.iv_top)
    MovingImageView iv_top;
    @BindView(R.id.iv_top1)
    ImageView iv_top1;
    @BindView(R.id.iv_top2)
    ImageView iv_top2;
    @BindView(R.id.ll_top)
    RelativeLayout ll_top;
    @BindView(R.id.ll_dynamic)
    LinearLayout ll_dynamic;
    @BindView(R.id.ll_fans)
    LinearLayout ll_fans;
    @BindView(R.id.ll_attention)
    LinearLayout ll_attention;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_owner)
    TextView tv_owner;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.toolbar)
    MToolbar toolbar;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    /**
     * Wraps ll_main with loading, error and content states. Its retry button reloads the profile
     * request but not the ride cards.
     */
    private LoadingViewLayout loadingView;
    /**
     * Id of the viewed user, read from the "id" extra in init. It is -1 when the extra is absent
     * and is sent as is in both requests.
     */
    private int userId;
    private TicketAdapter ticketAdapter;
    private MyCourseAdapter courseAdapter;
    private MyHourseAdapter mAdaper;
    /**
     * Profile from the last successful getData reply. It is null until then, which is why onClick
     * and the menu guard on it; the follow request reads its id.
     */
    private LoginBean.UserInfo friendInfo;
    /**
     * Reassigned for each navigation started from onClick.
     */
    private Intent mIntent;
    /**
     * Pixel unit computed once in onCreate from MyUtils.dip2px(this, 6.0F). Horse rows give the
     * reserve badge four units left and right and one unit top and bottom.
     */
    private int padding;
    /**
     * Whether the viewer follows this user. It starts false, is set from each profile reply and is
     * flipped by successful follow requests. It gates posts, ride-card buying, horse reservation
     * and the picture wall, and finish reports it.
     */
    private boolean isAttention = false;
    /**
     * Set by addBlackList as soon as the unfollow request is sent, before its reply arrives.
     */
    boolean isBlackFriend = false;
    public static final int ACTIVITYRESULT = 900;
    /**
     * View types for horse rows: ITEM_MATCH when an entry's ismatch flag is set, ITEM_NORMAL
     * otherwise.
     */
    private final static int ITEM_MATCH = 1;
    private final static int ITEM_NORMAL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail);
        // Binding must come before the toolbar setup and init, which both use the bound fields.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.setNavigationIcon(R.drawable.icon_back_white);
        // Computed before init starts the requests, because horse rows read padding when they are
        // bound.
        padding = MyUtils.dip2px(this, 6.0F);
        init();
        initMenu();

    }

    /**
     * Builds the toolbar menu with three actions: edit remark, unfollow and blacklist. Editing the
     * remark returns through onActivityResult with request code 3. Unfollow and blacklist ask for
     * confirmation in a dialog before anything is sent.
     */
    private void initMenu() {
        toolbar.inflateMenu(R.menu.menu_friend_detail);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_1:
                        if (friendInfo != null) {
                            Intent intent = new Intent(FriendDetailActivity.this, ChangeBeizhuActivity.class);
                            intent.putExtra("id", userId + "");
                            intent.putExtra("value", friendInfo.remarkname);
                            startActivityForResult(intent, 3);
                        }
                        return true;
                    case R.id.action_2:
                        if (friendInfo != null) {
                            showDialog(getResources().getString(R.string.tip),
                                    getResources().getString(R.string.tip_cancelattention),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            addOrCancel_attention(2);
                                        }
                                    });
                            return true;
                        }
                        break;
                    case R.id.action_4:
                        if (friendInfo != null) {
                            showDialog(getResources().getString(R.string.tip),
                                    getResources().getString(R.string.tip_add_blackList),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            addBlackList();
                                        }
                                    });
                            return true;
                        }
                        break;
                }

                // Reached by unfollow or blacklist before the profile loads, and by any other item
                // id, leaving the item unhandled. Remark editing returns true even without a
                // profile.
                return false;
            }
        });
    }

    /**
     * Sends the same unfollow request (type 2) as the unfollow action, then sets isBlackFriend
     * without waiting for the reply.
     */
    private void addBlackList() {
        addOrCancel_attention(2);
        isBlackFriend = true;
    }

    /**
     * Order matters here. loadingView must exist before the requests start, because their
     * callbacks switch its state. userId must be read before getData and getTicketData put it into
     * their parameters.
     */
    private void init() {
        loadingView = new LoadingViewLayout(this, ll_main);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoading();
                getData();
            }
        });
        // Nested scrolling is turned off on the three lists so they don't run scrolling of their
        // own inside the collapsing page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView_ticket.setNestedScrollingEnabled(false);
        recyclerView_class.setNestedScrollingEnabled(false);
        courseAdapter = new MyCourseAdapter(this, 1);
        recyclerView_class.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_class.setAdapter(courseAdapter);

        mAdaper = new MyHourseAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdaper);

        ticketAdapter = new TicketAdapter();
        recyclerView_ticket.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_ticket.setAdapter(ticketAdapter);


        ll_top.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        btn_add_attention.setOnClickListener(this);
        userId = getIntent().getIntExtra("id", -1);

        ll_dynamic.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        ll_attention.setOnClickListener(this);
        // Both requests start together. The loading view stays until the profile reply, while ride
        // cards fill in whenever their own reply arrives.
        loadingView.showLoading();
        getData();
        getTicketData();
    }

    /**
     * Loads the viewed user's ride cards with notExpired set to 1 and replaces the ticket list
     * with the reply. tv_myticket is shown only when at least one card came back.
     */
    private void getTicketData() {

        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("notExpired", 1);
        addSubscription(ApiRequest.getOtherRideCards(params).subscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RideCardInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
            }

            @Override
            public void onNext(RideCardInfoBean bean) {
                // Any positive status counts as success here, while getData accepts only status 1.
                if (bean.status > 0) {
                    List<RideCardInfo> list = bean.datas;
                    if (list == null || list.size() == 0) {
                        tv_myticket.setVisibility(View.GONE);
                    } else {
                        tv_myticket.setVisibility(View.VISIBLE);
                    }
                    // TicketAdapter.addAll replaces the list and accepts null, so a null datas
                    // clears any cards shown before.
                    ticketAdapter.addAll(bean.datas);
                } else {
                    handleErrorStatus(bean.status, bean.message);
                    // A failed status here also switches the whole page to the error view, and
                    // that view's retry button calls getData alone.
                    loadingView.showError();
                }
            }
        }));
    }

    /**
     * Sends a follow (type 1) or unfollow (type 2) request for friendInfo.id. On status 1 it
     * updates the page locally: fan count, follow button, edit menu, the app-wide attentioncount
     * and the result code. Any type other than 2 is handled as a follow. Callers must have a
     * loaded friendInfo, because its id is read when the request is built.
     */
    private void addOrCancel_attention(final int type) {
        addSubscription(ApiRequest.addAttention(friendInfo.id, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                handleError(e, true);
            }

            @Override
            public void onNext(BaseBean bean) {
                if (bean.status == 1) {
                    if (type == 2) {
                        // The pre-decrement changes friendInfo.fanscount before showing it. For
                        // example, a profile with 10 fans shows 9 after unfollowing, and a later
                        // follow raises it back to 10.
                        tv_fans.setText(--friendInfo.fanscount + "");
                        isAttention = false;
                        // finish later calls setResult(RESULT_OK, ...), which replaces this code,
                        // so the caller learns about the change from the isAttention extra.
                        setResult(2);
                        Snackbar.make(btn_add_attention, bean.message, Snackbar.LENGTH_SHORT).show();
                        // Cancelling lowers the friend's fan count, as adding raises it.
                        MyApplication.getInstance().attentioncount--;
                        btn_add_attention.setVisibility(View.VISIBLE);
                        hiddenEditMenu();
                    } else {
                        isAttention = true;
                        setResult(3);
                        Snackbar.make(btn_add_attention, bean.message, Snackbar.LENGTH_SHORT).show();
                        btn_add_attention.setVisibility(View.GONE);
                        showEditMenu();
                        tv_fans.setText(++friendInfo.fanscount + "");
                        MyApplication.getInstance().attentioncount++;
                    }
                } else {
                    handleErrorStatus(bean.status, bean.message);
                }
            }
        }));
    }

    /**
     * Loads the profile, sending id, longitude and latitude as strings; the last two are read from
     * MyApplication. This runs at start, on retry, and after paid results from request codes 2 and
     * 5.
     */
    private void getData() {
        Map params = new HashMap<>();
        params.put("id", userId + "");
        params.put("longitude", MyApplication.getInstance().longitude + "");
        params.put("latitude", MyApplication.getInstance().latitude + "");
        addSubscription(ApiRequest.getFriendDetail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetPersonalInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingView.showError();
                handleError(e);
            }

            @Override
            public void onNext(GetPersonalInfo info) {
                // Only status 1 is accepted; any other status shows the error view and hands the
                // status to handleErrorStatus.
                if (info.status == 1) {
                    friendInfo = info.data;
                    isAttention = friendInfo.isattention;
                    // The horse list is emptied first because its addAll appends. Afterwards it
                    // holds crowdfunding entries followed by seat entries.
                    mAdaper.clearAll();
                    courseAdapter.clearAll();

                    if (info.saleCourse != null && info.saleCourse.size() > 0) {
                        tv_myclass.setVisibility(View.VISIBLE);
                        courseAdapter.addAll(info.saleCourse);
                    }
                    // MyHourseAdapter.addAll does not check for null, so each list is checked here
                    // before adding.
                    if (info.crowdfundingUsers != null) {
                        mAdaper.addAll(info.crowdfundingUsers);
                    }

                    if (info.seatusers != null) {
                        mAdaper.addAll(info.seatusers);
                    }

                    if ((info.crowdfundingUsers != null && info.crowdfundingUsers.size() > 0)
                            || (info.seatusers != null && info.seatusers.size() > 0)) {
                        tv_myhourse.setVisibility(View.VISIBLE);
                    }

                    // initView runs before showContentView, so the page appears already filled.
                    initView();
                    loadingView.showContentView();
                } else {
                    loadingView.showError();
                    handleErrorStatus(info.status, info.message);
                }
            }
        }));
    }

    private void initView() {
        if (friendInfo != null) {
            GlideImageLoader.loadHeadDefault(getApplicationContext(), MyUtils.getThumbUrl(friendInfo.headurl), iv_head);
            if (TextUtils.isEmpty(friendInfo.personalsign)) {
                tvQm.setText(R.string.tv_friend_nosign);
            } else {
                tvQm.setText(friendInfo.personalsign);
            }
            tv_leave.setText(friendInfo.gradeName);
            tv_dynamic.setText(friendInfo.dynamiccount + "");
            tv_fans.setText(friendInfo.fanscount + "");
            tv_attention.setText(friendInfo.attentioncount + "");
            tv_owner.setVisibility(friendInfo.horse_owner ? View.VISIBLE : View.GONE);
            if (!MyUtils.isEmpty(friendInfo.address)) {
                // StringTokenizer treats "市" as a delimiter, so the first token is the text before
                // its first occurrence. For example, an address "A市B" shows "A" with the distance.
                // An address made only of that character has no token, and nextToken throws.
                StringTokenizer st = new StringTokenizer(friendInfo.address, "市");
                String city = st.nextToken();
                tv_address.setText(String.format(getResources().getString(R.string.dynamic_distence), city, friendInfo.length + ""));
            }
            GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getLevleRes(friendInfo.grade), iv_level);
            iv_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FriendDetailActivity.this, NewLevelDetailActivity.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("username", friendInfo.nickname);
                    startActivity(intent);
                }
            });
            // A remark name wins over the nickname when set. onActivityResult request 3 keeps the
            // two in step after editing.
            if (!TextUtils.isEmpty(friendInfo.remarkname)) {
                tv_name.setText(friendInfo.remarkname);
            } else {
                tv_name.setText(friendInfo.nickname);
            }
            // Sex "1" picks the men icon; any other value, null included, picks the women icon.
            iv_sex.setImageResource("1".equals(friendInfo.sex) ? R.drawable.img_men : R.drawable.img_women);
            // The server birthday has a "T" between date and time, which is replaced by a space
            // before DateUtil reads it. An empty birthday shows age 0.
            int age = !TextUtils.isEmpty(friendInfo.brithday) ? DateUtil.getCurrentAgeByBirthdate(friendInfo.brithday.replace("T", " ")) : 0;
            tv_age.setText(age + getResources().getString(R.string.sui));
            tv_qiling.setText(friendInfo.kage + getResources().getString(R.string.day));
            // For users already followed, the follow button is hidden and the edit menu is shown;
            // otherwise the reverse.
            if (friendInfo.isattention) {
                btn_add_attention.setVisibility(View.GONE);
                showEditMenu();
            } else {
                btn_add_attention.setVisibility(View.VISIBLE);
                hiddenEditMenu();
            }
            // Without a custom cover, the default drawable loads and both overlay images stay
            // visible. With a cover, the overlays become INVISIBLE (keeping their space) and the
            // cover loads from KnightConstans.picUrl plus its path.
            if (TextUtils.isEmpty(friendInfo.iscoverurl)) {
                iv_top1.setVisibility(View.VISIBLE);
                iv_top2.setVisibility(View.VISIBLE);
                iv_top.setVisibility(View.VISIBLE);
                GlideImageLoader.loadImageDefault(getApplicationContext(), R.drawable.bg_horse_cost, iv_top);
            } else {
                iv_top1.setVisibility(View.INVISIBLE);
                iv_top2.setVisibility(View.INVISIBLE);
                iv_top.setVisibility(View.VISIBLE);
                GlideImageLoader.loadImageDefault(getApplicationContext(), KnightConstans.picUrl + friendInfo.iscoverurl, iv_top);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every view handled below needs the profile, so clicks before the first successful
        // getData are ignored.
        if (friendInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_add_attention:
                addOrCancel_attention(1);
                break;
            case R.id.iv_head:
                if (friendInfo == null || TextUtils.isEmpty(friendInfo.headurl)) {
                    return;
                }
                ArrayList<String> list = new ArrayList<>();
                // The avatar opens in PhotoViewActivity as a one-item URL list from
                // getThumbUrl(headurl, 2). It uses a scale-up animation that starts at the
                // avatar's center.
                list.add(MyUtils.getThumbUrl(friendInfo.headurl, 2));
                Intent intent = new Intent(this, PhotoViewActivity.class);
                intent.putExtra("page", 5);
                intent.putStringArrayListExtra("urls", list);
                ActivityCompat.startActivity(this, intent,
                        ActivityOptionsCompat.makeScaleUpAnimation(iv_head, iv_head.getWidth() / 2, iv_head.getHeight() / 2, 0, 0).toBundle());

                break;
            case R.id.ll_dynamic:
                // Posts open only for followed users; otherwise the tap does nothing.
                if (isAttention) {
                    mIntent = new Intent(this, DynamicPersonalActivity.class);
                    mIntent.putExtra("id", userId);
                    startActivity(mIntent);
                }

                break;
            case R.id.ll_fans:
                // Fans and following both open DynamicAttentionActivity with isFrom set. Only the
                // following list also passes type 1.
                mIntent = new Intent(this, DynamicAttentionActivity.class);
                mIntent.putExtra("id", userId);
                mIntent.putExtra("isFrom", true);
                startActivity(mIntent);
                break;
            case R.id.ll_attention:
                mIntent = new Intent(this, DynamicAttentionActivity.class);
                mIntent.putExtra("type", 1);
                mIntent.putExtra("isFrom", true);
                mIntent.putExtra("id", userId);
                startActivity(mIntent);
                break;
            case R.id.ll_top:
                if (friendInfo != null) {
                    //privacysettings -1全部可见 1:关注可见
                    if (!(friendInfo.privacysettings == -1 || (friendInfo.privacysettings == 1 && isAttention))) {
                        ToastUtils.showToast(this, getString(R.string.private_set));
                        return;
                    }
                    // Reuses the intent variable declared in the iv_head case, which is legal
                    // because all cases share one switch-block scope; it is assigned here before
                    // use.
                    intent = new Intent(this, PicturesPersonalActivity.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("page", 5);
                    intent.putExtra("cover", friendInfo.iscoverurl);
                    ActivityCompat.startActivity(this, intent,
                            ActivityOptionsCompat.makeSceneTransitionAnimation(this, iv_top,
                                    getString(R.string.transitionName_image)).toBundle());
                }

                break;
        }
    }

    /**
     * Ride-card list. addAll replaces the contents, and each row's buy button orders the card only
     * when the viewer follows the user.
     */
    public class TicketAdapter extends RecyclerView.Adapter {

        private List<RideCardInfo> list = new ArrayList<>();

        public void clearAll() {
            list.clear();
            notifyDataSetChanged();
        }

        public void addAll(List<RideCardInfo> list) {
            this.list.clear();
            if (list != null && !list.isEmpty()) {
                this.list.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new TicketViewHolder(LayoutInflater.from(FriendDetailActivity.this).inflate(R.layout.item_my_ticket, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            final RideCardInfo info = list.get(i);
            TicketViewHolder holder = (TicketViewHolder) viewHolder;
            // The price is formatted by formatDouble1, trimmed by subZeroAndDot, and inserted into
            // an HTML string resource that Html.fromHtml renders.
            holder.tvMoney.setText(Html.fromHtml(getString(R.string.small_money1, MyUtils.subZeroAndDot(MyUtils.formatDouble1(info.price)))));

            // Any failure while building the date range, such as a null start or end date, hides
            // the time as INVISIBLE so the row keeps its layout.
            try {
                String time = getString(R.string.valid_time, DateUtil.getMD(info.startdate.replace("T", " ")), DateUtil.getMD(info.enddate.replace("T", " ")));
                holder.tvTime.setText(TextUtils.isEmpty(time) ? "" : time);
                // Visibility is set back to VISIBLE on success because a recycled holder may still
                // be INVISIBLE from an earlier row.
                holder.tvTime.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                ((TicketViewHolder) viewHolder).tvTime.setVisibility(View.INVISIBLE);
            }
            // raceIncomePayed chooses between two fee strings, both filled with the same trimmed
            // raceIncome.
            holder.tv_trace_fee.setText(info.raceIncomePayed ? getString(R.string.tv_trace_fee1, MyUtils.subZeroAndDot(info.raceIncome)) : getString(R.string.tv_trace_fee, MyUtils.subZeroAndDot(info.raceIncome)));
            holder.tv_trace_info.setText(info.racename);
            holder.tvTicket.setText(info.title);
            holder.tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAttention) {
                        // Passing false skips the config screen and goes straight to the order
                        // check in buyTicket.
                        buyTicket(info, false);
                    } else {
                        ToastUtils.showToast(FriendDetailActivity.this, getString(R.string.tv_yuyue_tip));
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    public class TicketViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_ticket)
        TextView tvTicket;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_buy)
        TextView tvBuy;
        @BindView(R.id.tv_trace_info)
        TextView tv_trace_info;
        @BindView(R.id.tv_trace_fee)
        TextView tv_trace_fee;
        @BindView(R.id.dashLine)
        DashedLine dashLine;

        public TicketViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields to views inside this row, not the activity.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Horse list that mixes two row kinds chosen by ismatch. addAll appends, so getData clears it
     * before each fill.
     */
    public class MyHourseAdapter extends RecyclerView.Adapter {

        private List<GetPersonalInfo.CrowdfundingUser> list = new ArrayList<>();

        public void clearAll() {
            list.clear();
            notifyDataSetChanged();
        }

        public void addAll(List<GetPersonalInfo.CrowdfundingUser> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }


        @Override
        public int getItemViewType(int position) {
            if (list.get(position).ismatch) {
                return ITEM_MATCH;
            } else {
                return ITEM_NORMAL;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The view type comes from getItemViewType, so MatchViewHolder rows pair with ismatch
            // entries; the instanceof check in onBindViewHolder relies on this.
            if (i == ITEM_MATCH) {
                return new MatchViewHolder(LayoutInflater.from(FriendDetailActivity.this).inflate(R.layout.item_friendsdetail_matchhorse, null));
            } else {
                return new NormalViewHolder(LayoutInflater.from(FriendDetailActivity.this).inflate(R.layout.item_friendsdetail_horse, null));
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            final GetPersonalInfo.CrowdfundingUser data = list.get(i);
            if (viewHolder instanceof MatchViewHolder) {
                final MatchViewHolder holder = (MatchViewHolder) viewHolder;
                holder.tv_horse_name.setText(data.horsename);
                GlideImageLoader.loadImageDefault(FriendDetailActivity.this, MyUtils.getThumbUrl(data.horseheadurl), holder.iv_horse);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(FriendDetailActivity.this, HorseMatchDetailActivity.class);
                        intent.putExtra("id", data.horseid);
                        startActivity(intent);
                    }
                });
            } else {
                final NormalViewHolder holder = (NormalViewHolder) viewHolder;
                // Tapping a normal row requires a follow. Rows with seatid above 0 then stop.
                // Others open MasterReserveActivity with request code 2, and a paid result from it
                // reloads the profile.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAttention) {
                            if (data.seatid > 0) {
                                return;
                            }
                            Intent intent = new Intent(FriendDetailActivity.this, MasterReserveActivity.class);
                            intent.putExtra("horseId", data.horseid);
                            intent.putExtra("crowdfundingid", data.id);
                            intent.putExtra("canReserve", data.running);
                            intent.putExtra("type", 14);
                            startActivityForResult(intent, 2);
                        } else {
                            ToastUtils.showToast(FriendDetailActivity.this, getString(R.string.tv_yuyue_tip));
                        }

                    }
                });
                // The horse image opens its detail page without any follow check.
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FriendDetailActivity.this, HorseDetailActivity.class);
                        intent.putExtra("id", data.horseid);
                        startActivity(intent);
                    }
                });
                GlideImageLoader.loadImageDefault(FriendDetailActivity.this, MyUtils.getThumbUrl(data.horseheadurl), holder.image);
                holder.tv_name.setText(data.horsename);

                // Rows with seatid above 0 show the layout_ry avatar strip and the xw label. Other
                // rows show the layout_rg reservation state and the zc label.
                if (data.seatid > 0) {
                    holder.layout_ry.setVisibility(View.VISIBLE);
                    holder.layout_rg.setVisibility(View.GONE);
                    holder.tv_type.setText(R.string.xw);
                    if (data.otherSeatusers != null && data.otherSeatusers.size() > 0) {
                        // All five avatars are hidden first because holders are reused. The switch
                        // then shows only as many as there are seat-mates.
                        holder.iv1.setVisibility(View.GONE);
                        holder.iv2.setVisibility(View.GONE);
                        holder.iv3.setVisibility(View.GONE);
                        holder.iv4.setVisibility(View.GONE);
                        holder.iv5.setVisibility(View.GONE);
                        // Show up to five seat-mate avatars; each case falls through to the smaller ones
                        int max = data.otherSeatusers.size() > 5 ? 5 : data.otherSeatusers.size();
                        // Example: 3 seat-mates give max 3, so execution enters at case 3 and
                        // shows iv3, iv2 and iv1 from entries 2, 1 and 0. Eight seat-mates are
                        // capped at 5.
                        switch (max) {
                            case 5:
                                holder.iv5.setVisibility(View.VISIBLE);
                                GlideImageLoader.loadHeadDefault(FriendDetailActivity.this, MyUtils.getThumbUrl(data.otherSeatusers.get(4).headurl), holder.iv5);
                            case 4:
                                holder.iv4.setVisibility(View.VISIBLE);
                                GlideImageLoader.loadHeadDefault(FriendDetailActivity.this, MyUtils.getThumbUrl(data.otherSeatusers.get(3).headurl), holder.iv4);
                            case 3:
                                holder.iv3.setVisibility(View.VISIBLE);
                                GlideImageLoader.loadHeadDefault(FriendDetailActivity.this, MyUtils.getThumbUrl(data.otherSeatusers.get(2).headurl), holder.iv3);
                            case 2:
                                holder.iv2.setVisibility(View.VISIBLE);
                                GlideImageLoader.loadHeadDefault(FriendDetailActivity.this, MyUtils.getThumbUrl(data.otherSeatusers.get(1).headurl), holder.iv2);
                            case 1:
                                holder.iv1.setVisibility(View.VISIBLE);
                                GlideImageLoader.loadHeadDefault(FriendDetailActivity.this, MyUtils.getThumbUrl(data.otherSeatusers.get(0).headurl), holder.iv1);
                        }
                    } else {
                        holder.iv1.setVisibility(View.GONE);
                        holder.iv2.setVisibility(View.GONE);
                        holder.iv3.setVisibility(View.GONE);
                        holder.iv4.setVisibility(View.GONE);
                        holder.iv5.setVisibility(View.GONE);
                    }
                } else {
                    holder.layout_ry.setVisibility(View.GONE);
                    holder.layout_rg.setVisibility(View.VISIBLE);
                    holder.tv_type.setText(R.string.zc);
                    // The running flag picks the text, and reserve_times is filled with
                    // horse_brand_sell.
                    if (data.running) {
                        holder.tv_rg1.setText(R.string.reserve_coupons);
                        holder.tv_rg2.setText(getString(R.string.reserve_times, data.horse_brand_sell));
                    } else {
                        holder.tv_rg1.setText(R.string.horse_no_running);
                        holder.tv_rg2.setText(R.string.horse_no_reserve);
                    }
                    // Gold styling needs both a running horse and horse_brand_sell above 0. For
                    // example, a running horse with 0 shows its reserve text in gray.
                    if (data.horse_brand_sell > 0 && data.running) {
                        holder.tv_rg1.setTextColor(getResources().getColor(R.color.yellow));
                        holder.tv_rg2.setTextColor(getResources().getColor(R.color.yellow));
                        holder.layout_rg.setBackgroundResource(R.drawable.bg_cornersbig_gold);
                        // setBackgroundResource can replace the view's padding with the drawable's
                        // own, so padding is set again after it in both branches.
                        holder.layout_rg.setPadding(4 * padding, padding, 4 * padding, padding);
                    } else {
                        holder.tv_rg1.setTextColor(getResources().getColor(R.color.gray));
                        holder.tv_rg2.setTextColor(getResources().getColor(R.color.gray));
                        holder.layout_rg.setBackgroundResource(R.drawable.bg_cornersbig_gray1);
                        holder.layout_rg.setPadding(4 * padding, padding, 4 * padding, padding);
                    }
                }
            }
        }


        @Override
        public int getItemCount() {
            return list.size();
        }

    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.img1)
        ImageView iv1;
        @BindView(R.id.img2)
        ImageView iv2;
        @BindView(R.id.img3)
        ImageView iv3;
        @BindView(R.id.img4)
        ImageView iv4;
        @BindView(R.id.img5)
        ImageView iv5;
        @BindView(R.id.layout_ry)
        LinearLayout layout_ry;
        @BindView(R.id.layout_rg)
        LinearLayout layout_rg;

        @BindView(R.id.tv_rg1)
        TextView tv_rg1;
        @BindView(R.id.tv_rg2)
        TextView tv_rg2;

        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class MatchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_horse)
        ScaleImageView iv_horse;
        @BindView(R.id.tv_horse_name)
        TextView tv_horse_name;

        public MatchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * With isConfig, the card goes to RideCardConfigAcitivity under request code 4. Otherwise an
     * order for the card's race is passed to ApiRequest.checkBeforeCreateOrder with orderType 20
     * and the card price.
     */
    private void buyTicket(RideCardInfo order, boolean isConfig) {
        if (isConfig) {
            Intent intent = new Intent(this, RideCardConfigAcitivity.class);
            intent.putExtra("info", order);
            startActivityForResult(intent, 4);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("raceid", order.raceid);
            params.put("orderType", 20);
            OrderJson orderJson = new OrderJson();
            orderJson.ids = order.id;
            orderJson.appointment = false;
            // Gson leaves out null fields by default, so arrivetime and appointdate are absent.
            // For card id 12 the JSON is {"ids":12,"appointment":false}.
            params.put("orderInfo", new Gson().toJson(orderJson));
            ApiRequest.checkBeforeCreateOrder(this, order.price, params);
        }
    }

    /**
     * Payload serialized into the orderInfo parameter; here ids carries a single card id.
     */
    public static class OrderJson {
        public int ids;
        public boolean appointment;
        public String arrivetime;
        public String appointdate;
    }

    /**
     * Only RESULT_OK replies are handled. Request codes 1 and 4 reload ride cards after a payment
     * or an order. Codes 2 and 5 reload the profile after a payment. Code 3 applies an edited
     * remark.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    boolean show = false;
                    if (data.getBooleanExtra("pay", false)) {
                        show = true;
                    }
                    if (data.getBooleanExtra("order", false)) {
                        show = true;
                    }
                    if (show) {
                        getTicketData();
                    }
                    break;
                case 2:
                    if (data.getBooleanExtra("pay", false)) {
                        getData();
                    }
                    break;
                case 3:
                    String value = data.getStringExtra("value");
                    if (!TextUtils.isEmpty(value)) {
                        tv_name.setText(value);
                        // Request 3 starts from the menu only when friendInfo is set, so it is
                        // non-null here.
                        friendInfo.remarkname = value;
                    } else {
                        tv_name.setText(friendInfo.nickname);
                        // An empty returned value clears the stored remark and falls back to the
                        // nickname.
                        friendInfo.remarkname = "";
                    }
                    break;
                case 4:
                    if (data.getBooleanExtra("pay", false) || data.getBooleanExtra("order", false)) {
                        getTicketData();
                    }
                    break;
                case 5:
                    if (data.getBooleanExtra("pay", false)) {
                        getData();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cover's moving animation is resumed here, paused in onPause and cancelled in
        // onDestroy, so it runs only while the page is in front.
        if (iv_top != null)
            iv_top.getMovingAnimator().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (iv_top != null)
            iv_top.getMovingAnimator().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (iv_top != null)
            iv_top.getMovingAnimator().cancel();
    }

    @Override
    public void finish() {
        // Every exit path, including the toolbar's back arrow, writes isAttention and userId into
        // the launching intent and returns it with RESULT_OK, so the caller can refresh its follow
        // state.
        Intent intent = getIntent();
        intent.putExtra("isAttention", isAttention);
        intent.putExtra("attentionUserId", userId);
        // getIntent() returns the same intent the extras were just added to, so they are part of
        // the result.
        setResult(RESULT_OK, getIntent());
        super.finish();
    }
}

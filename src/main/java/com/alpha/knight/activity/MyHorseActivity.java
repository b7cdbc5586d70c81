/*
 * Shows the user's horses in one scrolling list made of three sections: crowdfunded horses,
 * seat-based horses, and a paged horse list under a single header row. Three requests run on the
 * io scheduler and deliver on the main thread. getMyHorse and getXwHorse each replace a whole
 * section in MyAdapter, while getData appends pages, and the LoadingFooter state keeps page loads
 * from overlapping. Startup, pull-to-refresh and the error button all fire the three requests
 * together. Row taps open detail screens for a result, and onActivityResult then reloads a section
 * or edits the row remembered in pos.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.horse.GetAllMyHorses;
import com.alpha.knight.bean.horse.HorseInfo;
import com.alpha.knight.bean.horse.HorseListBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.ExRecyclerView.OnRcvScrollListener;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.ScaleImageView;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyHorseActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    /**
     * Sent as pagesize; a response with fewer rows than this marks the paged list as fully loaded.
     */
    private int pageSize = 12;
    /**
     * Hunger value returned by the horse detail screen; freshItem copies it into the tapped row.
     */
    private int hungry = 0;
    /**
     * Next page index to request, starting at 1; it is reset on refresh and advanced only after a
     * non-empty page.
     */
    private int page = 1;
    /**
     * Set once a short page arrives; bottom-scroll loads then stop until a refresh clears it.
     */
    private boolean isFull = false;
    private ShareUtils shareUtils;
    /**
     * time is the device clock at creation, compared with each card's next_brand_resettime;
     * nowtime is the server time from the seat request and stays null until that request succeeds.
     */
    private String time,nowtime;
    private MyAdapter adapter;
    private LoadingViewLayout loadingView;
    private LoadingFooter mLoadingFooter;
    /**
     * Adapter position of the last tapped paged row, which onActivityResult uses to delete or
     * update that row.
     */
    private int pos;
    /**
     * Request codes that tell onActivityResult which screen returned: paged horse detail, the seat
     * screens, or crowdfunded horse detail.
     */
    private static final int REQ_HORSE = 1, REQ_CHANGEHORSE = 2, REQ_FEEDCHARGE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horseride_record);
        ButterKnife.bind(this);
        initToolbar();
        setTitle(R.string.my_horse);
        // Date and time are separated by a space, so the value can be compared with server
        // timestamps once their 'T' separator is replaced.
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        init();
    }

    private void init() {
        // The loading view wraps the swipe layout and switches between loading, content and error;
        // any successful response switches it to content.
        loadingView = new LoadingViewLayout(this, swipeLayout);
        // Retry reloads all three sections, the same as a pull-to-refresh.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoading();
                getXwHorse();
                getMyHorse();
                getData(true);
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getXwHorse();
                getMyHorse();
                getData(true);
            }
        });
        initRecyclerView();
        // Both the full-screen loading view and the swipe spinner show until responses arrive;
        // getData stops the spinner when its request ends.
        loadingView.showLoading();
        swipeLayout.setRefreshing(true);
        getXwHorse();
        getMyHorse();
        getData(true);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        ExRcvAdapterWrapper wrapper = new ExRcvAdapterWrapper<>(adapter, manager);
        // The footer's state doubles as the in-flight flag for paged loads in getData.
        mLoadingFooter = new LoadingFooter(this);
        wrapper.setFooterView(mLoadingFooter.getView());
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // Reaching the bottom asks for the next page; getData ignores this while a page is
                // loading or after the last page has arrived.
                getData(false);
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int dx, int dy) {

            }
        });
    }
    /**
     * 我的马匹
     */
    private void getMyHorse() {
        // Failures change nothing and a non-1 status leaves the section as it was, so only a
        // successful reply replaces the crowdfunded section.
        addSubscription(ApiRequest.getCrowdFundingHorse().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetAllMyHorses>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(GetAllMyHorses getAllMyHorses) {
                if (getAllMyHorses.status == 1) {
                    loadingView.showContentView();
                    adapter.setZcList(getAllMyHorses.horses);
                }
            }
        }));
    }
    /**
     * 按席位的马匹
     */

    private void getXwHorse() {
        // Same flow for the seat section; on success it also stores the server time, with 'T'
        // turned into a space, for the expiry checks on seat rows.
        addSubscription(ApiRequest.getSeatHorse().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetAllMyHorses>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(GetAllMyHorses getAllMyHorses) {
                        if (getAllMyHorses.status == 1) {
                            loadingView.showContentView();
                            if(getAllMyHorses.time!=null)
                                 nowtime = getAllMyHorses.time.replace("T", " ");
                            adapter.setXwList(getAllMyHorses.horses);
                        }
                    }
                }));
    }
    /**
     * 马匹列表，分页加载
     */
    private void getData(final boolean isRefresh) {
        // A page request already in flight wins: the new call only stops the refresh spinner and
        // returns, so a refresh during a load does not restart paging.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            swipeLayout.setRefreshing(false);
            return;
        }
        // A refresh restarts at page 1 and clears isFull; the old rows stay visible until the
        // reply arrives and onNext clears them.
        if (isRefresh) {
            page = 1;
            isFull = false;
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        } else {
            // After a short page no request is sent and the footer is set back to idle.
            if (isFull) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                return;
            } else {
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pageindex", page);
        params.put("pagesize", pageSize);
        // onCompleted and onError both reset the footer to Idle, which allows paging again;
        // onError also passes the failure to handleError.
        addSubscription(ApiRequest.getHorseList(1, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HorseListBean>() {
                    @Override
                    public void onCompleted() {
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        swipeLayout.setRefreshing(false);
                        handleError(e, false);
                    }

                    @Override
                    public void onNext(HorseListBean horseListBean) {
                        if (horseListBean.status == 1) {
                            loadingView.showContentView();
                            if (isRefresh) adapter.clear();
                            // Example with pageSize 12: 12 rows keep isFull false and move page
                            // from 1 to 2; 5 rows set isFull and are appended; 0 rows set isFull
                            // and leave page unchanged.
                            isFull = !(horseListBean.data.size() >= pageSize);
                            if (horseListBean.data.size() > 0) {
                                adapter.addAll(horseListBean.data);
                                page++;
                            }
                        } else {
                            // On a bad status a refresh also shows the error screen;
                            // handleErrorStatus receives whether this was a next-page load as its
                            // third argument.
                            if (isRefresh) loadingView.showError();
                            handleErrorStatus(horseListBean.status, horseListBean.message, !isRefresh);
                        }
                    }
                }));
    }

    /**
     * Row order: crowdfunded horses (type 1), seat horses (type 2), then, only if the paged list
     * has entries, one header row followed by the paged horses (both type 3). Example with 2
     * crowdfunded, 1 seat and 3 paged horses: 7 rows, position 3 is the header and position 4
     * shows list[0].
     */
    public class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Paged horses from getData; zclist and xwlist hold the crowdfunded and seat sections, and
         * each setter replaces its section as a whole.
         */
        private ArrayList<HorseInfo> list = new ArrayList<>();
        private ArrayList<GetAllMyHorses.HorsesBean> zclist = new ArrayList<>();
        private ArrayList<GetAllMyHorses.HorsesBean> xwlist = new ArrayList<>();

        public void setZcList(List<GetAllMyHorses.HorsesBean> zclist) {
            this.zclist.clear();
            this.zclist.addAll(zclist);
            notifyDataSetChanged();
        }

        public void setXwList(List<GetAllMyHorses.HorsesBean> xwlist) {
            this.xwlist.clear();
            this.xwlist.addAll(xwlist);
            notifyDataSetChanged();
        }

        /**
         * Empties only the paged section; the other two sections are kept.
         */
        public void clear() {
            list.clear();
            notifyDataSetChanged();
        }

        public void addAll(List<HorseInfo> lists) {
            this.list.addAll(lists);
            notifyDataSetChanged();
        }

        /**
         * Maps the adapter position back to a list index by skipping both sections and the header
         * row.
         */
        public void deleteItem(int position) {
            notifyItemRemoved(position);
            list.remove(position - zclist.size()-xwlist.size() - 1);
            notifyDataSetChanged();
        }

        /**
         * Copies the activity's hungry field into the row, so onActivityResult must set hungry
         * before calling this.
         */
        public void freshItem(int position) {
            list.get(position - zclist.size()-xwlist.size() - 1).hungry = hungry;
            notifyItemChanged(position);
        }

        @Override
        public int getItemViewType(int position) {
            if(position<zclist.size())
                return 1;
            if(position<zclist.size()+xwlist.size())
                return 2;
            return 3;
        }

        /**
         * The header and paged rows use item_horse2 with ViewHolder1; both horse sections share
         * item_mine_horse with ViewHolder2.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 3) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horse2, parent, false);
                return new ViewHolder1(view);
            } else if (viewType == 1||viewType==2) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_horse, parent, false);
                return new ViewHolder2(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The header is the first type-3 position: it shows tv_head, hides the horse content
            // and disables the row frame.
            if (position == zclist.size()+xwlist.size()) {
                if (list.size() > 0) {
                    ViewHolder1 holder1 = (ViewHolder1) holder;
                    holder1.tv_head.setVisibility(View.VISIBLE);
                    holder1.fl_root.setEnabled(false);
                    holder1.ll.setVisibility(View.GONE);
                }
            } else if (getItemViewType(position) == 3) {
                // Header and paged rows share one holder class, so a recycled header must have its
                // visibility and enabled state reset here.
                final HorseInfo info = list.get(position - zclist.size()-xwlist.size() - 1);
                final ViewHolder1 holder1 = (ViewHolder1) holder;
                holder1.tv_head.setVisibility(View.GONE);
                holder1.fl_root.setEnabled(true);
                holder1.ll.setVisibility(View.VISIBLE);
                GlideImageLoader.loadImageDefault(MyHorseActivity.this, MyUtils.getThumbUrl(info.headurl), holder1.img_horse);
                holder1.horse_name.setText(info.horsename+(info.ismatch ? getString(R.string.match_horse1) : ""));
                holder1.horse_home.setText(getString(R.string.stocking_add, info.racename));
                holder1.img_level.setImageResource(MyUtils.getHorseLevelImage(info.groupid));
                // Match horses open their detail screen without waiting for a result; other horses
                // open HorseDetailActivity under REQ_HORSE, and its result can remove or update
                // this row through pos.
                holder1.ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pos = position;
                        if (info.ismatch) {
                            Intent intent = new Intent(MyHorseActivity.this, HorseMatchDetailActivity.class);
                            intent.putExtra("id", info.id);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MyHorseActivity.this, HorseDetailActivity.class);
                            intent.putExtra("id", info.id);
                            intent.putExtra("type", 1);
                            startActivityForResult(intent, REQ_HORSE);
                        }
                    }
                });
            } else {
                final GetAllMyHorses.HorsesBean model;
                if(getItemViewType(position) == 2) {
                    // Seat rows index xwlist after skipping the crowdfunded section.
                    model = xwlist.get(position-zclist.size());
                    ViewHolder2 holder2 = (ViewHolder2) holder;
                    holder2.tv_toptip.setText(R.string.xw);
                    holder2.tv_mapai_info.setText(model.horse.name);
                    // The expired panel shows only when the server time is known and
                    // DateUtil.compare2Date returns true for it against validatetime.
                    if(nowtime!=null&& DateUtil.compare2Date(nowtime,model.validatetime.replace("T"," ")))
                        holder2.ll_guoqi.setVisibility(View.VISIBLE);
                    else
                        holder2.ll_guoqi.setVisibility(View.GONE);
                    // Booking shows when brand units are selling and the horse status is below
                    // 100; the change-horse panel shows only for seat status 1.
                    if(model.horse_brand_selling>0&&model.horse.status<100)
                        holder2.ll_yuyue.setVisibility(View.VISIBLE);
                    else
                        holder2.ll_yuyue.setVisibility(View.GONE);
                    if(model.status==1)
                        holder2.ll_change_horse.setVisibility(View.VISIBLE);
                    else
                        holder2.ll_change_horse.setVisibility(View.GONE);
                }else{
                    // Crowdfunded rows index zclist directly, because that section starts at
                    // position 0.
                    model = zclist.get(position);
                    ViewHolder2 holder2 = (ViewHolder2) holder;
                    holder2.tv_mapai_info.setText(model.horse.name);
                    holder2.tv_toptip.setText(getString(model.horse.running?R.string.rg_run:R.string.rg));
                    holder2.ll_bottom.setVisibility(View.VISIBLE);
                    holder2.ll_guoqi.setVisibility(View.GONE);
                    // Crowdfunded rows show booking when any brand units exist (horse_brand_all)
                    // and sharing when some are selling, in both cases only for horse status below
                    // 100.
                    if(model.horse_brand_all>0&&model.horse.status<100)
                        holder2.ll_yuyue.setVisibility(View.VISIBLE);
                    else
                        holder2.ll_yuyue.setVisibility(View.GONE);
                    if(model.horse_brand_selling>0&&model.horse.status<100)
                        holder2.ll_share.setVisibility(View.VISIBLE);
                    else
                        holder2.ll_share.setVisibility(View.GONE);
                }
                // In either section, match horses override the top tip and hide the bottom bar.
                if (model.horse.ismatch) {
                    ViewHolder2 holder2 = (ViewHolder2) holder;
                    holder2.tv_toptip.setText(R.string.match_horse);
                    holder2.ll_bottom.setVisibility(View.GONE);
                }
                final ViewHolder2 holder2 = (ViewHolder2) holder;
                holder2.view_line.setVisibility(View.VISIBLE);
                // Type 25 marks a seat row and 24 a crowdfunded row; model.id is sent as both
                // crowdfundingid and seatuserid.
                holder2.ll_yuyue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyHorseActivity.this, MasterReserveActivity.class);
                        intent.putExtra("horseId", model.horse.id);
                        intent.putExtra("crowdfundingid", model.id);
                        intent.putExtra("seatuserid", model.id);
                        intent.putExtra("type", getItemViewType(position)==2?25:24);
                        startActivity(intent);
                    }
                });
                holder2.ll_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareUtils = new ShareUtils(MyHorseActivity.this);
                        // The share link appends the current user's id, the race id and the horse
                        // id to the configured share base.
                        shareUtils.showShareDialog(getString(R.string.share_mapai), model.horse.racename, MyUtils.getThumbUrl(model.horse.headurl,1), null, KnightConstans.shareurl + KnightConstans.share_mapai + MyApplication.getInstance().getUserInfo().id + "&raceid=" + model.raceid+"&horseid="+model.horse.id,1);
                    }
                });
                // Compares against the device time from onCreate. When compare2Date is false, the
                // bottom bar stays (hidden for match horses) and the date is white; otherwise the
                // bar is hidden and the date is red. Either way the text shows the reset date in
                // YMD form.
                if (!DateUtil.compare2Date(time, model.next_brand_resettime.replace("T", " "))) {
                    holder2.ll_bottom.setVisibility(model.horse.ismatch?View.GONE:View.VISIBLE);
                    holder2.tv_feed_money.setTextColor(ContextCompat.getColor(MyHorseActivity.this, R.color.white));
                    holder2.tv_feed_money.setText(getString(R.string.tv_feed_special_time, DateUtil.getStringByFormat(model.next_brand_resettime.replace("T", " "), DateUtil.dateFormatYMD)));
                } else {
                    holder2.ll_bottom.setVisibility(View.GONE);
                    holder2.tv_feed_money.setTextColor(ContextCompat.getColor(MyHorseActivity.this, R.color.red));
                    holder2.tv_feed_money.setText(getString(R.string.tv_feed_special_time, DateUtil.getStringByFormat(model.next_brand_resettime.replace("T", " "), DateUtil.dateFormatYMD)));
                }
                holder2.fl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Seat row taps: an expired seat only reveals the expired panel; status 1
                        // with a known server time opens ChangeHorseActivity; otherwise
                        // HorseDetailXwActivity opens. Both return under REQ_CHANGEHORSE, and
                        // position is the one captured when the row was bound.
                        if(getItemViewType(position)==2){
                            if(nowtime!=null&&DateUtil.compare2Date(nowtime,model.validatetime.replace("T", " "))) {
                                ((ViewHolder2) holder).ll_guoqi.setVisibility(View.VISIBLE);
                                return;
                            }
                            if(nowtime!=null&&model.status==1) {
                                Intent intent3 = new Intent(MyHorseActivity.this, ChangeHorseActivity.class);
                                intent3.putExtra("horseId", model.horse.id);
                                intent3.putExtra("id", model.seatid);
                                intent3.putExtra("raceid", model.raceid);
                                intent3.putExtra("seatuserid", model.id);
                                startActivityForResult(intent3, REQ_CHANGEHORSE);
                                return;
                            }
                            Intent intent2 = new Intent(MyHorseActivity.this, HorseDetailXwActivity.class);
                            intent2.putExtra("horseId", model.horse.id);
                            intent2.putExtra("seatuserid", model.id);
                            startActivityForResult(intent2, REQ_CHANGEHORSE);
                        }else {
                            // Crowdfunded taps open HorseMatchDetailActivity or
                            // HorseDetailAfterActivity under REQ_FEEDCHARGE, whose result can
                            // reload the crowdfunded section.
                            Intent intent;
                            if (model.horse.ismatch) {
                                intent = new Intent(MyHorseActivity.this, HorseMatchDetailActivity.class);
                                intent.putExtra("id", model.horse.id);
                                intent.putExtra("page", HorseMatchDetailActivity.PAGEMYHORSE);
                            } else {
                                intent = new Intent(MyHorseActivity.this, HorseDetailAfterActivity.class);
                            }
                            intent.putExtra("horseId", model.horse.id);
                            startActivityForResult(intent, REQ_FEEDCHARGE);
                        }
                    }
                });
                GlideImageLoader.loadImageDefault(MyHorseActivity.this, MyUtils.getThumbUrl(model.horse.headurl,3), holder2.iv_horse);
            }
        }

        @Override
        public int getItemCount() {
            // The +1 is the header row, counted only when the paged list has entries.
            return (list.size() > 0 ? list.size() + 1 : list.size())+zclist.size()+xwlist.size();
        }
    }


    /**
     * Common base type so that one adapter can return either holder class; it adds nothing to
     * RecyclerView.ViewHolder.
     */
    abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the header row and the paged horse rows; ButterKnife fills its fields from the
     * row view.
     */
    static class ViewHolder1 extends ViewHolder {
        @BindView(R.id.tv_head)
        public TextView tv_head;
        @BindView(R.id.img_horse)
        public ScaleImageView img_horse;
        @BindView(R.id.img_level)
        public ImageView img_level;
        @BindView(R.id.tv_horse_name)
        public TextView horse_name;
        @BindView(R.id.tv_horse_home)
        public TextView horse_home;
        @BindView(R.id.ll)
        public LinearLayout ll;
        @BindView(R.id.fl_root)
        public FrameLayout fl_root;

        public ViewHolder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the crowdfunded and seat horse cards.
     */
    static class ViewHolder2 extends ViewHolder {
        @BindView(R.id.iv_horse)
        ScaleImageView iv_horse;
        @BindView(R.id.tv_toptip)
        TextView tv_toptip;
        @BindView(R.id.tv_mapai_info)
        TextView tv_mapai_info;
        @BindView(R.id.tv_feed_money)
        TextView tv_feed_money;
        @BindView(R.id.ll_yuyue)
        LinearLayout ll_yuyue;
        @BindView(R.id.ll_guoqi)
        LinearLayout ll_guoqi;
        @BindView(R.id.ll_share)
        LinearLayout ll_share;
        @BindView(R.id.ll_bottom)
        LinearLayout ll_bottom;
        @BindView(R.id.view_line)
        View view_line;
        @BindView(R.id.ll)
        LinearLayout ll;
        @BindView(R.id.fl)
        FrameLayout fl;
        @BindView(R.id.ll_change_horse)
        public LinearLayout ll_change_horse;

        public ViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless the screen returned RESULT_OK with data.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQ_CHANGEHORSE:
                    boolean pay = data.getBooleanExtra("pay", false);
                    boolean isRY = data.getBooleanExtra("isRY", false);
                    boolean update = data.getBooleanExtra("update", false);
                    // A seat screen that reported a payment with isRY set, or an update, reloads
                    // only the seat section.
                    if ((pay&&isRY)||update) {
                        getXwHorse();
                        break;
                    }
                    // 席位马匹未刷新时，继续按众筹马匹的结果处理
                case REQ_FEEDCHARGE:
                case REQ_HORSE:
                    // REQ_HORSE reads change_type: 1 removes the row at pos, 2 stores the returned
                    // hunger and refreshes that row, and any other value does nothing.
                    if (requestCode == REQ_HORSE) {
                        switch (data.getIntExtra("change_type", 0)) {
                            case 1:
                                adapter.deleteItem(pos);
                                break;
                            case 2:
                                hungry = data.getIntExtra("hungry", 0);
                                adapter.freshItem(pos);
                                break;
                        }
                        break;
                    }
                    // For REQ_FEEDCHARGE and for seat results that fall through, the crowdfunded
                    // section reloads only after a payment on a match or isRG horse.
                    boolean payj = data.getBooleanExtra("pay", false);
                    boolean isRG = data.getBooleanExtra("isRG", false);
                    boolean isMatch = data.getBooleanExtra("isMatch", false);
                    if (payj&&(isMatch||isRG)) {
                        getMyHorse();
                    }
                    break;
            }
        }
    }
}

/*
 * Shows one horse's detail page. onCreate reads either an id, or a horsecode plus raceid, from the
 * intent, and getHorseData fetches the horse. Its onNext stores horseInfo and then builds the
 * picture carousel, header, tags, host grid, reward avatars and the first comment page. Most later
 * methods read that shared horseInfo, so they depend on the first load having succeeded. Comments
 * page in through getCommentData, which scrolling to the bottom triggers and which the footer
 * state, page and isFull guard. Collect and gift requests patch horseInfo locally on success, and
 * finish reports those changes to the caller as change_type and hungry.
 */
package com.alpha.knight.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.alpha.knight.adapter.MessageImageAdapter;
import com.alpha.knight.adapter.PicturePlayAdapter;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.CommentImageBean;
import com.alpha.knight.bean.CommentImageInfo;
import com.alpha.knight.bean.RewardInfo;
import com.alpha.knight.bean.horse.HorseBean;
import com.alpha.knight.bean.horse.HorseInfo;
import com.alpha.knight.bean.horse.HorseRewardBean;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.listener.OnScrollToBottomListener;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.ExRecyclerView.FullyLinearLayoutManager;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.VerticalScrollView;
import com.alpha.knight.view.flowlayout.FlowLayout;
import com.alpha.knight.view.flowlayout.TagAdapter;
import com.alpha.knight.view.flowlayout.TagFlowLayout;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HorseDetailActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Lookup keys from the launching intent. id is used only when code is empty. raceid goes with
     * code and is overwritten by the server's raceid once the horse loads.
     */
    private int id;
    private int raceid;
    private String code;
    /**
     * ButterKnife fills these view fields in onCreate's bind call, so they can be used only after
     * setContentView and bind have run.
     */
    @BindView(R.id.viewPlayer)
    AutoScrollViewPager picturePlayer;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.sv)
    VerticalScrollView sv;
    @BindView(R.id.fl_all)
    FrameLayout fl_all;
    @BindView(R.id.btn_addmessage)
    FloatingActionButton btn_addmessage;
    @BindView(R.id.layout_host)
    LinearLayout layout_host;
    @BindView(R.id.layout_income)
    LinearLayout layout_income;
    @BindView(R.id.layout_score)
    LinearLayout layout_score;
    @BindView(R.id.layout_reward)
    RelativeLayout layout_reward;
    @BindView(R.id.rv_host)
    RecyclerView rv_host;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_income_all)
    TextView tv_income_all;
    @BindView(R.id.tv_love_shang)
    TextView tv_love_shang;
    @BindView(R.id.tv_dashang)
    TextView tv_dashang;
    @BindView(R.id.tv_comment_none)
    TextView tv_comment_none;
    @BindView(R.id.ll_comment_some)
    LinearLayout ll_comment_some;
    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;

    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img_horse_image)
    ImageView img_horse_image;
    @BindView(R.id.img_horse_location)
    ImageView img_horse_location;

    /**
     * Heart icon taken from the toolbar menu in initView. It is null until the first successful
     * horse load, and the collect and reward results switch it between icon_like and icon_like_on.
     */
    private ImageView iv_love;
    /**
     * Set after a successful reward. finish turns it into change_type 2 unless isCancelCollect
     * takes precedence.
     */
    private boolean isReward = false;
    /**
     * Flipped on every successful collect or uncollect, so two toggles cancel out. finish reports
     * change_type 1 while it is true.
     */
    private boolean isCancelCollect = false;
    /**
     * Overlay on fl_all that switches between the loading, error and content states of the horse
     * request.
     */
    private LoadingViewLayout loadingView;
    /**
     * Gift options from the horse response. showGiftDialog opens only when this holds exactly four
     * entries.
     */
    private ArrayList<HorseBean.RewardItem> listItem = new ArrayList<HorseBean.RewardItem>();
    /**
     * People who rewarded the horse, filled by getRewardData. Their first three head images go
     * into img1 to img3, and the whole list is passed to HorseRewardActivity.
     */
    private ArrayList<RewardInfo> listReward = new ArrayList<RewardInfo>();
    /**
     * Loaded horse record, read by most methods. It is null before the first successful load and
     * again after onDestroy.
     */
    private HorseInfo horseInfo;
    /**
     * Original media URLs. The carousel shows thumbnails of them, but clicks look up the original
     * URL by position.
     */
    private List<String> picUrls = new ArrayList<String>();
    /**
     * Footer under the comment list. Its Loading state also serves as the lock that stops comment
     * requests from overlapping.
     */
    private LoadingFooter mLoadingFooter;
    private MessageImageAdapter msgAdapter;
    /**
     * Next comment page to request, starting at 1. isFull records that the last page came back
     * short, so no more pages are fetched.
     */
    private int page = 1;
    private boolean isFull = false;
    /**
     * Recreated on each share click.
     */
    private ShareUtils shareUtils;

    /**
     * Wires views and listeners, then starts the horse request. The content views are filled only
     * when that request's onNext runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horse_detail);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", 0);
        raceid = getIntent().getIntExtra("raceid", 0);
        code = getIntent().getStringExtra("code");
        mLoadingFooter = new LoadingFooter(this);
        btn_addmessage.setColorNormal(getResources().getColor(
                R.color.blue_index));
        btn_addmessage.setColorPressed(getResources().getColor(
                R.color.blue_little));
        btn_addmessage.attachToScrollView(sv);
        // Reaching the bottom of the scroll view asks for the next comment page. getCommentData
        // ignores the call while a page is loading or after the last page.
        sv.setOnScrollListener(new OnScrollToBottomListener() {
            @Override
            public void onBottom() {
                getCommentData(false);
            }
        });
        loadingView = new LoadingViewLayout(this, fl_all);
        // Retrying from the error state repeats the full horse load, which rebuilds every section.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getHorseData();
            }
        });
        layout_score.setOnClickListener(this);
        tv_dashang.setOnClickListener(this);
        btn_addmessage.setOnClickListener(this);
        layout_income.setOnClickListener(this);
        layout_reward.setOnClickListener(this);
        img_horse_image.setOnClickListener(this);
        img_horse_location.setOnClickListener(this);
        getHorseData();
        // The results are delivered on the main thread only after onCreate returns, so the loading
        // state is shown before any result can replace it.
        loadingView.showLoading();
    }

    /**
     * Builds the toolbar heart and share menu, the comment list and the header texts from
     * horseInfo. It is called only from the horse onNext, after horseInfo has been set.
     */
    private void initView() {
        View viewMenu = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.menu_love_share, null);
        toolbar.addRightView(viewMenu);
        iv_love = (ImageView) viewMenu.findViewById(R.id.iv_love);
        ImageView iv_share = (ImageView) viewMenu.findViewById(R.id.iv_share);
        iv_love.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks before the horse has loaded do nothing. Afterwards, status 2 removes the
                // collection when iscollect is true, and status 1 adds it otherwise.
                if (horseInfo == null) {
                    return;
                }
                if (horseInfo.iscollect) {
                    collectHorse(2);
                } else {
                    collectHorse(1);
                }
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first media URL's thumbnail becomes the share picture. With no media the
                // picture stays null.
                String pic = null;
                if (picUrls != null && picUrls.size() > 0) {
                    pic = MyUtils.getThumbUrl(picUrls.get(0));
                }
                shareUtils = new ShareUtils(HorseDetailActivity.this);
                // The shared link is shareurl followed by share_horse_url and the horse id.
                shareUtils.showShareDialog(
                        horseInfo.horsename,
                        horseInfo.racename,
                        pic,
                        null,
                        KnightConstans.shareurl
                                + KnightConstans.share_horse_url + horseInfo.id,
                        1);

            }
        });
        // 设置布局管理器
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(
                this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_comment.setLayoutManager(layoutManager);
        rv_comment.setHasFixedSize(true);
        // 添加分割线
        rv_comment.addItemDecoration(new HorizontalDividerItemDecoration.Builder(
                this)
                .color(ContextCompat.getColor(this, R.color.gray_dust))
                .size(16).build());
        // 设置Adapter
        msgAdapter = new MessageImageAdapter(this, 4);
        // The wrapper places the loading footer view after the comment items, so changes to the
        // footer state appear at the end of the list.
        ExRcvAdapterWrapper wrapper = new ExRcvAdapterWrapper<>(
                msgAdapter, layoutManager);
        wrapper.setFooterView(mLoadingFooter.getView());
        rv_comment.setAdapter(wrapper);

        setTitle(horseInfo.horsename);

        // The income label and the title use horsename. The rating text shows score as it arrives,
        // while the bar gets its parsed numeric value.
        tv1.setText(getString(R.string.horse_income_all, horseInfo.horsename));
        tv_rating.setText(getString(R.string.voting_by_user, horseInfo.score
                + ""));
        // score is a string. parseFloat turns it into the star rating, and a non-numeric score
        // throws NumberFormatException here.
        ratingBar.setRating(Float.parseFloat(horseInfo.score));
        // groupid picks the rank text: 1 clears it, 2 shows the middle rank, and 3 shows host when
        // sign is 1 and senior otherwise. Any other value leaves the text unchanged.
        if (horseInfo.groupid == 1) {
            tv_info.setText("");
        } else if (horseInfo.groupid == 2) {
            tv_info.setText(Html.fromHtml(getString(R.string.horse_rank_midle2)));
        } else if (horseInfo.groupid == 3) {
            if (horseInfo.sign == 1) {
                tv_info.setText(Html
                        .fromHtml(getString(R.string.horse_rank_host2)));
            } else {
                tv_info.setText(Html
                        .fromHtml(getString(R.string.horse_rank_senior2)));
            }
        }
        // The heart mirrors iscollect at load time. The collect and reward handlers later change
        // it directly.
        if (horseInfo.iscollect) {
            iv_love.setImageResource(R.drawable.icon_like_on);
        } else {
            iv_love.setImageResource(R.drawable.icon_like);
        }
        initTab();
        initLoveShang();
    }

    /**
     * Tag chips are the variety, if there is one, followed by the comma-split tags. For varieties
     * "Arab" and tags "fast,calm" the list is Arab, fast, calm, and only the variety chip at
     * position 0 is blue and clickable.
     */
    private void initTab() {
        final List<String> list = new ArrayList<String>();
        if (!StringUtils.isEmpty(horseInfo.varieties)) {
            list.add(horseInfo.varieties);
        }
        if (!StringUtils.isEmpty(horseInfo.tags)) {
            // split drops trailing empty strings, so "a,b," gives two tags, but an inner ",,"
            // produces an empty chip.
            String[] ss = horseInfo.tags.split(",");
            list.addAll(Arrays.asList(ss));
        }
        if (list.size() == 0) {
            mFlowLayout.setVisibility(View.GONE);
        } else {
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position,
                                    String obj) {
                    TextView tv = new TextView(HorseDetailActivity.this);
                    tv.setText(obj);
                    // Position 0 is the variety chip only when a variety exists. Without one,
                    // position 0 is an ordinary tag and gets the gray style.
                    if (!StringUtils.isEmpty(horseInfo.varieties)
                            && position == 0) {
                        tv.setTextColor(getResources().getColor(
                                R.color.blue_index));
                        tv.setBackgroundResource(R.drawable.bg_frames_blue_small);
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.gray));
                        tv.setBackgroundResource(R.drawable.bg_frames_gray_small);
                    }
                    tv.setTextSize(13);
                    return tv;
                }
            });

            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position,
                                          FlowLayout parent) {
                    // Only the variety chip navigates, passing its name and varid. Returning true
                    // for every tag consumes the click.
                    if (!StringUtils.isEmpty(horseInfo.varieties)
                            && position == 0) {
                        Intent it = new Intent(HorseDetailActivity.this,
                                ExpoTypeDetailActivity.class);
                        it.putExtra("name", horseInfo.varieties);
                        it.putExtra("id", horseInfo.varid);
                        startActivity(it);
                    }
                    return true;
                }
            });
        }

    }

    /**
     * Builds the likes-and-rewards summary. For parisecount 3 and rewardcount 2 it is the love
     * text, " | ", then the reward text. With only one nonzero count the separator is left out,
     * and with both zero the view is hidden.
     */
    private void initLoveShang() {
        StringBuilder sb = new StringBuilder();
        if (horseInfo.parisecount == 0 && horseInfo.rewardcount == 0) {
            tv_love_shang.setVisibility(View.GONE);
        } else {
            if (horseInfo.parisecount > 0) {
                sb.append(getString(R.string.horse_love, horseInfo.parisecount));
            }
            if (horseInfo.rewardcount > 0) {
                if (sb.length() > 0) {
                    sb.append(" | ");
                }
                sb.append(getString(R.string.horse_shang, horseInfo.rewardcount));
            }
            tv_love_shang.setText(sb.toString());
        }
    }

    /**
     * Fills the auto-scrolling carousel with size-3 thumbnails of picUrls. It returns early when
     * there is no media, leaving the pager empty.
     */
    private void initViewpager() {
        if (picUrls == null || picUrls.size() == 0) {
            return;
        }
        ArrayList<String> list = new ArrayList<String>();
        for (String url : picUrls) {
            list.add(MyUtils.getThumbUrl(url, 3));
        }
        PicturePlayAdapter adapter = new PicturePlayAdapter(this, list);
        picturePlayer.setAdapter(adapter);
        // Dots are attached only when there are two or more pictures.
        if (picUrls.size() > 1) {
            indicator.setViewPager(picturePlayer);
        }
        adapter.notifyDataSetChanged();
        // Pages advance every 2000 ms. onPause and onResume stop and restart this scrolling.
        picturePlayer.setInterval(2000);
        picturePlayer.startAutoScroll();
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Clicks use the original URL, not the thumbnail. Only URLs ending in mp4 open
                // VedioActivity, and other pictures ignore the click.
                String url = picUrls.get(position);
                if (url.endsWith("mp4")) {
                    Intent intent = new Intent(HorseDetailActivity.this,
                            VedioActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * With no crowdfunding users, the host section is replaced by the total income, passed through
     * formatDouble and subZeroAndDot. Otherwise the users fill a five-column avatar grid.
     */
    private void initHostView(final List<LoginBean.UserInfo> list) {
        if (list == null || list.size() == 0) {
            layout_host.setVisibility(View.GONE);
            layout_income.setVisibility(View.VISIBLE);
            tv_income_all.setText(getString(R.string.money_with, MyUtils
                    .subZeroAndDot(MyUtils.formatDouble(horseInfo.income))));
        } else {
            layout_host.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
            rv_host.setLayoutManager(layoutManager);
            HostAdapter mAdapter = new HostAdapter();
            rv_host.setAdapter(mAdapter);
            mAdapter.addAll(list);
        }
    }

    /**
     * Adapter for the crowdfunding users' avatar grid. addAll replaces its list wholesale, and
     * each cell opens that user's detail page.
     */
    public class HostAdapter extends
            RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<LoginBean.UserInfo> listHost = new ArrayList<LoginBean.UserInfo>();

        public HostAdapter() {

        }

        /**
         * Clearing before adding makes this a replacement, so calling it twice with the same list
         * does not duplicate cells.
         */
        public void addAll(List<LoginBean.UserInfo> list) {
            listHost.clear();
            listHost.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_host, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     int position) {
            // Holders always come from onCreateViewHolder, so the casts to this ViewHolder hold.
            // The click listener is set anew on each bind, so a recycled cell opens the user it
            // currently shows.
            final LoginBean.UserInfo info = listHost.get(position);
            GlideImageLoader.loadHeadDefault(HorseDetailActivity.this,
                    MyUtils.getThumbUrl(info.headurl), ((ViewHolder) holder).img);
            ((ViewHolder) holder).itemView
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The jump to the detail page, with coachid and userid, happens only
                            // when isLoginAndJumpTologin returns true.
                            if (MyApplication.getInstance()
                                    .isLoginAndJumpTologin(
                                            HorseDetailActivity.this)) {
                                MyUtils.jumpToFriedDetailOrCoachDetail(
                                        HorseDetailActivity.this,
                                        info.coachid, info.userid);
                            }
                        }
                    });
        }

        @Override
        public int getItemCount() {
            return listHost.size();
        }

        /**
         * Holds the avatar ImageView that ButterKnife binds from iv_head in the constructor.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_head)
            ImageView img;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * Routes the page's clickable areas. The score, comment, photo and location branches read
     * horseInfo, which is set only after the horse load succeeds.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_score:
                Intent intent = new Intent(this, HorseScoreActivity.class);
                // HorseScoreActivity gets the id as a string, while the comment and photo screens
                // get it as an int.
                intent.putExtra("id", horseInfo.id + "");
                startActivity(intent);
                break;
            case R.id.btn_addmessage:
                Intent it = new Intent(this,
                        ReplyPublishWithImageActivity.class);
                it.putExtra("id", horseInfo.id);
                // Request code 3 ties the comment screen's result to the refresh branch in
                // onActivityResult.
                startActivityForResult(it, 3);
                break;
            case R.id.layout_reward:
                Intent it1 = new Intent(this, HorseRewardActivity.class);
                // Passes the current listReward. Until getRewardData succeeds, this is the empty
                // list the field starts with.
                it1.putExtra("list", listReward);
                startActivity(it1);
                break;
            case R.id.tv_dashang:
                showGiftDialog();
                break;
            case R.id.img_horse_image:
                Intent it2 = new Intent(this, HorsePhotoActivity.class);
                it2.putExtra("id", horseInfo.id);
                startActivity(it2);
                break;
            case R.id.img_horse_location:
                MyUtils.locationPosition(this, horseInfo.racename,
                        horseInfo.latitude, horseInfo.longitude);
                break;

        }
    }

    /**
     * A non-empty code selects the lookup by horsecode plus raceid. Otherwise the numeric id is
     * sent, which is 0 when the intent carried no id.
     */
    private void getHorseData() {
        Map<String, Object> map = new LinkedHashMap<>();
        if (StringUtils.isEmpty(code)) {
            map.put("id", id + "");
        } else {
            map.put("horsecode", code);
            map.put("raceid", raceid + "");
        }
        Subscription mSubscription = ApiRequest.getHorseDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HorseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(HorseBean bean) {
                        // On status 1, horseInfo and raceid are stored first, because initView,
                        // initHostView, getRewardData and getCommentData all read horseInfo. Any
                        // other status shows the error state, whose button retries the load.
                        if (bean.status == 1) {
                            horseInfo = bean.data.horseinfo;
                            raceid = bean.data.horseinfo.raceid;
                            listItem = bean.data.rewardinfo;
                            loadingView.showContentView();
                            picUrls = bean.data.horsephoto;
                            // The carousel is filled before initView, which sets the title and
                            // creates msgAdapter for getCommentData to fill.
                            initViewpager();
                            initView();
                            initHostView(bean.data.crowdfundingusers);
                            // The reward request and the first comment page are separate requests
                            // whose results may arrive in either order.
                            getRewardData();
                            getCommentData(true);
                        } else {
                            loadingView.showError();
                            handleErrorStatus(bean.status, bean.message, false);
                        }
                    }

                });
        addSubscription(mSubscription);
    }

    /**
     * Fetches one comment page. A refresh restarts at page 1 and replaces the list, while a
     * non-refresh call appends the next page. With PAGE_SIZE 10, pages of 10, 10 and 4 items leave
     * page at 4 and isFull true, so the next bottom scroll only resets the footer to Idle.
     */
    private void getCommentData(final boolean isRefresh) {
        // A footer in the Loading state means a request is in flight, so overlapping calls are
        // dropped, including a refresh asked for meanwhile. onCompleted and onError set it back to
        // Idle.
        if (mLoadingFooter != null
                && mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        if (isRefresh) {
            page = 1;
            isFull = false;
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        } else {
            if (isFull) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                return;
            } else {
                // 改变loading尾状态
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", horseInfo.id);
        map.put("pageindex", page);
        map.put("pagesize", KnightConstans.PAGE_SIZE);
        Subscription mSubscription = ApiRequest.getHorseComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommentImageBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                    }

                    @Override
                    public void onNext(CommentImageBean bean) {
                        if (bean.status == 1) {
                            // Only a refresh switches between the no-comments text and the list,
                            // and it clears the old items before adding the first page.
                            if (isRefresh) {
                                if (bean.data != null && bean.data.size() > 0) {
                                    tv_comment_none.setVisibility(View.GONE);
                                    ll_comment_some.setVisibility(View.VISIBLE);
                                } else {
                                    tv_comment_none.setVisibility(View.VISIBLE);
                                    ll_comment_some.setVisibility(View.GONE);
                                }
                                msgAdapter.clearAll();

                            }
                            // page advances even for an empty page. A page shorter than PAGE_SIZE,
                            // or null data, marks the end.
                            page++;
                            isFull = bean.data == null
                                    || bean.data.size() < KnightConstans.PAGE_SIZE;
                            if (bean.data != null) {
                                msgAdapter.addAll(bean.data);
                            }
                        } else {
                            // On a failed status, page and isFull stay unchanged, so the next
                            // bottom scroll asks for the same page again.
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                });
        addSubscription(mSubscription);
    }

    /**
     * Status 1 collects the horse and status 2 removes the collection. Login is checked first and
     * may redirect instead of sending anything.
     */
    private void collectHorse(final int status) {
        if (!MyApplication.getInstance().isLoginAndJumpTologin(this)) {
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("horseid", horseInfo.id + "");
        map.put("status", status + "");
        Subscription mSubscription = ApiRequest
                .collectHorse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        removeProgressDialog();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // Any positive status counts as success here, unlike the status == 1 check
                        // of the loading requests. The flag, icon and like count are updated
                        // locally without reloading the horse.
                        if (bean.status > 0) {
                            if (status == 1) {
                                horseInfo.iscollect = true;
                                iv_love.setImageResource(R.drawable.icon_like_on);
                                horseInfo.parisecount++;
                                ToastUtils.showToast(HorseDetailActivity.this,
                                        R.string.success_collect);

                            } else {
                                horseInfo.iscollect = false;
                                horseInfo.parisecount--;
                                iv_love.setImageResource(R.drawable.icon_like);
                                ToastUtils.showToast(HorseDetailActivity.this,
                                        R.string.cancle_collect);
                            }
                            initLoveShang();
                            isCancelCollect = !isCancelCollect;
                        } else {
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                });
        addSubscription(mSubscription);
    }

    /**
     * 获取打赏数据
     */
    private void getRewardData() {
        // Loads the list of people who rewarded the horse. It runs after the horse load and again
        // after each successful reward, so the avatars show the latest entries.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("horseid", horseInfo.id + "");
        Subscription mSubscription = ApiRequest.getRewardData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HorseRewardBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(HorseRewardBean bean) {
                        if (bean.status == 1) {
                            listReward = bean.data;
                            if (listReward != null && listReward.size() > 0) {
                                // Up to three head images are shown. For five rewarders, img1 to
                                // img3 get entries 0 to 2. For one rewarder only img1 changes, and
                                // img2 and img3 keep whatever they showed before.
                                int size = bean.data.size();
                                if (size > 0) {
                                    GlideImageLoader.loadCircleHeadDefault(
                                            HorseDetailActivity.this,
                                            MyUtils.getThumbUrl(bean.data
                                                    .get(0).headurl), img1);
                                }
                                if (size > 1) {
                                    GlideImageLoader.loadCircleHeadDefault(
                                            HorseDetailActivity.this,
                                            MyUtils.getThumbUrl(bean.data
                                                    .get(1).headurl), img2);
                                }
                                if (size > 2) {
                                    GlideImageLoader.loadCircleHeadDefault(
                                            HorseDetailActivity.this,
                                            MyUtils.getThumbUrl(bean.data
                                                    .get(2).headurl), img3);
                                }
                            }
                        } else {
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                });
        addSubscription(mSubscription);
    }

    /**
     * Index of the chosen gift in listItem, or -1 while none is picked. It is reset each time the
     * dialog opens.
     */
    int selectItem = -1;

    /**
     * 显示礼物对话框
     */
    private void showGiftDialog() {
        // The dialog has four fixed gift slots read by index 0 to 3, so any list size other than
        // four makes the tap do nothing.
        if (listItem == null || listItem.size() != 4) {
            return;
        }
        selectItem = -1;
        final Dialog giftDialog = new Dialog(this, R.style.dialog);
        View viewDialog = LayoutInflater.from(this).inflate(
                R.layout.dialog_reward_horse, null);
        giftDialog.setContentView(viewDialog);
        giftDialog.setCanceledOnTouchOutside(true);
        giftDialog.setCancelable(true);
        giftDialog.show();
        // The width is set after show() to the screen width minus 40 dp. For example, a 1080 px
        // screen at density 2 gives 1080 - 80 = 1000 px.
        Window window = giftDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = MyUtils.getScreenWidth(this)
                - MyUtils.dip2px(this, 40);
        window.setAttributes(params);

        final TextView tv_tip = (TextView) viewDialog.findViewById(R.id.tv_tip);
        TextView tv_money_yue = (TextView) viewDialog
                .findViewById(R.id.tv_money_yue);
        Button btn_send = (Button) viewDialog.findViewById(R.id.btn_send);

        TextView tv_food1 = (TextView) viewDialog.findViewById(R.id.tv_food1);
        TextView tv_food2 = (TextView) viewDialog.findViewById(R.id.tv_food2);
        TextView tv_food3 = (TextView) viewDialog.findViewById(R.id.tv_food3);
        TextView tv_food4 = (TextView) viewDialog.findViewById(R.id.tv_food4);
        TextView tv_money1 = (TextView) viewDialog.findViewById(R.id.tv_money1);
        TextView tv_money2 = (TextView) viewDialog.findViewById(R.id.tv_money2);
        TextView tv_money3 = (TextView) viewDialog.findViewById(R.id.tv_money3);
        TextView tv_money4 = (TextView) viewDialog.findViewById(R.id.tv_money4);

        ImageView img_food1 = (ImageView) viewDialog
                .findViewById(R.id.img_food1);
        ImageView img_food2 = (ImageView) viewDialog
                .findViewById(R.id.img_food2);
        ImageView img_food3 = (ImageView) viewDialog
                .findViewById(R.id.img_food3);
        ImageView img_food4 = (ImageView) viewDialog
                .findViewById(R.id.img_food4);

        final RelativeLayout layout1 = (RelativeLayout) viewDialog
                .findViewById(R.id.layout1);
        final RelativeLayout layout2 = (RelativeLayout) viewDialog
                .findViewById(R.id.layout2);
        // The third and fourth slot views are the layouts with ids layout4 and layout5, which is
        // why the switch below matches those ids for selectItem 2 and 3.
        final RelativeLayout layout3 = (RelativeLayout) viewDialog
                .findViewById(R.id.layout4);
        final RelativeLayout layout4 = (RelativeLayout) viewDialog
                .findViewById(R.id.layout5);

        // One listener serves all slots. Picking a slot draws it with the yellow frame, resets the
        // other three, stores its index and shows its remark in the tip.
        View.OnClickListener listenser = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout1:
                        layout1.setBackgroundResource(R.drawable.bg_frame_yellow);
                        layout2.setBackgroundResource(R.drawable.bg_horse_food);
                        layout3.setBackgroundResource(R.drawable.bg_horse_food);
                        layout4.setBackgroundResource(R.drawable.bg_horse_food);
                        selectItem = 0;
                        tv_tip.setText(getString(R.string.reward_food_tip,
                                listItem.get(selectItem).remark));
                        break;
                    case R.id.layout2:
                        layout2.setBackgroundResource(R.drawable.bg_frame_yellow);
                        layout1.setBackgroundResource(R.drawable.bg_horse_food);
                        layout3.setBackgroundResource(R.drawable.bg_horse_food);
                        layout4.setBackgroundResource(R.drawable.bg_horse_food);
                        selectItem = 1;
                        tv_tip.setText(getString(R.string.reward_food_tip,
                                listItem.get(selectItem).remark));
                        break;
                    case R.id.layout4:
                        layout3.setBackgroundResource(R.drawable.bg_frame_yellow);
                        layout1.setBackgroundResource(R.drawable.bg_horse_food);
                        layout2.setBackgroundResource(R.drawable.bg_horse_food);
                        layout4.setBackgroundResource(R.drawable.bg_horse_food);
                        selectItem = 2;
                        tv_tip.setText(getString(R.string.reward_food_tip,
                                listItem.get(selectItem).remark));
                        break;
                    case R.id.layout5:
                        layout4.setBackgroundResource(R.drawable.bg_frame_yellow);
                        layout1.setBackgroundResource(R.drawable.bg_horse_food);
                        layout2.setBackgroundResource(R.drawable.bg_horse_food);
                        layout3.setBackgroundResource(R.drawable.bg_horse_food);
                        selectItem = 3;
                        tv_tip.setText(getString(R.string.reward_food_tip,
                                listItem.get(selectItem).remark));
                        break;
                    case R.id.btn_send:
                        if (!MyApplication.getInstance()
                                .isLoginAndJumpTologin(HorseDetailActivity.this)) {
                            return;
                        }
                        // Send needs login and a picked slot. It rewards with that slot's
                        // silvercount and closes the dialog without waiting for the result.
                        if (selectItem < 0) {
                            ToastUtils.showToast(HorseDetailActivity.this,
                                    R.string.tip_reward);
                            return;
                        }
                        rewardHorse(listItem.get(selectItem).silvercount);
                        giftDialog.dismiss();
                        break;
                }
            }
        };
        layout1.setOnClickListener(listenser);
        layout2.setOnClickListener(listenser);
        layout3.setOnClickListener(listenser);
        layout4.setOnClickListener(listenser);
        btn_send.setOnClickListener(listenser);

        // Each slot shows its option's remark, its silvercount as the price, and an image loaded
        // from gradeUrl plus the item url.
        tv_food1.setText(listItem.get(0).remark);
        tv_food2.setText(listItem.get(1).remark);
        tv_food3.setText(listItem.get(2).remark);
        tv_food4.setText(listItem.get(3).remark);
        tv_money1.setText(String.valueOf(listItem.get(0).silvercount));
        tv_money2.setText(String.valueOf(listItem.get(1).silvercount));
        tv_money3.setText(String.valueOf(listItem.get(2).silvercount));
        tv_money4.setText(String.valueOf(listItem.get(3).silvercount));
        GlideImageLoader.loadImageDefault(getApplicationContext(),
                KnightConstans.gradeUrl + listItem.get(0).url, img_food1);
        GlideImageLoader.loadImageDefault(getApplicationContext(),
                KnightConstans.gradeUrl + listItem.get(1).url, img_food2);
        GlideImageLoader.loadImageDefault(getApplicationContext(),
                KnightConstans.gradeUrl + listItem.get(2).url, img_food3);
        GlideImageLoader.loadImageDefault(getApplicationContext(),
                KnightConstans.gradeUrl + listItem.get(3).url, img_food4);

        // The balance line is filled only for a logged-in user. Otherwise it keeps the layout's
        // text.
        if (MyApplication.getInstance().isLogin()) {
            tv_money_yue.setText(getString(R.string.money_yue, MyUtils
                    .subZeroAndDot(MyApplication.getInstance().getUserInfo().balance)));
        }
    }

    /**
     * Sends a reward of count silver for the horse after a login check. On a positive status it
     * updates local state instead of reloading the horse.
     */
    private void rewardHorse(final int count) {
        if (!MyApplication.getInstance().isLoginAndJumpTologin(this)) {
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("horseid", horseInfo.id + "");
        map.put("silvercount", count + "");
        Subscription mSubscription = ApiRequest
                .rewardHorse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        removeProgressDialog();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.status > 0) {
                            // Subtracts count from the cached user balance and adds it to
                            // silvercount and hungry. For a balance of 100 and a 30-silver gift,
                            // the balance becomes 70 and hungry grows by 30, which finish later
                            // returns to the caller.
                            MyApplication.getInstance().getUserInfo().balance -= count;
                            horseInfo.silvercount += count;
                            horseInfo.hungry += count;
                            isReward = true;
                            // A reward also marks the horse as collected locally and turns the
                            // heart on, without changing isCancelCollect.
                            horseInfo.iscollect = true;
                            iv_love.setImageResource(R.drawable.icon_like_on);
                            // Reloads the rewarders so the new reward appears among the avatars,
                            // then counts one more reward for the summary.
                            getRewardData();
                            horseInfo.rewardcount++;
                            initLoveShang();
                            ToastUtils.showToast(HorseDetailActivity.this,
                                    bean.message);
                        } else {
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                });
        addSubscription(mSubscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3 comes from the comment button and refreshes the list when the result reports
        // an added comment. Request 2 carries a changed or deleted comment at position pos. A
        // result without data leaves everything unchanged.
        switch (requestCode) {
            case 3:
                if (data == null) {
                    return;
                }
                if (data.getBooleanExtra("add", false)) {
                    getCommentData(true);
                }
                break;

            case 2:
                if (data == null) {
                    return;
                }
                CommentImageInfo info = (CommentImageInfo) data
                        .getParcelableExtra("info");
                // pos defaults to -1. An update is applied only for a position above -1, while a
                // delete passes pos straight to msgAdapter.remove.
                int pos = data.getIntExtra("pos", -1);
                boolean isDelete = data.getBooleanExtra("isDelete", false);
                if (isDelete) {
                    msgAdapter.remove(pos);
                } else {
                    if (pos > -1) {
                        msgAdapter.update(pos, info);
                    }
                }
                break;
        }
    }

    /**
     * Removes the carousel and scroll-view children and drops the loaded horse.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        picturePlayer.removeAllViews();
        horseInfo = null;
        sv.removeAllViews();
    }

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
     * When a horse was loaded, returns RESULT_OK with the launching intent plus change_type and
     * hungry. isCancelCollect is checked first, so an odd number of collect toggles together with
     * a reward reports 1, a reward alone reports 2, and otherwise the value is 0.
     */
    @Override
    public void finish() {
        if (horseInfo != null) {
            int changeType = 0;
            if (isCancelCollect) {
                changeType = 1;
            } else if (isReward) {
                changeType = 2;
            }
            Intent intent = getIntent();
            intent.putExtra("change_type", changeType);
            intent.putExtra("hungry", horseInfo.hungry);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

}

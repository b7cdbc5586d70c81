/*
 * Shows one race horse's detail screen in one of two modes, chosen by the "page" intent extra.
 * PAGEHORSE loads the race-horse record with reward items, reward givers and paged comments; any
 * other value loads the post-race record with the owner's feed balance. Both loads fill horseInfo
 * and picUrls and then run initViewpager, initView, initMatchData and initHostView in that order,
 * so horseInfo must be set first. Click handlers read and change horseInfo on the main thread.
 * finish() sends back whether the user rewarded the horse or changed its collect state, plus its
 * hungry value.
 */
package com.alpha.knight.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.alpha.knight.adapter.HorseMatchAdapter;
import com.alpha.knight.adapter.MessageImageAdapter;
import com.alpha.knight.adapter.NewsAdapter;
import com.alpha.knight.adapter.PicturePlayAdapter;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.CommentImageBean;
import com.alpha.knight.bean.CommentImageInfo;
import com.alpha.knight.bean.NewsInfo;
import com.alpha.knight.bean.RewardInfo;
import com.alpha.knight.bean.horse.GetMyHorseDetail;
import com.alpha.knight.bean.horse.HorseBean;
import com.alpha.knight.bean.horse.HorseInfo;
import com.alpha.knight.bean.horse.HorseMatchInfo;
import com.alpha.knight.bean.horse.HorseRewardBean;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.listener.OnScrollToBottomListener;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is itself the click listener for the bound views; onClick dispatches on the clicked
 * view's id.
 */
public class HorseMatchDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Stays null until a load succeeds. The init methods and most click handlers read it without a
     * check. finish() sends a result only when it is non-null, and onDestroy sets it back to null.
     */
    private HorseInfo horseInfo;
    /**
     * Record id taken from the "id" extra (0 when absent). Only the first detail request uses it;
     * later requests use horseInfo.id from the response.
     */
    private int id;
    private ImageView iv_love;
    /**
     * Set from the result of FeedChargeActivity (request code 1) and returned unchanged by
     * finish().
     */
    private boolean pay;
    private ShareUtils shareUtils;
    /**
     * Replaced by the photo list from whichever response arrives, and may then be null, so every
     * reader checks for null or empty first.
     */
    private List<String> picUrls = new ArrayList<>();
    public static final int PAGEHORSE = 1;
    public static final int PAGEMYHORSE = 2;
    /**
     * Mode flag read from the "page" extra. It decides which record is loaded and which sections
     * are shown.
     */
    public int type;
    @BindView(R.id.img_horse_image)
    ImageView img_horse_image;
    @BindView(R.id.viewPlayer)
    AutoScrollViewPager picturePlayer;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.rv_host)
    RecyclerView rv_host;
    @BindView(R.id.rv_match)
    RecyclerView rv_match;
    @BindView(R.id.rv_matchnews)
    RecyclerView rv_matchnews;
    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_match_name)
    TextView tv_match_name;
    @BindView(R.id.tv_matchnews_name)
    TextView tv_matchnews_name;
    @BindView(R.id.btn_addmessage)
    FloatingActionButton btn_addmessage;
    @BindView(R.id.sv)
    VerticalScrollView sv;
    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.layout_host)
    LinearLayout layout_host;
    @BindView(R.id.layout_match)
    LinearLayout layout_match;
    @BindView(R.id.layout_matchnews)
    LinearLayout layout_matchnews;
    @BindView(R.id.fl_all)
    FrameLayout fl_all;
    @BindView(R.id.layout_commentlist)
    RelativeLayout layout_commentlist;
    @BindView(R.id.tv_match_more)
    TextView tv_match_more;
    @BindView(R.id.tv_matchnews_more)
    TextView tv_matchnews_more;
    @BindView(R.id.layout_reward)
    RelativeLayout layout_reward;
    @BindView(R.id.btn_feed_charge)
    AutoButtonView btn_feed_charge;
    @BindView(R.id.ll_feed)
    LinearLayout ll_feed;
    @BindView(R.id.tv_feed_amout)
    TextView tv_feed_amout;
    @BindView(R.id.tv_feed_money)
    TextView tv_feed_money;
    @BindView(R.id.layout_income)
    LinearLayout layout_income;
    @BindView(R.id.tv_income_all)
    TextView tv_income_all;
    @BindView(R.id.tv_dashang)
    TextView tv_dashang;
    @BindView(R.id.tv_love_shang)
    TextView tv_love_shang;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.ll_comment_some)
    LinearLayout ll_comment_some;
    @BindView(R.id.tv_comment_none)
    TextView tv_comment_none;
    @BindView(R.id.tv1)
    TextView tv1;
    /**
     * Created only in PAGEHORSE mode inside initView. The comment-paging and onActivityResult code
     * that uses it is reached only in that mode.
     */
    private MessageImageAdapter msgAdapter;
    private LoadingFooter mLoadingFooter;
    private boolean isReward = false;//是否打赏过
    /**
     * Flipped on every successful collect or uncollect call, so two toggles bring it back to
     * false. finish() checks it before isReward.
     */
    private boolean isCancelCollect = false;//是否取消过收藏
    /**
     * Reward options from the race-horse response. showGiftDialog needs exactly four of them, one
     * per tile.
     */
    private ArrayList<HorseBean.RewardItem> listItem = new ArrayList<>();
    /**
     * Reward givers. The list is passed whole to HorseRewardActivity, and the heads of the first
     * three givers are shown in img1 to img3.
     */
    private ArrayList<RewardInfo> listReward = new ArrayList<>();
    private GetMyHorseDetail.OwnerInfo ownerinfo;
    /**
     * Next comment page to request. It starts at 1, is reset by a refresh and grows by one after
     * each successful page.
     */
    private int page = 1;
    private boolean isFull = false;//是否已没有更多评论
    private LoadingViewLayout loadingView;
    /**
     * Toolbar menu holding the love and share icons. The load starts before this view is inflated,
     * but its result is delivered on the main thread after onCreate returns, so initView always
     * finds rightView set.
     */
    private View rightView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horse_match_detail);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", 0);
        // Falls back to PAGEHORSE when the caller sends no "page" extra.
        type = getIntent().getIntExtra("page",PAGEHORSE);
        mLoadingFooter = new LoadingFooter(this);
        if (type == PAGEHORSE) {
            // Only race-horse mode has a comment list, so only that mode loads the next comment
            // page when the scroll view reaches its bottom.
            sv.setOnScrollListener(new OnScrollToBottomListener() {
                @Override
                public void onBottom() {
                    getCommentData(false);
                }
            });
        }
        loadingView = new LoadingViewLayout(this, fl_all);
        // The retry button repeats the same load that the current mode started in onCreate.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                loadingView.showLoading();
                if(type == PAGEHORSE) {
                    getHorseData();
                }else{
                    getAfterData();
                }
            }
        });
        //打赏
        tv_dashang.setOnClickListener(this);
        //添加评论
        btn_addmessage.setOnClickListener(this);
        layout_income.setOnClickListener(this);
        layout_reward.setOnClickListener(this);
        img_horse_image.setOnClickListener(this);

        if(type == PAGEHORSE){
            getHorseData();
        }else{
            getAfterData();
        }

        // Runs after the request has started; this is safe because the result cannot arrive before
        // onCreate returns.
        loadingView.showLoading();
        LayoutInflater mLayoutInflate = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        rightView = mLayoutInflate.inflate(R.layout.menu_love_share, null);
        toolbar.addRightView(rightView);
    }

    /**
     * Runs once per successful load, after horseInfo and picUrls are set. It wires the toolbar
     * icons, sets up the sections for the current mode, and fills in the name texts, the collect
     * icon, the tags and the love/reward line.
     */
    private void initView() {
        iv_love = (ImageView) rightView.findViewById(R.id.iv_love);
        ImageView iv_share = (ImageView) rightView.findViewById(R.id.iv_share);
        iv_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the data arrives are ignored. A collected horse sends status 2
                // (remove); otherwise status 1 (add) is sent.
                if (horseInfo == null) return;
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
                // The share thumbnail comes from the first picture, if there is one. The share
                // link is the share base URL plus the share path, the horse id and "&raceid=" with
                // the race id.
                String sharePic = null;
                if (picUrls != null && picUrls.size() > 0) {
                    sharePic = MyUtils.getThumbUrl(picUrls.get(0));
                }
                shareUtils = new ShareUtils(HorseMatchDetailActivity.this);
                shareUtils.showShareDialog(horseInfo.horsename, horseInfo.racename, sharePic, null,
                        KnightConstans.shareurl+KnightConstans.share_raceHorse+horseInfo.id+"&raceid="+horseInfo.raceid, 1);
            }
        });
        // Race-horse mode: the comment list gets a footer-wrapped adapter, and the reward, comment
        // and add-comment sections are shown while the feed section is hidden.
        if(type == PAGEHORSE){
            setTitle(horseInfo.racename);
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_comment.setLayoutManager(linearLayoutManager);
            rv_comment.setHasFixedSize(true);
            HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(this)
                    .color(ContextCompat.getColor(this, R.color.gray_dust))
                    .size(16).build();
            rv_comment.addItemDecoration(divider);
            msgAdapter = new MessageImageAdapter(this, 4);
            // The wrapper places the LoadingFooter view after the comments, so footer state
            // changes in getCommentData appear at the end of the list.
            ExRcvAdapterWrapper exRcvAdapterWrapper = new ExRcvAdapterWrapper<>(msgAdapter, linearLayoutManager);
            exRcvAdapterWrapper.setFooterView(mLoadingFooter.getView());
            rv_comment.setAdapter(exRcvAdapterWrapper);
            layout_reward.setVisibility(View.VISIBLE);
            layout_commentlist.setVisibility(View.VISIBLE);
            btn_addmessage.setVisibility(View.VISIBLE);
            ll_feed.setVisibility(View.GONE);
            btn_addmessage.setColorNormal(getResources().getColor(R.color.blue_index));
            btn_addmessage.setColorPressed(getResources().getColor(R.color.blue_little));
            btn_addmessage.attachToScrollView(sv);
        }else{
            setTitle(R.string.title_horse_match);
            layout_reward.setVisibility(View.GONE);
            layout_commentlist.setVisibility(View.GONE);
            btn_addmessage.setVisibility(View.GONE);
            ll_feed.setVisibility(View.VISIBLE);
            btn_feed_charge.setOnClickListener(this);
        }
        tv_name.setText(horseInfo.horsename);
        tv_match_name.setText(getString(R.string.horse_match,horseInfo.horsename));
        tv_matchnews_name.setText(getString(R.string.horse_matchnews_about,horseInfo.horsename));
        // The heart icon mirrors iscollect; collectHorse and rewardHorse update it later without
        // reloading.
        if (horseInfo.iscollect) {
            iv_love.setImageResource(R.drawable.icon_like_on);
        } else {
            iv_love.setImageResource(R.drawable.icon_like);
        }
        tv1.setText(getString(R.string.horse_income_all, horseInfo.horsename));
        initTab();
        initLoveShang();
    }

    /**
     * Builds the tag chips with the variety first, then the comma-separated tags. For example,
     * variety "A" and tags "x,y" give [A, x, y], with A blue and clickable. split keeps empty
     * entries between commas, so "x,,y" gives an empty chip.
     */
    private void initTab() {
        List<String> list = new ArrayList<>();
        if(!StringUtils.isEmpty(horseInfo.varieties)){
            list.add(horseInfo.varieties);
        }
        if(!StringUtils.isEmpty(horseInfo.tags)) {
            list.addAll(Arrays.asList(horseInfo.tags.split(",")));
        }
        if(list.size() == 0){
            mFlowLayout.setVisibility(View.GONE);
        }else {
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.setAdapter(new TagAdapter<String>(list) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = new TextView(HorseMatchDetailActivity.this);
                    tv.setText(s);
                    // Position 0 is the variety only when varieties is non-empty; otherwise the
                    // first chip is an ordinary tag and stays gray.
                    if (!StringUtils.isEmpty(horseInfo.varieties) && position == 0) {
                        tv.setTextColor(ContextCompat.getColor(HorseMatchDetailActivity.this, R.color.blue_index));
                        tv.setBackgroundResource(R.drawable.bg_frames_blue_small);
                    } else {
                        tv.setTextColor(ContextCompat.getColor(HorseMatchDetailActivity.this, R.color.gray));
                        tv.setBackgroundResource(R.drawable.bg_frames_gray_small);
                    }
                    tv.setTextSize(13);
                    return tv;
                }
            });
            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Only the variety chip opens ExpoTypeDetailActivity. Other chips do nothing,
                    // and every tap is reported as handled by returning true.
                    if (!StringUtils.isEmpty(horseInfo.varieties) && position == 0) {
                        Intent intent = new Intent(HorseMatchDetailActivity.this, ExpoTypeDetailActivity.class);
                        intent.putExtra("name", horseInfo.varieties);
                        intent.putExtra("id", horseInfo.varieties_id);
                        startActivity(intent);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Builds the love/reward summary. Counts of 3 and 0 show only the love text; 3 and 2 join both
     * texts with " | "; 0 and 0 hide the view. A negative count with the other at 0 enters the
     * first branch but appends nothing, leaving an empty visible line.
     */
    private void initLoveShang() {
        StringBuilder sb = new StringBuilder();
        if (horseInfo.parisecount != 0 || horseInfo.rewardcount != 0) {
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
            tv_love_shang.setVisibility(View.VISIBLE);
        } else {
            tv_love_shang.setVisibility(View.GONE);
        }
    }

    /**
     * Shows thumbnails of size 3 in the auto-scrolling pager, changing every 2000 ms. The dot
     * indicator is attached only when there is more than one picture.
     */
    private void initViewpager() {
        if (picUrls == null || picUrls.size() == 0) return;
        //初始化viewpager
        List<String> listPhotos = new ArrayList<>();
        for (String photo : picUrls) {
            listPhotos.add(MyUtils.getThumbUrl(photo,3));
        }
        PicturePlayAdapter pictureAdapter = new PicturePlayAdapter(this, listPhotos);
        picturePlayer.setAdapter(pictureAdapter);
        if(picUrls.size()>1)
        indicator.setViewPager(picturePlayer);
        pictureAdapter.notifyDataSetChanged();
        picturePlayer.setInterval(2000);
        picturePlayer.startAutoScroll();
        pictureAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click uses the full URL, not the thumbnail, and only URLs ending in "mp4"
                // open VedioActivity.
                String url = picUrls.get(position);
                if (url.endsWith("mp4")) {
                    Intent intent = new Intent(HorseMatchDetailActivity.this, VedioActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Both branches show the total income, formatted by MyUtils.formatDouble and then
     * subZeroAndDot. With no owners, the host grid and the income row are hidden; otherwise the
     * owners fill a 5-column grid.
     */
    private void initHostView(List<LoginBean.UserInfo> list) {
        if (list == null || list.size() == 0) {
            layout_host.setVisibility(View.GONE);
            layout_income.setVisibility(View.GONE);
            tv_income_all.setText(getString(R.string.money_with, MyUtils.subZeroAndDot(MyUtils.formatDouble(horseInfo.income))));
        } else {
            layout_host.setVisibility(View.VISIBLE);
            tv_income_all.setText(getString(R.string.money_with, MyUtils.subZeroAndDot(MyUtils.formatDouble(horseInfo.income))));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
            rv_host.setLayoutManager(gridLayoutManager);
            HostAdapter mAdapter = new HostAdapter();
            rv_host.setAdapter(mAdapter);
            mAdapter.addAll(list);
        }
    }

    /**
     * Each section is shown only for a non-empty list, and its "more" link appears only when the
     * list has more than two items. For example, three matches show the link and two do not.
     */
    private void initMatchData(List<HorseMatchInfo> listMatch ,List<NewsInfo> listNews) {
        if (listMatch != null && listMatch.size() >0) {
            layout_match.setVisibility(View.VISIBLE);
            tv_match_more.setVisibility(listMatch.size()>2?View.VISIBLE:View.GONE);
            tv_match_more.setOnClickListener(this);
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_match.setLayoutManager(linearLayoutManager);
            rv_match.setHasFixedSize(true);
            HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(this).showLastDivider()
                    .color(ContextCompat.getColor(this, R.color.gray_little))
                    .size(1).build();
            rv_match.addItemDecoration(divider);
            HorseMatchAdapter mAdapter = new HorseMatchAdapter(this);
            rv_match.setAdapter(mAdapter);
            mAdapter.addAll(listMatch);
        } else {
            layout_match.setVisibility(View.GONE);
        }
        if(listNews != null && listNews.size() > 0){
            layout_matchnews.setVisibility(View.VISIBLE);
            tv_matchnews_more.setVisibility(listNews.size()>2?View.VISIBLE:View.GONE);
            tv_matchnews_more.setOnClickListener(this);
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_matchnews.setLayoutManager(linearLayoutManager);
            rv_matchnews.setHasFixedSize(true);
            HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(this).showLastDivider()
                    .color(ContextCompat.getColor(this, R.color.gray_little))
                    .size(1).build();
            rv_matchnews.addItemDecoration(divider);
            NewsAdapter mAdapter = new NewsAdapter(this);
            rv_matchnews.setAdapter(mAdapter);
            mAdapter.addData(listNews);
        }else {
            layout_matchnews.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on view id. Comment publishing uses request code 3 and feed charging uses request
     * code 1; onActivityResult relies on these codes.
     */
    @Override public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_horse_image:
                intent = new Intent(this,HorsePhotoActivity.class);
                intent.putExtra("id",horseInfo.id);
                startActivity(intent);
                break;
            case R.id.tv_dashang:
                showGiftDialog();
                break;
            case R.id.layout_reward:
                intent = new Intent(this,HorseRewardActivity.class);
                intent.putExtra("list",listReward);
                startActivity(intent);
                break;
            case R.id.btn_addmessage:
                intent = new Intent(this, ReplyPublishWithImageActivity.class);
                intent.putExtra("id", horseInfo.id);
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_matchnews_more://更多竞赛新闻
                intent = new Intent(this, HorseMatchNewsListActivity.class);
                intent.putExtra("id", horseInfo.id);
                startActivity(intent);
                break;
            case R.id.tv_match_more:
                intent = new Intent(this,HorseMatchListActivity.class);
                intent.putExtra("id",horseInfo.id);
                startActivity(intent);
                break;
            case R.id.layout_score:
                intent = new Intent(this,HorseScoreActivity.class);
                // HorseScoreActivity receives the id as a String, unlike the int ids sent to the
                // other screens.
                intent.putExtra("id",""+horseInfo.id);
                startActivity(intent);
                break;
            case R.id.btn_feed_charge://饲养费充值记录
                intent = new Intent(this,FeedChargeActivity.class);
                // ownerinfo is set only by getAfterData, which matches the only mode where this
                // button gets a listener.
                intent.putExtra("crowdfundinguserid",ownerinfo.id);
                intent.putExtra("horseid",horseInfo.id);
                intent.putExtra("raceid",horseInfo.raceid);
                intent.putExtra("isMatch",true);
                startActivityForResult(intent,1);
                break;
        }
    }

    /**
      * 获取竞赛马信息
      */
    private void getHorseData() {
        // The id from the intent is the only parameter.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        addSubscription(ApiRequest.getHorseMatchDetail(params)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Subscriber<HorseBean>() {
                   @Override public void onCompleted() {}

                   @Override public void onError(Throwable e) {
                       handleError(e);
                       loadingView.showError();
                   }

                   @Override public void onNext(HorseBean userInfoBean) {
                       if (userInfoBean.status == 1) {
                           // horseInfo and picUrls must be assigned before the init calls that
                           // read them. Rewards and comments are requested last because they use
                           // horseInfo.id.
                           horseInfo = userInfoBean.data.horseinfo;
                           listItem = userInfoBean.data.rewardinfo;
                           loadingView.showContentView();
                           picUrls = userInfoBean.data.horsephoto;
                           initViewpager();
                           initView();
                           initMatchData(userInfoBean.data.horsematch, userInfoBean.data.horsenews);
                           initHostView(userInfoBean.data.crowdfundingusers);//赛马合作用户
                           if(type == PAGEHORSE) {
                               getRewardData();
                               getCommentData(true);
                           }
                       } else {
                           loadingView.showError();
                           handleErrorStatus(userInfoBean.status, userInfoBean.message, false);
                       }
                   }
               }));
    }
    /**
     * 获取赛后马信息
     */
    private void getAfterData() {

        // Post-race record, requested by the intent id with no parameter map.
        addSubscription(ApiRequest.getCrowdfundingAfterDetail(id)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Subscriber<GetMyHorseDetail>() {
                   @Override public void onCompleted() {}

                   @Override public void onError(Throwable e) {
                       loadingView.showError();
                       handleError(e, false);
                   }

                   @Override public void onNext(GetMyHorseDetail myhorse) {
                       if (myhorse.status == 1) {
                           // Fills the same shared fields as getHorseData. ownerinfo is also kept
                           // for the feed-charge button.
                           horseInfo = myhorse.horse;
                           ownerinfo = myhorse.ownerinfo;
                           loadingView.showContentView();
                           picUrls = myhorse.horsephoto;
                           initViewpager();
                           initView();
                           initMatchData(myhorse.horsematch, myhorse.horsenews);
                           initHostView(myhorse.horse_owners);//赛马合作用户
                           // A negative feed balance is shown in red with the overdue string and
                           // its absolute value. For example, -30 gives syf_yue_qianfei with 30,
                           // while 30 gives syf_yue with 30.
                           tv_feed_money.setTextColor(ContextCompat.getColor(HorseMatchDetailActivity.this,myhorse.ownerinfo.feedbalance < 0?R.color.red:R.color.tv_normal));
                           tv_feed_money.setText(getString(myhorse.ownerinfo.feedbalance < 0?R.string.syf_yue_qianfei:R.string.syf_yue,Math.abs(myhorse.ownerinfo.feedbalance)));
                           tv_feed_amout.setText(getString(R.string.feed_amout_day, MyUtils.subZeroAndDot(myhorse.ownerinfo.feed_month_price)));
                       } else {
                           loadingView.showError();
                           handleErrorStatus(myhorse.status, myhorse.message, false);
                       }
                   }
               }));
    }
    /**
     * 获取评论
     */
    private void getCommentData(final boolean isRefresh) {
        // A footer in the Loading state means a request is already running, so any overlapping
        // refresh or load-more is dropped until the footer returns to Idle.
        if ((mLoadingFooter != null && mLoadingFooter.getState() == LoadingFooter.State.Loading)) {
            return;
        }
        if (isRefresh) {
            page = 1;
            isFull = false;
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        } else {
            if (isFull) {
                //如果是加载更多的时候，已经没有条目了，则直接恢复到Idle状态
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                return;
            }
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        }
        Map<String, Object> params = new LinkedHashMap<>();
        // Comments are keyed by horseInfo.id from the response, so this runs only after a
        // successful load.
        params.put("id", horseInfo.id);
        params.put("pageindex", page);
        params.put("pagesize", KnightConstans.PAGE_SIZE);
        addSubscription(ApiRequest.getHorseComment(params)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Subscriber<CommentImageBean>() {
                   @Override public void onStart() {
                       super.onStart();
                   }

                   // Completion and error both return the footer to Idle, which releases the guard
                   // at the top of this method.
                   @Override public void onCompleted() {
                       mLoadingFooter.setState(LoadingFooter.State.Idle);
                   }

                   @Override public void onError(Throwable e) {
                       handleError(e);
                       mLoadingFooter.setState(LoadingFooter.State.Idle);
                   }

                   @Override public void onNext(CommentImageBean data) {
                       if (data.status == 1) {
                           if (isRefresh) {
                               // Only a refresh switches between the empty text and the list, and
                               // only a refresh clears the old items before the first page is
                               // added.
                               if (data.data != null && data.data.size() > 0) {
                                   tv_comment_none.setVisibility(View.GONE);
                                   ll_comment_some.setVisibility(View.VISIBLE);
                               }else {
                                   tv_comment_none.setVisibility(View.VISIBLE);
                                   ll_comment_some.setVisibility(View.GONE);
                               }
                               msgAdapter.clearAll();
                           }
                           page = page + 1;
                           // A short page marks the end. With a page size of 10, a reply of 7
                           // items sets isFull, and the next scroll to the bottom only resets the
                           // footer to Idle.
                           isFull = data.data == null || data.data.size() < KnightConstans.PAGE_SIZE;
                           if (data.data != null) {
                               msgAdapter.addAll(data.data);
                           }
                       }else{
                           handleErrorStatus(data.status, data.message);
                       }
                   }
               }));
    }
    /**
     * 收藏单个马
     */
    private void collectHorse(final int status) {
        // Requires login, and may send the user to the login screen instead. Status 1 collects and
        // status 2 uncollects. Local state changes only when the reply status is positive.
        if (!MyApplication.getInstance().isLoginAndJumpTologin(this)) return;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("horseid", "" + horseInfo.id);
        params.put("status", "" + status);
        addSubscription(ApiRequest.collectHorse(params)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Subscriber<BaseBean>() {
                   @Override public void onStart() {
                       super.onStart();
                       showProgressDialog();
                   }

                   @Override public void onCompleted() {
                       removeProgressDialog();
                   }

                   @Override public void onError(Throwable e) {
                       handleError(e);
                       removeProgressDialog();
                   }

                   @Override public void onNext(BaseBean responseBase) {
                       if (responseBase.status > 0) {
                           if (status == 1) {
                               horseInfo.iscollect = true;
                               iv_love.setImageResource(R.drawable.icon_like_on);
                               // The love count is changed locally by one, and initLoveShang
                               // re-renders the summary from it.
                               horseInfo.parisecount++;
                               ToastUtils.showToast(HorseMatchDetailActivity.this, R.string.success_collect);
                           } else {
                               horseInfo.iscollect = false;
                               horseInfo.parisecount--;
                               iv_love.setImageResource(R.drawable.icon_like);
                               ToastUtils.showToast(HorseMatchDetailActivity.this, R.string.cancle_collect);
                           }
                           initLoveShang();
                           isCancelCollect = !isCancelCollect;
                       } else {
                           handleErrorStatus(responseBase.status, responseBase.message);
                       }
                   }
               }));
    }
    /**
     * 获取马赏赐信息
     */
    private void getRewardData() {
        // Called after the race-horse load and again after each successful reward, so the giver
        // heads and the list passed to HorseRewardActivity stay current.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("horseid", "" + horseInfo.id);
        addSubscription(ApiRequest.getRewardData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HorseRewardBean>() {
                    @Override public void onCompleted() {
                        removeProgressDialog();
                    }
                    @Override public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override public void onNext(HorseRewardBean responseBase) {
                        if (responseBase.status == 1) {
                            listReward = responseBase.data;
                            // Fills img1 to img3 from the first givers. With only two givers, img3
                            // keeps whatever it showed before.
                            if (listReward != null && listReward.size() > 0) {
                                int size = responseBase.data.size();
                                if (size > 0) {
                                    GlideImageLoader.loadCircleHeadDefault(HorseMatchDetailActivity.this,MyUtils.getThumbUrl(responseBase.data.get(0).headurl),img1);
                                }
                                if (size > 1) {
                                    GlideImageLoader.loadCircleHeadDefault(HorseMatchDetailActivity.this,MyUtils.getThumbUrl(responseBase.data.get(1).headurl),img2);
                                }
                                if (size > 2) {
                                    GlideImageLoader.loadCircleHeadDefault(HorseMatchDetailActivity.this,MyUtils.getThumbUrl(responseBase.data.get(2).headurl),img3);
                                }
                            }
                        } else {
                            handleErrorStatus(responseBase.status, responseBase.message);
                        }
                    }
                }));
    }
    /**
     * 显示打赏马dialog
     */
    int selectItem = -1;
    private void showGiftDialog(){
        // Opens nothing unless there are exactly four reward options, because the dialog has four
        // fixed tiles read by index 0 to 3.
        if(listItem == null || listItem.size() != 4)return;
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_reward_horse, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Dialog width is the screen width minus 40 dp.
        attributes.width = MyUtils.getScreenWidth(this) - MyUtils.dip2px(this, 40);
        window.setAttributes(attributes);
        final TextView tv_tip = (TextView) contentView.findViewById(R.id.tv_tip);
        TextView tv_money_yue = (TextView) contentView.findViewById(R.id.tv_money_yue);
        Button btn_send = (Button) contentView.findViewById(R.id.btn_send);
        TextView tv_food1 = (TextView) contentView.findViewById(R.id.tv_food1);
        TextView tv_food2 = (TextView) contentView.findViewById(R.id.tv_food2);
        TextView tv_food3 = (TextView) contentView.findViewById(R.id.tv_food3);
        TextView tv_food4 = (TextView) contentView.findViewById(R.id.tv_food4);
        TextView tv_money1 = (TextView) contentView.findViewById(R.id.tv_money1);
        TextView tv_money2 = (TextView) contentView.findViewById(R.id.tv_money2);
        TextView tv_money3 = (TextView) contentView.findViewById(R.id.tv_money3);
        TextView tv_money4 = (TextView) contentView.findViewById(R.id.tv_money4);
        ImageView img_food1 = (ImageView) contentView.findViewById(R.id.img_food1);
        ImageView img_food2 = (ImageView) contentView.findViewById(R.id.img_food2);
        ImageView img_food3 = (ImageView) contentView.findViewById(R.id.img_food3);
        ImageView img_food4 = (ImageView) contentView.findViewById(R.id.img_food4);

        // The third and fourth tiles are found by R.id.layout4 and R.id.layout5. The switch below
        // maps layout1, layout2, layout4 and layout5 to indexes 0 to 3.
        final RelativeLayout layout1 = (RelativeLayout) contentView.findViewById(R.id.layout1);
        final RelativeLayout layout2 = (RelativeLayout) contentView.findViewById(R.id.layout2);
        final RelativeLayout layout3 = (RelativeLayout) contentView.findViewById(R.id.layout4);
        final RelativeLayout layout4 = (RelativeLayout) contentView.findViewById(R.id.layout5);
        // Choosing a tile highlights it, resets the other three, stores its index and shows its
        // remark in the tip. The send button uses the stored index.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.layout1:
                        layout1.setBackgroundResource(R.drawable.bg_frame_yellow);
                        layout2.setBackgroundResource(R.drawable.bg_horse_food);
                        layout3.setBackgroundResource(R.drawable.bg_horse_food);
                        layout4.setBackgroundResource(R.drawable.bg_horse_food);
                        selectItem = 0;
                        tv_tip.setText(getString(R.string.reward_food_tip,listItem.get(selectItem).remark));
                        break;
                    case R.id.layout2:
                        layout2.setBackgroundResource(R.drawable.bg_frame_yellow);
                        layout1.setBackgroundResource(R.drawable.bg_horse_food);
                        layout3.setBackgroundResource(R.drawable.bg_horse_food);
                        layout4.setBackgroundResource(R.drawable.bg_horse_food);
                        selectItem = 1;
                        tv_tip.setText(getString(R.string.reward_food_tip,listItem.get(selectItem).remark));
                        break;
                    case R.id.layout4:
                        layout3.setBackgroundResource(R.drawable.bg_frame_yellow);
                        layout1.setBackgroundResource(R.drawable.bg_horse_food);
                        layout2.setBackgroundResource(R.drawable.bg_horse_food);
                        layout4.setBackgroundResource(R.drawable.bg_horse_food);
                        selectItem = 2;
                        tv_tip.setText(getString(R.string.reward_food_tip,listItem.get(selectItem).remark));
                        break;
                    case R.id.layout5:
                        layout4.setBackgroundResource(R.drawable.bg_frame_yellow);
                        layout1.setBackgroundResource(R.drawable.bg_horse_food);
                        layout2.setBackgroundResource(R.drawable.bg_horse_food);
                        layout3.setBackgroundResource(R.drawable.bg_horse_food);
                        selectItem = 3;
                        tv_tip.setText(getString(R.string.reward_food_tip,listItem.get(selectItem).remark));
                        break;
                    case R.id.btn_send:
                        // Sending needs login and a chosen option. It sends that option's
                        // silvercount and closes the dialog right away, before the reply arrives.
                        if(!MyApplication.getInstance().isLoginAndJumpTologin(HorseMatchDetailActivity.this)) return;
                        if(selectItem < 0){
                            ToastUtils.showToast(HorseMatchDetailActivity.this,R.string.tip_reward);
                            return;
                        }
                        rewardHorse(listItem.get(selectItem).silvercount);
                        dialog.dismiss();
                        break;
                }
            }
        };
        layout1.setOnClickListener(listener);
        layout2.setOnClickListener(listener);
        layout3.setOnClickListener(listener);
        layout4.setOnClickListener(listener);
        btn_send.setOnClickListener(listener);

        tv_food1.setText(listItem.get(0).remark);
        tv_food2.setText(listItem.get(1).remark);
        tv_food3.setText(listItem.get(2).remark);
        tv_food4.setText(listItem.get(3).remark);
        tv_money1.setText(String.valueOf(listItem.get(0).silvercount));
        tv_money2.setText(String.valueOf(listItem.get(1).silvercount));
        tv_money3.setText(String.valueOf(listItem.get(2).silvercount));
        tv_money4.setText(String.valueOf(listItem.get(3).silvercount));
        GlideImageLoader.loadImageDefault(getApplicationContext(),KnightConstans.gradeUrl+listItem.get(0).url,img_food1);
        GlideImageLoader.loadImageDefault(getApplicationContext(),KnightConstans.gradeUrl+listItem.get(1).url,img_food2);
        GlideImageLoader.loadImageDefault(getApplicationContext(),KnightConstans.gradeUrl+listItem.get(2).url,img_food3);
        GlideImageLoader.loadImageDefault(getApplicationContext(),KnightConstans.gradeUrl+listItem.get(3).url,img_food4);
        // The balance line is filled only for a logged-in user; otherwise it keeps its layout
        // text.
        if(MyApplication.getInstance().isLogin()){
            tv_money_yue.setText(getString(R.string.money_yue,MyUtils.subZeroAndDot(MyApplication.getInstance().getUserInfo().balance)));
        }
    }
    /**
     * 打赏马
     * @param count  点数
     */
    private void rewardHorse(final int count){
        // On a positive reply, the cached user balance drops by count (100 minus 20 gives 80), and
        // count is added to the horse's silvercount and hungry. The horse is marked rewarded and
        // collected, the givers are reloaded and rewardcount goes up by one.
        if (!MyApplication.getInstance().isLoginAndJumpTologin(this)) return;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("horseid", "" + horseInfo.id);
        params.put("silvercount", "" + count);
        addSubscription(ApiRequest.rewardHorse(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override public void onStart() {
                        super.onStart();
                        showProgressDialog();
                    }

                    @Override public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override public void onError(Throwable e) {
                        handleError(e);
                        removeProgressDialog();
                    }

                    @Override public void onNext(BaseBean responseBase) {
                        if (responseBase.status > 0) {
                            MyApplication.getInstance().getUserInfo().balance = MyApplication.getInstance().getUserInfo().balance - count;
                            horseInfo.silvercount += count;//马的点数增加
                            horseInfo.hungry = horseInfo.hungry + count;
                            isReward = true;
                            horseInfo.iscollect = true;
                            iv_love.setImageResource(R.drawable.icon_like_on);
                            getRewardData();
                            horseInfo.rewardcount += 1;
                            initLoveShang();
                            ToastUtils.showToast(HorseMatchDetailActivity.this, responseBase.message);
                        } else {
                            handleErrorStatus(responseBase.status, responseBase.message);
                        }
                    }
                }));
    }
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with an OK result and data updates pay. The switch below runs for
        // every result code.
        if(resultCode == RESULT_OK && data != null && requestCode == 1){
            pay = data.getBooleanExtra("pay",false);
        }
        switch (requestCode) {
            case 2:
                // Code 2 updates or removes the comment at the returned position. A missing
                // position (-1) skips the update, and a null intent ends the method.
                if(data == null) return;
                CommentImageInfo info = data.getParcelableExtra("info");
                int pos = data.getIntExtra("pos",-1);
                boolean isDelete = data.getBooleanExtra("isDelete",false);
                if (isDelete) {//跳转过来的页面删除了这条评论
                    msgAdapter.remove(pos);
                }else {
                    if (pos > -1) {
                        msgAdapter.update(pos,info);
                    }
                }
                break;
            case 3://回复评论回来
                if(data == null) return;
                boolean add = data.getBooleanExtra("add",false);
                // Code 3 reloads the comments from page 1, and only when the publish screen
                // reports an added comment.
                if(add){
                    getCommentData(true);
                }
                break;
        }
    }
    @Override protected void onDestroy() {
        super.onDestroy();
        // Clears the pager and scroll view and drops horseInfo after the base class tears down.
        picturePlayer.removeAllViews();
        horseInfo = null;
        sv.removeAllViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Auto-scroll runs only while the activity is resumed. onResume restarts it, even before
        // any pictures have been loaded.
        picturePlayer.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        picturePlayer.startAutoScroll();
    }

    /**
     * Puts the result into the launching intent. change_type is 1 after an odd number of collect
     * toggles, otherwise 2 after a reward, otherwise 0. hungry carries any increases made by
     * rewardHorse.
     */
    @Override
    public void finish() {
        if(horseInfo != null){
            Intent intent = getIntent();
            int change_type = 0;
            if (isCancelCollect) {
                change_type = 1;
            } else if (isReward) {
                change_type = 2;
            } else {
                change_type = 0;
            }
            intent.putExtra("pay",pay);
            intent.putExtra("isMatch",true);
            intent.putExtra("change_type", change_type);
            intent.putExtra("hungry",horseInfo.hungry);
            setResult(RESULT_OK,intent);
        }
        super.finish();
    }

    /**
     * Grid adapter for the horse's owners. Each cell loads the owner's head image, and a tap,
     * after login, opens the coach or friend detail screen using coachid and userid.
     */
    public class HostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<LoginBean.UserInfo> listHost;

        public HostAdapter() {
            this.listHost = new ArrayList<>();
        }

        /**
         * Replaces the current owners rather than appending to them, then redraws the whole grid.
         */
        public void addAll(List<LoginBean.UserInfo> infos) {
            listHost.clear();
            listHost.addAll(infos);
            notifyDataSetChanged();
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_host, parent, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = ((ViewHolder) holder);
            final LoginBean.UserInfo info = listHost.get(position);
            GlideImageLoader.loadHeadDefault(HorseMatchDetailActivity.this, MyUtils.getThumbUrl(info.headurl),viewHolder.img);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (MyApplication.getInstance().isLoginAndJumpTologin(HorseMatchDetailActivity.this)) {
                        MyUtils.jumpToFriedDetailOrCoachDetail(HorseMatchDetailActivity.this, info.coachid, info.userid);
                    }
                }
            });
        }

        @Override public int getItemCount() {
            return listHost.size();
        }

        /**
         * Row holder whose img field is bound by ButterKnife from R.id.iv_head in item_host.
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
}

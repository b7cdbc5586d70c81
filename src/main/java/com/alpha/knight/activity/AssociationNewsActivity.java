/*
 * Shows one association's page: a rotating image banner, either its introduction or the signed-in
 * member's card, and a paged news list below. onCreate reads the association id from the intent,
 * and init wires the list, pull-to-refresh and scroll-to-bottom paging before getAllData loads
 * everything in one combined request. That request chains the association info to the first news
 * page and pairs it with the member record; its result fills associationInfo and
 * associationInfoMine, which initView, changeUI and onClick then read. getNews later pages the
 * list through page, isFull and the footer state, and getMyAss reloads only the member record
 * after the apply screen reports an update.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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
import com.alpha.knight.adapter.NewsAdapter;
import com.alpha.knight.adapter.PicturePlayAdapter;
import com.alpha.knight.bean.AssociationInfoBean;
import com.alpha.knight.bean.AssociationInfoMineBean;
import com.alpha.knight.bean.NewsListBean;
import com.alpha.knight.listener.OnScrollToBottomListener;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.ExRecyclerView.FullyLinearLayoutManager;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.alpha.knight.view.VerticalScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 专委会资讯
 */

public class AssociationNewsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.viewPlayer)
    AutoScrollViewPager picturePlayer;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.sv)
    VerticalScrollView sv;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.tv_association_introduce)
    TextView tv_association_introduce;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_join)
    TextView btn_join;
    @BindView(R.id.fr_un_join)
    FrameLayout fr_un_join;
    @BindView(R.id.ll_personal)
    LinearLayout ll_personal;
    @BindView(R.id.tv_news_title)
    TextView tv_news_title;
    @BindView(R.id.iv_icon2)
    ImageView iv_icon2;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;

    /**
     * Holds the news items; getAllData and getNews append to its data, and a refreshing getNews
     * clears it first.
     */
    private NewsAdapter adapter;
    /**
     * Wraps recyclerView to switch between loading, content, empty and error states; its error
     * button retries the full getAllData load.
     */
    private LoadingViewLayout loadingView;

    /**
     * Footer under the news list whose Loading state also serves as the in-flight flag that
     * getNews checks before starting a request.
     */
    private LoadingFooter mLoadingFooter;
    /**
     * Next news page to request: starts at 1, becomes 2 after getAllData's first page, grows by
     * one per appended page, and is set back to 2 by a refresh.
     */
    private int page = 1;
    /**
     * Taken from the "id" extra, 0 when absent; both association requests and the apply screen
     * receive it.
     */
    private int association_id;
    /**
     * Set from the association info inside getAllData and sent as typeid for every news page, so a
     * getNews call before that load succeeds sends 0.
     */
    private int mediatype;
    /**
     * True once a page returned fewer than PAGE_SIZE items; it stops bottom-of-scroll loading
     * until a refresh clears it.
     */
    private boolean isFull = false;

    /**
     * Assigned only in a successful getAllData; initView, changeUI and onClick dereference it, so
     * they rely on that load having finished.
     */
    private AssociationInfoBean.AssociationInfo associationInfo;
    /**
     * Null means the user is not a member of this association; changeUI chooses between the join
     * layout and the member card from it.
     */
    private AssociationInfoMineBean.AssociationInfoMine associationInfoMine;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_news);
        ButterKnife.bind(this);
        // With no extra this stays 0, and the requests below are still sent with id 0.
        association_id = getIntent().getIntExtra("id", 0);
        init();

    }

    private void init() {
        loadingView = new LoadingViewLayout(this, recyclerView);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllData();
            }
        });
        // Pull-to-refresh reloads only the news list from page 1; association info and the member
        // record are left as they are.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNews(true);
            }
        });
        mLoadingFooter = new LoadingFooter(this);
        // The list sits inside the VerticalScrollView, so paging is driven by that scroll view
        // reaching its bottom rather than by the RecyclerView's own scrolling.
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // Separates news items with an 8dp gray gap converted to pixels for this screen.
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(this).color(ContextCompat.getColor(this, R.color.gray_dust)).size(MyUtils.dip2px(this, 8)).build();
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new NewsAdapter(this);
        // The wrapper adds the loading footer below the items; data changes still go through
        // adapter.
        ExRcvAdapterWrapper wrapper = new ExRcvAdapterWrapper<>(adapter, layoutManager);
        wrapper.setFooterView(mLoadingFooter.getView());
        recyclerView.setAdapter(wrapper);
        sv.setOnScrollListener(new OnScrollToBottomListener() {
            @Override
            public void onBottom() {
                getNews(false);
            }
        });
        getAllData();
        btn_join.setOnClickListener(this);

    }

    private void initView() {
        setTitle(associationInfo.name);
        btn_join.setText(getString(R.string.association_apply, associationInfo.name));
        tv_news_title.setText(getString(R.string.association_title, associationInfo.name));
        // images is a comma-separated list of relative paths, so "a.jpg,b.jpg" yields two banner
        // pages, each later prefixed with picUrl.
        initViewpager(Arrays.asList(associationInfo.images.split(",")));
        GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getThumbUrl(associationInfo.icon, 3), iv_icon);
        tv_association_introduce.setText(TextUtils.isEmpty(associationInfo.decription) ? "" : associationInfo.decription);
        // Runs here so the join layout or member card matches the member record that arrived
        // together with the info.
        changeUI();
        if (!TextUtils.isEmpty(associationInfo.homeurl))
            tv_more.setVisibility(View.VISIBLE);
        else
            tv_more.setVisibility(View.GONE);
        fr_un_join.setOnClickListener(this);
        tv_association_introduce.setOnClickListener(this);

    }

    private void initViewpager(List<String> urls) {
        // Builds the banner only while the pager has no child pages, so a repeated load leaves an
        // existing banner running.
        if (picturePlayer.getChildCount() <= 0) {
            if (urls != null && urls.size() != 0 && picturePlayer != null) {
                List<String> imageUrls = new ArrayList<>();
                for (String url : urls) {
                    imageUrls.add(KnightConstans.picUrl + url);
                }
                PicturePlayAdapter adapter = new PicturePlayAdapter(this, imageUrls);
                picturePlayer.setAdapter(adapter);
                // The dot indicator is attached only when there are at least two images; a single
                // image shows no dots.
                if (imageUrls.size() > 1)
                    indicator.setViewPager(picturePlayer);
                adapter.notifyDataSetChanged();
                // Slides advance every 3000 ms once auto scroll starts.
                picturePlayer.setInterval(3000);
                picturePlayer.startAutoScroll();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The join button opens the apply screen with request code 1 and the current member
        // record, which is null for non-members; onActivityResult handles its answer.
        switch (v.getId()) {
            case R.id.btn_join:
                Intent intent = new Intent(this, AssociationApplyActivity.class);
                intent.putExtra("title", associationInfo.name);
                intent.putExtra("association_id", association_id);
                intent.putExtra("association", associationInfoMine);
                startActivityForResult(intent, 1);
                break;
            // Both the join panel and the introduction text open the association's home page in a
            // web view, and do nothing when homeurl is empty.
            case R.id.fr_un_join:
            case R.id.tv_association_introduce:
                if (!TextUtils.isEmpty(associationInfo.homeurl)) {
                    Intent in = new Intent(this, WebViewActivity.class);
                    in.putExtra("url", associationInfo.homeurl);
                    in.putExtra("title", associationInfo.name);
                    startActivity(in);
                }
                break;
        }
    }

    private void getNews(boolean isRefresh) {
        // While a page load is in flight, any new call is dropped and the refresh spinner stopped,
        // so a refresh and a scroll load cannot both append.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            swipeLayout.setRefreshing(false);
            return;
        }
        // A refresh clears isFull so paging can resume; a scroll load on a full list just sets the
        // footer to Idle and sends nothing.
        if (isRefresh) {
            isFull = false;
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        } else {
            if (isFull) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                return;
            } else {
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        // A refresh always asks for page 1, while scroll loads ask for the stored next page.
        map.put("pageindex", isRefresh ? 1 : page);
        map.put("pagesize", KnightConstans.PAGE_SIZE);
        map.put("typeid", mediatype);
        addSubscription(ApiRequest.getInfomationList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsListBean>() {
                    @Override
                    public void onCompleted() {
                        // Both onCompleted and onError reset the footer, which releases the
                        // in-flight guard for the next getNews call.
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        if (isRefresh)
                            loadingView.showError();
                        mLoadingFooter.setState(isFull ? LoadingFooter.State.Full : LoadingFooter.State.Idle);
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(NewsListBean newsListBean) {
                        // Only status 1 with a non-null list counts as success; other replies show
                        // the server message and, on refresh, the error view.
                        if (newsListBean.status == 1 && newsListBean.data != null) {
                            loadingView.showContentView();
                            if (isRefresh)
                                adapter.getData().clear();
                            // With a page size of 10, a reply of 10 items keeps paging open, while
                            // 6 marks the list as full.
                            isFull = newsListBean.data.size() >= KnightConstans.PAGE_SIZE ? false : true;
                            adapter.addData(newsListBean.data);
                            // A refresh just loaded page 1, so the next request is page 2;
                            // otherwise the index moves on by one.
                            page = isRefresh ? 2 : page + 1;
                        } else {
                            handleErrorStatus(newsListBean.status, newsListBean.message);
                            if (isRefresh)
                                loadingView.showError();
                        }
                    }
                }));
    }

    /**
     * Reloads only the member record behind a progress dialog and reruns changeUI; the dialog is
     * removed whether the request completes or fails.
     */
    private void getMyAss() {
        showProgressDialog();
        addSubscription(ApiRequest.getMyAssociations(association_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AssociationInfoMineBean>() {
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
                    public void onNext(AssociationInfoMineBean associationInfoMineBean) {
                        if (associationInfoMineBean.status == 1) {
                            associationInfoMine = associationInfoMineBean.data;
                            changeUI();
                        } else {
                            handleErrorStatus(associationInfoMineBean.status, associationInfoMineBean.message);
                        }
                    }
                }));
    }

    /**
     * Shows the join panel and introduction when there is no member record, otherwise the member
     * card with name, padded ID, expiry, type and a renewal label.
     */
    private void changeUI() {
        if (associationInfoMine == null) {
            fr_un_join.setVisibility(View.VISIBLE);
            tv_association_introduce.setVisibility(View.VISIBLE);
            ll_personal.setVisibility(View.GONE);
        } else {
            fr_un_join.setVisibility(View.GONE);
            tv_association_introduce.setVisibility(View.GONE);
            ll_personal.setVisibility(View.VISIBLE);
            String nickname = MyApplication.getInstance().getUserInfo().nickname;
            tv_name.setText(TextUtils.isEmpty(nickname) ? "" : nickname);
            // Zero-pads the member id to six digits, so id 42 shows as "ID: 000042".
            tv_id.setText(String.format("ID: %1$06d", associationInfoMine.id));
            // day1 compares the validity date with the join time and day2 with the current time;
            // day2 picks the renewal label and day1 the lifetime case.
            int day1 = DateUtil.get2DateDegree(associationInfoMine.validateDate, associationInfoMine.joinTime);
            int day2 = DateUtil.get2DateDegree(associationInfoMine.validateDate, DateUtil.getCurrentDate(DateUtil.dateFormatYMDHMS));
            // The validity date has its "T" between date and time replaced with a space before it
            // is reformatted as date only.
            tv_add.setText(getString(R.string.invalid_time, DateUtil.getStringByFormat(associationInfoMine.validateDate.replace("T", " "), DateUtil.dateFormatYMD)));
            tv_type.setText(getString(R.string.member_type, associationInfoMine.modelName));
            // Above 365 the button shows a fixed label; otherwise day2 is formatted into an
            // HTML-styled string.
            if (day2 > 365)
                btn_join.setText(R.string.member_charge2);
            else
                btn_join.setText(Html.fromHtml(getString(R.string.member_charge, day2)));
            // a membership spanning more than 50 years counts as lifetime
            if (day1 > 18250) {
                // Runs after the expiry text and button label were set, so it overwrites that text
                // and hides the renewal button.
                tv_add.setText("终身会员");
                btn_join.setVisibility(View.GONE);
            }
            // The member card loads a smaller thumbnail of the same icon than the header, size 2
            // against 3.
            GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getThumbUrl(associationInfo.icon, 2), iv_icon2);
        }

    }

    /**
     * combineLatest emits once both sources have emitted, and each emits one reply here, so onNext
     * normally receives one merged bean carrying info, first news page and member record.
     */
    private void getAllData() {
        loadingView.showLoading();
        addSubscription(Observable.combineLatest(ApiRequest.getAssociationInfo(association_id)
                .flatMap(new Func1<AssociationInfoBean, Observable<AssociationInfoBean>>() {
                    @Override
                    public Observable<AssociationInfoBean> call(final AssociationInfoBean associationInfoBean) {
                        // Saved before the news request because it is that request's typeid and
                        // every later getNews call reuses it.
                        mediatype = associationInfoBean.associationInfo.mediaType;
                        Map<String, Object> map = new LinkedHashMap<>();
                        // Page is still 1 here on first load and on each retry, because it only
                        // advances after a successful load.
                        map.put("pageindex", page);
                        map.put("pagesize", KnightConstans.PAGE_SIZE);
                        map.put("typeid", mediatype);
                        return ApiRequest.getInfomationList(map)
                                .map(new Func1<NewsListBean, AssociationInfoBean>() {
                                    @Override
                                    public AssociationInfoBean call(NewsListBean newsListBean) {
                                        // Attaches the news page to the info bean so a single
                                        // object carries both into the combine step.
                                        associationInfoBean.mediaInfos = newsListBean.data;
                                        return associationInfoBean;
                                    }
                                });
                    }
                }), ApiRequest.getMyAssociations(association_id), new Func2<AssociationInfoBean, AssociationInfoMineBean, AssociationInfoBean>() {
            @Override
            public AssociationInfoBean call(AssociationInfoBean associationInfoBean, AssociationInfoMineBean associationInfoMineBean) {
                if (associationInfoBean != null) {
                    associationInfoBean.associationInfoMine = associationInfoMineBean.data;
                    // A negative member status drags the combined status down, so info status 1
                    // with member status -1 yields -1 and the whole page shows as an error.
                    if (associationInfoMineBean.status < 0)
                        associationInfoBean.status = Math.min(associationInfoMineBean.status, associationInfoBean.status);
                    return associationInfoBean;
                } else {
                    // With no info bean an empty bean is passed on, and its status then decides
                    // onNext's branch.
                    return new AssociationInfoBean();
                }
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<AssociationInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
                loadingView.showError();
            }

            @Override
            public void onNext(AssociationInfoBean associationInfoBean) {
                if (associationInfoBean.status == 1) {
                    loadingView.showContentView();
                    // Content is set up only when a news list arrived; a null list shows the empty
                    // view and initView is never run.
                    if (associationInfoBean.mediaInfos != null) {
                        // Moves page from 1 to 2, since this load fetched the first page.
                        page++;
                        isFull = associationInfoBean.mediaInfos.size() >= KnightConstans.PAGE_SIZE ? false : true;
                        adapter.addData(associationInfoBean.mediaInfos);
                        associationInfoMine = associationInfoBean.associationInfoMine;
                        associationInfo = associationInfoBean.associationInfo;
                        // Shown here for every successful load; changeUI hides it again for
                        // lifetime members.
                        btn_join.setVisibility(View.VISIBLE);
                        initView();
                    } else {
                        loadingView.showEmpty();
                    }
                } else {
                    handleErrorStatus(associationInfoBean.status, associationInfoBean.message, false);
                    loadingView.showError();
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and an "update" flag of true reloads the member
        // record.
        if (resultCode == RESULT_OK && data != null && requestCode == 1) {
            if (data.getBooleanExtra("update", false)) {
                getMyAss();
            }
        }

    }

}

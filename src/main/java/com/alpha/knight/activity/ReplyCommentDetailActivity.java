/*
 * Shows one comment with its reply thread. onCreate reads the comment, the page kind and the ids
 * from the launching Intent. init fills the header views and wires a paged reply list, and getData
 * fetches each page through ApiRequest.getComments and adds it to CommentAdapter behind a loading
 * footer. PAGE is read once and then picks the endpoints used by getData, zan and deleteComment.
 * zan changes msgInfo's like state only after the server answers status 1, and finish always hands
 * msgInfo's counts, like state, pos and a delete flag back to the caller as RESULT_OK.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.adapter.CommentAdapter;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.CommentBean;
import com.alpha.knight.bean.CommentInfo;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.SpannableStringUtils;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.ExRecyclerView.FullyLinearLayoutManager;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.ExRecyclerView.OnRcvScrollListener;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.VerticalScrollView;
import com.melnykov.fab.FloatingActionButton;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
留言详情页
 */
public class ReplyCommentDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.sv)
    VerticalScrollView sv;
    @BindView(R.id.btn_addmessage)
    com.melnykov.fab.FloatingActionButton btn_addmessage;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.layout_zan)
    LinearLayout layout_zan;
    @BindView(R.id.img_zan)
    ImageView img_zan;
    @BindView(R.id.tv_vote_num)
    TextView tv_vote_num;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;

    private LoadingViewLayout loadingView;
    private LoadingFooter mLoadingFooter;
    private CommentAdapter adapter;
    private ReplyHelper replyHelper;

    /**
     * The comment shown in the header, read from the Intent. init dereferences it without a check,
     * so it must be non-null. zan mutates its isparise and parisecount, and finish reports them
     * back.
     */
    private CommentInfo msgInfo;
    private int tradeId;
    /**
     * Taken from the Intent and returned unchanged in finish.
     */
    private int pos;
    private int PAGE = 0;
    private boolean isMe;
    /**
     * Becomes true only after a delete request answers status 1, and is returned as the isDelete
     * extra.
     */
    private boolean mIsDelete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comment_detail);
        ButterKnife.bind(this);
        // PAGE selects the endpoint family. 0, 1 and 2 map to comment types GET_MESSAGE_REPLYLIST,
        // GET_INFO_REPLYLIST and GET_COMMENTLIST in getData and like types LIKE_ACTIVITY_REPLY,
        // LIKE_NEWS_COMMENT and LIKE_TRADE in zan(). Any other value leaves type at 0 and sends no
        // id parameter.
        PAGE = getIntent().getIntExtra("page", 0);
        tradeId = getIntent().getIntExtra("tradeid", 0);
        msgInfo = getIntent().getParcelableExtra("message");
        pos = getIntent().getIntExtra("pos", 0);
        // A null msgInfo or any exception from the user lookup leaves isMe false, so the menu then
        // offers report instead of delete.
        try {
            isMe = MyApplication.getInstance().getUserInfo().id == msgInfo.userid;
        } catch (Exception e) {
            isMe = false;
        }

        setTitle(getString(R.string.comments_detail));
        init();

        btn_addmessage.setColorNormal(getResources().getColor(R.color.red));
        btn_addmessage.setColorPressed(getResources().getColor(R.color.red_3));
        // Links the button to sv so the library can show or hide it as sv scrolls.
        btn_addmessage.attachToScrollView(sv);

        btn_addmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replyHelper is assigned in init, which runs before this listener is registered.
                if (replyHelper != null) {
                    replyHelper.showInputDialog(msgInfo);
                }
            }
        });

        initMenu();
    }

    private void initMenu() {
        toolbar.inflateMenu(R.menu.menu_confirm);
        // Only the first item of menu_confirm is relabelled, and its click handler branches on the
        // same isMe value fixed in onCreate.
        toolbar.getMenu().getItem(0).setTitle(isMe ? R.string.delete : R.string.report);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (isMe) {
                    deleteComment();
                } else {
                    ApiRequest.report(ReplyCommentDetailActivity.this, msgInfo.id);
                }
                return true;
            }
        });
    }

    private void deleteComment() {
        // Nothing is sent when the login check returns false.
        if (!MyApplication.getInstance().isLoginAndJumpTologin(this)) {
            return;
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("id", "" + msgInfo.id);
        // The request runs on an io thread and its result arrives on the main thread, so onNext
        // may touch views and call finish directly.
        addSubscription(ApiRequest.delCommentMessage(params, PAGE).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                // mIsDelete has to be set before finish, because finish copies it into the result
                // Intent.
                if (baseBean.status == 1) {
                    mIsDelete = true;
                    finish();
                } else {
                    handleErrorStatus(baseBean.status, baseBean.message);
                }
            }
        }));
    }


    private void init() {
        layout_zan.setOnClickListener(this);
        tv_name.setText(msgInfo.nickname);
        // When content is null or empty, remark is shown instead.
        tv_content.setText(SpannableStringUtils.getSpan(this, TextUtils.isEmpty(msgInfo.content) ? msgInfo.remark : msgInfo.content));
        // setdate must be non-null. Each T in it becomes a space before DateUtil.friendly_time
        // formats it.
        tv_time.setText(DateUtil.friendly_time(msgInfo.setdate.replace("T", " ")));
        img_zan.setImageResource(msgInfo.isparise ? R.drawable.vote_yes : R.drawable.vote_no);
        tv_vote_num.setTextColor(getResources().getColor((msgInfo.isparise) ? R.color.yellow_6 : R.color.gray));
        tv_vote_num.setText("" + msgInfo.parisecount);
        tv_comment_num.setText("" + msgInfo.replycount);

        GlideImageLoader.loadImageDefault(this, MyUtils.getThumbUrl(msgInfo.headurl), iv_head);
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().isLoginAndJumpTologin(ReplyCommentDetailActivity.this)) {
                    MyUtils.jumpToFriedDetailOrCoachDetail(ReplyCommentDetailActivity.this, msgInfo.coachid, msgInfo.userid);
                }
            }
        });

        // The error button reloads from page 1 through the refresh path of getData.
        loadingView = new LoadingViewLayout(this, sv);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getData(true);
            }
        });

        final FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        replyHelper = new ReplyHelper(this);
        replyHelper.prepare(msgInfo.id, PAGE, replyHelper);
        // Only the PAGE 2 endpoint family also needs tradeId, so only then is it handed to the
        // helper.
        if (PAGE == 2) {
            replyHelper.correct(tradeId);
        }
        adapter = new CommentAdapter(this, PAGE, false, replyHelper);
        //添加加载更多
        ExRcvAdapterWrapper wrapper = new ExRcvAdapterWrapper(adapter, manager);
        mLoadingFooter = new LoadingFooter(this);
        wrapper.setFooterView(mLoadingFooter.getView());
        recyclerView.setAdapter(wrapper);

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.gray_little)).size(1).build());
        // Reaching the bottom asks for the next page. getData returns at once, with the footer
        // idle, once isFull is set.
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                getData(false);
            }

            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
            }

            @Override
            public void onScrollDown() {
            }
        });

        loadingView.showLoading();
        // The first load goes through the non-refresh path with page still 1. A null result here
        // therefore shows the empty state rather than an error.
        getData(false);
    }

    /**
     * Paging state shared by every getData call. page is the next page index to request, starting
     * at 1. isFull marks that the last page came back short.
     */
    private boolean isFull = false;
    private int page = 1;

    /**
     * Loads one page of replies, or page 1 again when isRefresh is true. For example, with a
     * PAGE_SIZE of N, a reply page of N items leaves isFull false and moves page from 1 to 2. A
     * page of N-1 items sets isFull, after which onBottom only resets the footer.
     */
    public void getData(boolean isRefresh) {
        // A refresh resets paging without touching the footer, because the caller has already
        // shown the full-screen loading view.
        if (isRefresh) {
            page = 1;
            isFull = false;
        } else {
            if (isFull) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                return;
            } else {
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            }
        }
        // LinkedHashMap keeps the parameters in insertion order: the id fields first, then
        // pageindex and pagesize.
        Map<String, Object> params = new LinkedHashMap<>();
        int type = 0;
        switch (PAGE) {
            case 0:
                params.put("id", "" + msgInfo.id);
                type = CommentBean.GET_MESSAGE_REPLYLIST;
                break;
            case 1:
                params.put("id", "" + msgInfo.id);
                type = CommentBean.GET_INFO_REPLYLIST;
                break;
            case 2:
                params.put("tradeId", "" + tradeId);
                params.put("parentId", "" + msgInfo.id);
                type = CommentBean.GET_COMMENTLIST;
                break;
        }
        params.put("pageindex", "" + page);
        params.put("pagesize", KnightConstans.PAGE_SIZE + "");
        addSubscription(ApiRequest.getComments(type, params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommentBean>() {
            @Override
            public void onCompleted() {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
            }

            @Override
            public void onError(Throwable e) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                // The full error view replaces the content only on a refresh or when no replies
                // are loaded yet. Otherwise the loaded rows stay visible.
                if (isRefresh || adapter.getItemCount() == 0)
                    loadingView.showError();
            }

            @Override
            public void onNext(CommentBean commentBean) {
                // This path returns before page++, so the same page is requested again on the next
                // call.
                if (commentBean == null || commentBean.data == null) {
                    if (!isRefresh)
                        loadingView.showEmptyNoImage(commentBean == null ? null : commentBean.message);
                    if (commentBean != null)
                        handleErrorStatus(commentBean.status, commentBean.message, !isRefresh);
                    return;
                }
                // Clearing only on refresh matters because page was reset to 1, and the old rows
                // would otherwise be shown twice.
                if (isRefresh)
                    adapter.clearAll();

                page++;
                isFull = (commentBean.data.size() < KnightConstans.PAGE_SIZE);
                adapter.addAll(commentBean.data);

                loadingView.showContentView();
            }
        }));
    }

    @Override
    public void finish() {
        // The launching Intent is reused as the result, so its original extras such as page,
        // tradeid and message travel back with the new ones. addNum carries msgInfo.replycount as
        // held here.
        Intent intent = getIntent();
        intent.putExtra("pos", pos);
        intent.putExtra("addNum", msgInfo.replycount);
        intent.putExtra("parisecount", msgInfo.parisecount);
        intent.putExtra("isparise", msgInfo.isparise);
        intent.putExtra("pos", pos);
        intent.putExtra("isDelete", mIsDelete);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_zan) {
            zan();
        }
    }

    private void zan() {
        if (!MyApplication.getInstance().isLoginAndJumpTologin(this)) {
            return;
        }
        Map<String, Object> params = new LinkedHashMap<>();
        // status is 2 when isparise is already true and 1 otherwise, matching the flip that onNext
        // applies.
        params.put("status", msgInfo.isparise ? "2" : "1");
        int type = 0;
        // Each endpoint family names the comment id differently: messageid, id or commentId. Any
        // other PAGE sends type 0 with status alone.
        switch (PAGE) {
            case 0:
                type = BaseBean.LIKE_ACTIVITY_REPLY;
                params.put("messageid", "" + msgInfo.id);
                break;
            case 1:
                type = BaseBean.LIKE_NEWS_COMMENT;
                params.put("id", "" + msgInfo.id);
                break;
            case 2:
                type = BaseBean.LIKE_TRADE;
                params.put("commentId", "" + msgInfo.id);
                break;
        }

        addSubscription(ApiRequest.likeSome(type, params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                // Local state flips only on status 1. For example, isparise false with parisecount
                // 5 becomes true with 6, and a second successful call returns it to false with 5.
                if (baseBean.status == 1) {
                    if (msgInfo.isparise) {
                        msgInfo.isparise = false;
                        msgInfo.parisecount--;
                    } else {
                        msgInfo.isparise = true;
                        msgInfo.parisecount++;
                    }
                    // Repaints the same three views that init set up, so the header matches
                    // msgInfo.
                    tv_vote_num.setTextColor(getResources().getColor((msgInfo.isparise) ? R.color.yellow_6 : R.color.gray));
                    tv_vote_num.setText("" + msgInfo.parisecount);
                    img_zan.setImageResource(msgInfo.isparise ? R.drawable.vote_yes : R.drawable.vote_no);

                } else {
                    handleErrorStatus(baseBean.status, baseBean.message);
                }
            }
        }));
    }
}

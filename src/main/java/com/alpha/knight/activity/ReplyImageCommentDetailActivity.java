/*
 * Shows one image comment passed in through the launching Intent, with its author, time, text,
 * rating, photo grid and like and reply counts, and pages its replies into a RecyclerView. From
 * here the user can like the comment, reply to it or to one of its replies, and delete or report
 * it. onCreate reads the extras, then initView fills the header from msgInfo, init builds the list
 * and starts the first getData load, and initMenu runs last because it reads mIsMe set just
 * before. getData, addMessage, zan and deleteComment each subscribe to an ApiRequest on the io
 * scheduler, handle results on the main thread and edit msgInfo in place. finish returns msgInfo,
 * pos and the delete flag to the caller.
 */
package com.alpha.knight.activity;

import android.content.DialogInterface;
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
import android.widget.RatingBar;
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
import com.alpha.knight.adapter.MyAdapterForNineGridImageView;
import com.alpha.knight.bean.AddActivityMessage;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.CommentBean;
import com.alpha.knight.bean.CommentImageInfo;
import com.alpha.knight.bean.CommentInfo;
import com.alpha.knight.listener.OnRecyclerViewClickListener;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.ExRecyclerView.FullyLinearLayoutManager;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.ExRecyclerView.OnRcvScrollListener;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyNotifyingScrollView;
import com.alpha.knight.view.SuperEditText;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.umeng.socialize.editorpage.KeyboardListenRelativeLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片类的评论详情
 */
public class ReplyImageCommentDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Root layout that reports keyboard show and hide states; onCreate listens to it to resize the
     * input and reset the reply target.
     */
    @BindView(R.id.layout)
    KeyboardListenRelativeLayout layout;
    @BindView(R.id.sv)
    MyNotifyingScrollView sv;
    @BindView(R.id.iv_user_img)
    ImageView iv_user_img;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ng_iv)
    NineGridImageView ng_iv;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.tv_zan_num)
    TextView tv_zan_num;
    @BindView(R.id.ll_zan)
    LinearLayout ll_zan;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.iv_zan)
    ImageView iv_zan;
    @BindView(R.id.iv_user_leave)
    ImageView iv_user_leave;
    @BindView(R.id.tv_owner)
    TextView tv_owner;
    @BindView(R.id.tv_coach)
    TextView tv_coach;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.input)
    SuperEditText input;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Section code from the "page" extra, default 0. PAGE 4 and 5 select the list and post request
     * types, PAGE 4 selects the horse like type (any other value the race type), and PAGE 4 shows
     * the title instead of the remark.
     */
    private int PAGE = 0;
    /**
     * Caller's list position from the "pos" extra; not used here except to be returned unchanged
     * in finish's result.
     */
    private int pos = 0;
    private CommentAdapter adapter;
    private LoadingFooter mLoadingFooter;
    /**
     * Comment on show, read from the "message" extra; onCreate and initView read it straight away,
     * so the extra must be present. Likes, posted replies and the helper's update change its
     * counts in place.
     */
    private CommentImageInfo msgInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_image_comment_detail);
        ButterKnife.bind(this);
        setTitle(getString(R.string.comments_detail));
        PAGE = getIntent().getIntExtra("page", 0);
        pos = getIntent().getIntExtra("pos", 0);
        msgInfo = getIntent().getParcelableExtra("message");
        // mIsMe is only computed when the login check returns true; otherwise it stays false and
        // the menu offers report.
        if (MyApplication.getInstance().isLoginAndJumpTologin(this)) {
            mIsMe = MyApplication.getInstance().getUserInfo().id == msgInfo.userid;
        }
        initView();
        init();
        // Hiding the keyboard sets replyId to -1 and wipes the draft and hint, so the next post
        // goes to the comment itself rather than to a reply tapped earlier.
        layout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    // keyboard shown
                    case -3:
                        input.setMinLines(3);
                        isShow = true;
                        break;
                    // keyboard hidden
                    case -2:
                        replyId = -1;
                        input.setText("");
                        input.setLines(1);
                        input.setHint(R.string.hint_comment);
                        isShow = false;
                        break;
                }
            }
        });
        initMenu();
    }

    /**
     * True when the signed-in user id equals the comment's userid; picks delete or report for the
     * menu item.
     */
    private boolean mIsMe = false;

    /**
     * Uses the first item of menu_confirm as the one action: the author gets delete behind a
     * confirmation dialog, anyone else reports msgInfo.id through ApiRequest.report.
     */
    private void initMenu() {
        toolbar.inflateMenu(R.menu.menu_confirm);
        toolbar.getMenu().getItem(0).setTitle(mIsMe ? R.string.delete : R.string.report);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (mIsMe) {
                    showDialog(getResources().getString(R.string.tip), getResources().getString(R.string.tip_deleteComment), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteComment();
                        }
                    });
                } else {
                    ApiRequest.report(ReplyImageCommentDetailActivity.this, msgInfo.id);
                }
                return true;
            }
        });
    }

    /**
     * Deletes the comment by id. On status 1 mIsDelete is set before finish so the result carries
     * isDelete true; any other status goes to handleErrorStatus and the screen stays.
     */
    private void deleteComment() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", msgInfo.id + "");
        addSubscription(ApiRequest.deleteComment(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean beans) {
                        if (beans.status == 1) {
                            mIsDelete = true;
                            finish();
                        } else
                            handleErrorStatus(beans.status, beans.message);
                    }
                }));
    }

    private void initView() {
        tv_confirm.setOnClickListener(this);
        // The rating bar shows only for a non-empty, non-zero score, e.g. "4.5" gives four and a
        // half stars while "0" or an empty score hides it.
        if (!StringUtils.isEmpty(msgInfo.score) && 0 != Double.valueOf(msgInfo.score)) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(Float.parseFloat(msgInfo.score));
        } else {
            ratingBar.setVisibility(View.GONE);
        }
        // The time string is trimmed and its T separator replaced by a space before friendly_time
        // formats it.
        tv_time.setText(DateUtil.friendly_time(msgInfo.addtime.trim().replace("T", " ")));
        tv_user_name.setText(msgInfo.nickname);
        tv_content.setText(PAGE == 4 ? msgInfo.title : msgInfo.remark);
        GlideImageLoader.loadHeadDefault(getApplicationContext(), MyUtils.getThumbUrl(msgInfo.headurl), iv_user_img);
        GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getLevleRes(msgInfo.grade), iv_user_leave);
        tv_owner.setVisibility(msgInfo.horse_owner ? View.VISIBLE : View.GONE);
        tv_coach.setVisibility(msgInfo.iscoach ? View.VISIBLE : View.GONE);
        // The grid adapter is set before the image list so the images are drawn by
        // MyAdapterForNineGridImageView.
        ng_iv.setAdapter(new MyAdapterForNineGridImageView(msgInfo.photos, this, ng_iv));
        ng_iv.setImagesData(msgInfo.photos);
        tv_zan_num.setText(msgInfo.parisecount + "");
        tv_comment_num.setText("" + msgInfo.commentcount);
        iv_zan.setImageResource(msgInfo.isparise ? R.drawable.vote_yes : R.drawable.vote_no);
        tv_zan_num.setTextColor(getResources().getColor(msgInfo.isparise ? R.color.yellow_6 : R.color.gray));
        // The like row calls zan directly; zan itself checks login before sending anything.
        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zan();
            }
        });
        iv_user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a profile only for a logged-in user who is not the author, passing both
                // coachid and userid to jumpToFriedDetailOrCoachDetail.
                if (MyApplication.getInstance().isLoginAndJumpTologin(ReplyImageCommentDetailActivity.this) && MyApplication.getInstance().getUserInfo().id != msgInfo.userid) {
                    MyUtils.jumpToFriedDetailOrCoachDetail(ReplyImageCommentDetailActivity.this, msgInfo.coachid, msgInfo.userid);
                }
            }
        });
    }

    /**
     * Builds the reply list: layout manager, ReplyHelper, CommentAdapter, footer wrapper, divider,
     * paging listener and loading view, then shows loading and fetches the first page.
     */
    private void init() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The helper is prepared with the comment id and PAGE before the adapter is made, since
        // the adapter receives it.
        replyHelper = new ReplyHelper(this);
        replyHelper.prepare(msgInfo.id, PAGE, replyHelper);
        adapter = new CommentAdapter(this, PAGE, false, replyHelper);
        replyHelper.setReplyHelpListener(new ReplyHelper.ReplyHelpListener() {
            @Override
            public void update() {
                // Each update callback lowers the shown reply count by one and writes the new
                // value back into msgInfo.commentcount, so finish returns it.
                tv_comment_num.setText(--msgInfo.commentcount + "");
            }
        });

        adapter.setListener(new OnRecyclerViewClickListener() {
            @Override
            public void onClick(int pos) {
                CommentInfo info = adapter.getPostionValue(pos);
                MyUtils.showKeyboard(ReplyImageCommentDetailActivity.this, input);
                replyId = info.id;
                input.setHint(getString(R.string.repley_someone, info.nickname));
            }

            @Override
            public void onLongClick(int pos) {

            }
        });
        // The wrapper appends the LoadingFooter view after the adapter's rows; getData drives its
        // Loading and Idle states.
        ExRcvAdapterWrapper wrapper = new ExRcvAdapterWrapper(adapter, layoutManager);
        mLoadingFooter = new LoadingFooter(this);
        wrapper.setFooterView(mLoadingFooter.getView());
        recyclerView.setAdapter(wrapper);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.gray_little))
                .size(1)
                .build());
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // Reaching the bottom requests the next page; getData returns at once when isFull
                // is set.
                getData(false);
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrolled(int dx, int dy) {
            }
        });
        // The loading view wraps the scroll view; its retry button shows loading again and repeats
        // a paging load of the current page.
        loadingView = new LoadingViewLayout(this, sv);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getData(false);
            }
        });
        loadingView.showLoading();
        getData(false);
    }

    /**
     * Next page index to ask for, starting at 1; advanced only after a response with data.
     */
    private int page = 1;
    /**
     * Set when a page came back shorter than PAGE_SIZE, meaning no more pages; blocks bottom loads
     * until a refresh clears it.
     */
    private boolean isFull = false;
    private LoadingViewLayout loadingView;

    /**
     * Loads one page of replies. A refresh resets page to 1 and isFull and clears the list when
     * data arrives; a paging call shows the footer spinner, or just idles the footer and returns
     * once isFull is set.
     */
    public void getData(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            isFull = false;
        } else {
            if (!isFull)
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            else {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                return;
            }
        }
        // LinkedHashMap keeps the parameters in insertion order: id, pageindex, pagesize.
        Map<String, Object> map = new LinkedHashMap<>();
        int type = 0;
        // PAGE 4 maps to GET_HORSE_COMMESSAGELIST and PAGE 5 to GET_RACE_MESSAGELIST; any other
        // PAGE keeps 0.
        switch (PAGE) {
            case 4:
                type = CommentBean.GET_HORSE_COMMESSAGELIST;
                break;
            case 5:
                type = CommentBean.GET_RACE_MESSAGELIST;
                break;
        }
        map.put("id", msgInfo.id + "");
        map.put("pageindex", page + "");
        map.put("pagesize", KnightConstans.PAGE_SIZE + "");
        addSubscription(ApiRequest.getComments(type, map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommentBean>() {
                    @Override
                    public void onCompleted() {
                        // The footer goes back to Idle on completion as well as on error, so the
                        // spinner never stays after a request ends.
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        // A refresh, or a failure with no comments loaded yet, shows the error
                        // view with its retry button; otherwise the loaded comments stay.
                        if (isRefresh || adapter.getItemCount() == 0)
                            loadingView.showError();
                    }

                    @Override
                    public void onNext(final CommentBean info) {
                        // A response with data clears the list first on refresh, then appends;
                        // e.g. when PAGE_SIZE rows arrive isFull stays false, while fewer, an
                        // empty list included, set it true.
                        if (null != info && null != info.data) {
                            if (isRefresh)
                                adapter.clearAll();
                            ++page;
                            isFull = info.data.size() >= KnightConstans.PAGE_SIZE ? false : true;
                            adapter.addAll(info.data);
                            loadingView.showContentView();
                        } else if (null != info) {
                            handleErrorStatus(info.status, info.message, !isRefresh);
                            if (isRefresh) {
                                loadingView.showEmptyNoImage(info.message);
                            }
                        }
                    }
                }));
    }

    /**
     * Posts the input text as a new reply; empty text shows the hint as a toast and sends nothing.
     */
    private void addMessage() {
        final String str = input.getEditableText().toString();
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showToast(this, R.string.hint_comment);
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        int type = 0;
        // PAGE 4 posts with TYPE_HORSE_COMMENT_MESSAGE and PAGE 5 with TYPE_ADD_COMMENT_MESSAGE.
        // Any other PAGE sends type 0 and no id.
        switch (PAGE) {
            case 4:
                type = AddActivityMessage.TYPE_HORSE_COMMENT_MESSAGE;
                // replyId above 0 targets the tapped reply; its starting value 0, or -1 after the
                // keyboard hides, targets msgInfo itself.
                map.put("id", (replyId > 0 ? replyId : msgInfo.id) + "");
                break;
            case 5:
                type = AddActivityMessage.TYPE_ADD_COMMENT_MESSAGE;
                map.put("id", (replyId > 0 ? replyId : msgInfo.id) + "");
                break;
        }
        map.put("content", str);
        addSubscription(ApiRequest.addComment(type, map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddActivityMessage>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog opens before the request and is removed on
                        // completion or error.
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
                    public void onNext(AddActivityMessage info) {
                        // On status 1 the draft is cleared, the keyboard hidden, the list reloaded
                        // from page 1 and the shown count raised by one.
                        if (info.status == 1) {
                            input.setText("");
                            MyUtils.hideKeyboard(ReplyImageCommentDetailActivity.this, input);
                            getData(true);
                            tv_comment_num.setText(++msgInfo.commentcount + "");
                        } else {
                            handleErrorStatus(info.status, info.message);
                        }
                    }
                }));
    }

    /**
     * Tracks the keyboard state reported by the root layout; finish reads it.
     */
    private boolean isShow = false;

    /**
     * While the keyboard is shown, finish only hides it. Otherwise it puts the updated msgInfo,
     * the original pos and isDelete into the launching Intent and returns it with RESULT_OK.
     */
    @Override
    public void finish() {
        if (isShow) {
            MyUtils.hideKeyboard(this, input);
            isShow = false;
        } else {
            Intent intent = getIntent();
            intent.putExtra("info", msgInfo);
            intent.putExtra("pos", pos);
            intent.putExtra("isDelete", mIsDelete);
            setResult(RESULT_OK, intent);
            super.finish();
        }
    }

    /**
     * Set only by a successful delete; returned as the "isDelete" result extra.
     */
    private boolean mIsDelete = false;

    @Override
    public void onClick(View v) {
        // Only tv_confirm is registered with this listener, in initView; the like row has its own
        // listener.
        switch (v.getId()) {
            case R.id.tv_confirm:
                addMessage();
                break;
            case R.id.layout_zan:
                zan();
                break;
            default:
                break;
        }
    }

    /**
     * Likes or unlikes, and requires login. Status "2" is sent when already liked, "1" when not.
     * The type is LIKE_HORSE_COMMENT for PAGE 4, otherwise LIKE_RACE_COMMENT.
     */
    private void zan() {
        if (!MyApplication.getInstance().isLoginAndJumpTologin(this))
            return;
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", msgInfo.id + "");
        map.put("status", msgInfo.isparise ? "2" : "1");
        addSubscription(ApiRequest.likeSome(PAGE == 4 ? BaseBean.LIKE_HORSE_COMMENT : BaseBean.LIKE_RACE_COMMENT, map).subscribeOn(Schedulers.io())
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
                    public void onNext(BaseBean beans) {
                        // On status 1 isparise is flipped locally and parisecount moved by one,
                        // e.g. 5 liked becomes 4 unliked, then count, color and icon are redrawn
                        // without reloading.
                        if (beans.status == 1) {
                            if (msgInfo.isparise) {
                                msgInfo.isparise = false;
                                msgInfo.parisecount--;
                            } else {
                                msgInfo.isparise = true;
                                msgInfo.parisecount++;
                            }
                            tv_zan_num.setTextColor(getResources().getColor(msgInfo.isparise ? R.color.yellow_6 : R.color.gray));
                            tv_zan_num.setText(msgInfo.parisecount + "");
                            iv_zan.setImageResource(msgInfo.isparise ? R.drawable.vote_yes : R.drawable.vote_no);
                        } else
                            handleErrorStatus(beans.status, beans.message);
                    }
                }));
    }

    /**
     * Created and prepared in init and shared with the adapter; its update callback lowers the
     * reply count.
     */
    private ReplyHelper replyHelper;
    /**
     * Reply target id: 0 at start, a reply's id after tapping it, -1 after the keyboard hides;
     * addMessage uses it only when above 0.
     */
    private int replyId;
}

/*
 * Shows one posted dynamic with its author, media and paged comment list, and lets the user follow
 * the author, share, delete or report the dynamic, and add, reply to, delete or report comments.
 * onCreate starts getData(0). Only when that detail request succeeds is dynamicBean stored and
 * initView run, which fills the header, wires the buttons and loads the first comment page; the
 * menu and result handlers therefore check dynamicBean for null first. Fields shared across
 * callbacks hold the comment state: TYPE and replyId choose between a new comment and a reply,
 * mPos and mCommentId hold the long-pressed comment, and page, isFull and isLoading drive paging.
 * The keyboard listener sets isShow, which makes finish() hide an open keyboard instead of
 * closing; on a real close, finish() hands the follow state and comment count back to the caller.
 */
package com.alpha.knight.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.alpha.knight.adapter.MessageAdapter;
import com.alpha.knight.adapter.MyAdapterForNineGridImageView;
import com.alpha.knight.bean.AddActivityMessage;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.CommentBean;
import com.alpha.knight.bean.CommentInfo;
import com.alpha.knight.bean.dynamic.DyamicCommentBean;
import com.alpha.knight.bean.dynamic.DynamicDetailBean;
import com.alpha.knight.listener.OnRecyclerViewClickListener;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.NumberUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.ExRecyclerView.FullyLinearLayoutManager;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.ExRecyclerView.OnRcvScrollListener;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SuperEditText;
import com.alpha.knight.view.VerticalScrollView;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.umeng.socialize.editorpage.KeyboardListenRelativeLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DynamicDetailActivity extends BaseActivity {

    @BindView(R.id.ng_iv)
    NineGridImageView ng_iv;
    @BindView(R.id.iv_user_img)
    ImageView iv_user_img;
    @BindView(R.id.iv_activity)
    ImageView ivActivity;
    @BindView(R.id.rl_activity)
    RelativeLayout rlActivity;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.tv_who_trace)
    TextView mTvWhoTrace;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_map)
    TextView mTvMap;
    @BindView(R.id.rl_trace)
    RelativeLayout mRlTrace;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_user_leave)
    ImageView iv_user_leave;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_coach)
    TextView tv_coach;
    @BindView(R.id.tv_owner)
    TextView tv_owner;
    @BindView(R.id.input)
    SuperEditText input;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bt_guanzhu)
    TextView bt_guanzhu;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.rl_play)
    RelativeLayout rl_play;
    @BindView(R.id.sv)
    VerticalScrollView sv;
    @BindView(R.id.layout)
    KeyboardListenRelativeLayout layout;
    private MessageAdapter mAdapter;
    /**
     * Id of the dynamic, read from the "broadid" intent extra (0 if absent) each time getData
     * runs. It is used for the detail and delete requests, the comment list, a new top-level
     * comment, sharing and reporting.
     */
    private int broadid;
    private LoadingFooter mLoadingFooter;
    /**
     * Next comment page to request, starting at 1. It advances only after a page arrives with
     * data, and a refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Id of the comment being replied to; addMessage uses it only while TYPE is 1. A tap on a
     * comment sets it, and it is reset to -1 when the keyboard hides.
     */
    private int replyId;
    /**
     * Set when the last page came back shorter than KnightConstans.PAGE_SIZE; it blocks further
     * bottom-scroll loads until a refresh clears it.
     */
    private boolean isFull;
    /**
     * True while a comment-page request is in flight, so repeated onBottom calls don't start
     * overlapping loads; a refresh does not check it.
     */
    private boolean isLoading;
    /**
     * mPos is the adapter position and mCommentId the id of the last long-pressed comment, both
     * read later by deleteComment or the report action. TYPE is 1 while replying to a comment and
     * 0 for a comment on the dynamic itself.
     */
    private int mPos, TYPE, mCommentId;
    /**
     * Detail response; it stays null until the first successful getData(0), which is why the menu,
     * finish and onActivityResult check it before use.
     */
    private DynamicDetailBean dynamicBean;
    private LoadingViewLayout mLoadingView;
    private ShareUtils shareUtils;
    /**
     * True while the soft keyboard is showing, as reported by the keyboard listener; finish()
     * reads it to hide the keyboard instead of closing.
     */
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        ButterKnife.bind(this);
        setTitle(getString(R.string.dynamic_detail));
        // The listener reports -3 when the keyboard appears and -2 when it hides. Hiding resets
        // the input to a one-line comment on the dynamic, dropping any reply target and any unsent
        // text.
        layout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    case -3: //显示
                        input.setMinLines(3);
                        isShow = true;
                        break;
                    case -2://隐藏
                        // Because replyId and TYPE are cleared here, a reply started by tapping a
                        // comment is abandoned once the keyboard closes, and the next send goes to
                        // the dynamic.
                        replyId = -1;
                        TYPE = 0;
                        input.setText("");
                        input.setLines(1);
                        input.setHint(R.string.hint_comment);
                        isShow = false;
                        break;
                }
            }
        });
        // Only the detail request starts here; the views, listeners and comment list are set up in
        // initView once it succeeds.
        getData(0);
        initMenu();
    }

    private void initMenu() {
        toolbar.inflateMenu(R.menu.menu_dynamic_detail);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Menu taps before the detail has loaded are consumed and ignored, since both
                // actions need the author and the title.
                if (dynamicBean == null) {
                    return true;
                }
                switch (item.getItemId()) {
                    case R.id.item_set:
                        // The dialog offers delete when the logged-in user's id equals the
                        // author's id, otherwise report. The second argument true aims the action
                        // at the dynamic rather than a comment.
                        if (MyApplication.getInstance().getUserInfo().id == dynamicBean.data.userid) {
                            showSetDialog(true, true);//自己的动态
                        } else {
                            showSetDialog(false, true);//其他人的动态
                        }

                        break;
                    case R.id.item_share:
                        // The share link is the share base URL plus the dynamic path plus broadid,
                        // so a broadid of 57 makes the link end in "57". The title names the
                        // author and the text is the dynamic's title.
                        shareUtils = new ShareUtils(DynamicDetailActivity.this);
                        shareUtils.showShareDialog(getString(R.string.share_dynamic_title, dynamicBean.data.nickname),
                                dynamicBean.data.title, null, null, KnightConstans
                                        .shareurl + KnightConstans.share_dynamic +
                                        broadid, 1);
                        break;
                }
                return true;
            }
        });
    }

    private void initView() {
        // initView runs only after dynamicBean holds a successful detail response, and binds every
        // header view and listener from it.
        GlideImageLoader.loadHeadDefault(getApplicationContext(), KnightConstans.picUrl + dynamicBean.data.headurl, iv_user_img);
        // The address row stays hidden when there is no location text. Tapping it opens the
        // position from the stored latitude and longitude.
        if (dynamicBean.data.gprs != null) {
            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText(dynamicBean.data.gprs);
            tv_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUtils.locationPosition(DynamicDetailActivity.this, dynamicBean.data.gprs,
                            dynamicBean.data.latitude, dynamicBean.data.longitude);
                }
            });
        }
        tv_content.setText(dynamicBean.data.title);
        // The server time is trimmed and its "T" separator turned into a space before friendly
        // formatting, so yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss.
        tv_time.setText(DateUtil.friendly_time(dynamicBean.data.createon.trim().replace("T", " ")));
        tv_user_name.setText(dynamicBean.data.nickname);
        // broadtype picks the media layout. 4 is a video shown by the first photo's thumbnail with
        // a play overlay, 2 is a ride trace with distance and time plus the photo grid, 1 is a
        // linked activity with its first photo, and any other value shows the plain nine-grid of
        // photos.
        if (dynamicBean.data.broadtype == 4) {
            ng_iv.setVisibility(View.GONE);
            rl_play.setVisibility(View.VISIBLE);
            // The video case reads photos.get(0), so it expects at least one photo entry carrying
            // the thumbnail.
            GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getThumbUrl(dynamicBean.data.photos.get(0).imgurl), iv_video);
            rl_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击播放
                    Intent intent = new Intent(DynamicDetailActivity.this, VedioActivity.class);
                    intent.putExtra("url", dynamicBean.data.url);
                    startActivity(intent);
                }
            });
        } else if (dynamicBean.data.broadtype == 2) {
            mViewLine.setVisibility(View.VISIBLE);
            mRlTrace.setVisibility(View.VISIBLE);
            mTvWhoTrace.setText(getString(R.string.trace_user, dynamicBean.data.nickname));
            // When ridelog is missing, both distance and time show 0. Otherwise km and hr go
            // through NumberUtils.dealHR and are passed as strings.
            mTvDistance.setText(getString(R.string.dynamic_trace, dynamicBean.data.ridelog == null ? 0 : NumberUtils.dealHR(dynamicBean.data.ridelog.km) + "",
                    dynamicBean.data.ridelog == null ? 0 : NumberUtils.dealHR(dynamicBean.data.ridelog.hr) + ""));
            mTvMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(DynamicDetailActivity.this, TraceScoreActivity.class);
                    // The trace screen gets rideid (0 when ridelog is absent) and whether the
                    // trace belongs to someone other than the logged-in user.
                    mIntent.putExtra("id", dynamicBean.data.ridelog == null ? 0 : dynamicBean.data.ridelog.rideid);
                    mIntent.putExtra("isOther", dynamicBean.data.userid != MyApplication.getInstance().getUserInfo().id);
                    startActivity(mIntent);
                }
            });
            ng_iv.setAdapter(new MyAdapterForNineGridImageView(dynamicBean.data.photos, this, ng_iv));
            ng_iv.setImagesData(dynamicBean.data.photos);
        } else if (dynamicBean.data.broadtype == 1) {
            ng_iv.setVisibility(View.GONE);
            rlActivity.setVisibility(View.VISIBLE);
            tvActivity.setText(dynamicBean.data.activitytitle);
            // The activity card's image is loaded only when at least one photo exists; otherwise
            // it keeps its default.
            if (dynamicBean.data.photos.size() > 0) {
                GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getThumbUrl(dynamicBean.data.photos.get(0).imgurl), ivActivity);
            }
            rlActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), ActivityDetailActivity.class);
                    // For this broadtype, typeid is passed as the activity id, which links the
                    // dynamic to its activity.
                    intent.putExtra("activityId", dynamicBean.data.typeid);
                    startActivity(intent);
                }
            });
        } else {
            ng_iv.setAdapter(new MyAdapterForNineGridImageView(dynamicBean.data.photos, this, ng_iv));
            ng_iv.setImagesData(dynamicBean.data.photos);
        }

        tv_owner.setVisibility(dynamicBean.data.horse_owner ? View.VISIBLE : View.GONE);
        //如果有教练，就显示教练
        if (dynamicBean.data.coachid == 0) {
            tv_coach.setVisibility(View.GONE);
            //否则显示等级
            GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getLevleRes(dynamicBean.data.grade), iv_user_leave);
        } else {
            iv_user_leave.setVisibility(View.GONE);
            tv_coach.setVisibility(View.VISIBLE);
        }
        iv_user_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DynamicDetailActivity.this, NewLevelDetailActivity.class);
                intent.putExtra("userId", dynamicBean.data.userid);
                intent.putExtra("username", dynamicBean.data.nickname);
                startActivity(intent);
            }
        });

        // The header count comes from commentcount. addMessage and deleteComment rewrite this same
        // text after changing that field, so all three keep one format.
        tv_comment_num.setText("  骑士留言 | " + dynamicBean.data.commentcount + "条");
        //跳转到好友或教练的详情
        iv_user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump to the friend or coach page, chosen by coachid and userid, happens only
                // when isLoginAndJumpTologin returns true.
                if (MyApplication.getInstance().isLoginAndJumpTologin(DynamicDetailActivity.this)) {
                    MyUtils.jumpToFriedDetailOrCoachDetail(DynamicDetailActivity.this, dynamicBean.data.coachid, dynamicBean.data.userid);
                }
            }
        });
        //发表评论，添加评论
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = input.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(DynamicDetailActivity.this, R.string.hint_comment);
                    return;
                }
                // addMessage runs before the keyboard is hidden, so it builds its request from the
                // current TYPE and replyId. Hiding the keyboard then fires the -2 state, which
                // resets both and clears the input.
                addMessage(content);
                MyUtils.hideKeyboard(DynamicDetailActivity.this, input);

            }
        });
        // The follow button is hidden when the author is already followed, and also on the user's
        // own dynamic whatever isattention says.
        bt_guanzhu.setVisibility(dynamicBean.data.isattention ? View.GONE : View.VISIBLE);
        boolean isMySelf = dynamicBean.data.userid == MyApplication.getInstance().getUserInfo().id;
        if (isMySelf) {
            bt_guanzhu.setVisibility(View.GONE);
        }
        bt_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAttention();
            }
        });
        //留言列表
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The paging and delete flows later use getPostionValue, addAll, clearAll and remove on
        // this adapter.
        mAdapter = new MessageAdapter(this, 3, 1);
        mAdapter.setListener(new OnRecyclerViewClickListener() {
            @Override
            public void onClick(int pos) {
                //回复某人的评论
                MyUtils.showKeyboard(DynamicDetailActivity.this, input);
                // Tapping a comment switches the input into reply mode. replyId plus TYPE 1 make
                // addMessage post a reply to that comment, until the keyboard hides again.
                CommentInfo comment = mAdapter.getPostionValue(pos);
                replyId = comment.id;
                input.setHint(getString(R.string.repley_someone, comment.nickname));
                TYPE = 1;
            }

            @Override
            public void onLongClick(int pos) {
                // The position and id are saved for deleteComment or the report action, which run
                // later from the dialog.
                mPos = pos;
                //删除自己的评论，默认可以通过长按举报别人的评论
                CommentInfo comment = mAdapter.getPostionValue(pos);
                mCommentId = mAdapter.getPostionValue(pos).id;
                if (MyApplication.getInstance().getUserInfo().id == comment.userid) {
                    showSetDialog(true, false);
                } else {
                    //举报别人的评论
                    showSetDialog(false, false);
                }
            }
        });
        // The adapter is wrapped so the LoadingFooter view sits below the comments; getCommentList
        // switches it between Loading and Idle.
        ExRcvAdapterWrapper exRcvAdapterWrapper = new ExRcvAdapterWrapper<>(mAdapter, linearLayoutManager);
        mLoadingFooter = new LoadingFooter(this);
        exRcvAdapterWrapper.setFooterView(mLoadingFooter.getView());
        recyclerView.setAdapter(exRcvAdapterWrapper);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.gray_little))
                .size(1).build());
        // The loading layout covers root and shows loading until the first comment page, an empty
        // result or an error arrives.
        mLoadingView = new LoadingViewLayout(this, root);
        // Retry shows the loading state and reloads the comment list from page 1.
        mLoadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.showLoading();
                getCommentList(true);
            }
        });
        mLoadingView.showLoading();
        // This second registration retries from page 1 without calling showLoading first.
        mLoadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommentList(true);
            }
        });
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // Reaching the bottom asks for the next page; getCommentList ignores the call
                // while a load is running or once every page is in.
                getCommentList(false);
            }

            @Override
            public void onScrolled(int dx, int dy) {
            }

            @Override
            public void onScrollUp() {
            }
            @Override
            public void onScrollDown() {
            }
        });
        // First page load. page is 1 here, so an error on it shows the full error view.
        getCommentList(false);
    }

    //添加关注
    private void addAttention() {
        addSubscription(ApiRequest.addAttention(dynamicBean.data.userid, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, true);
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // On status 1 the button hides and the local follow flag is set, so
                        // finish() reports it; the app-wide follow count also goes up by one.
                        // Other statuses go to handleErrorStatus.
                        if (bean.status == 1) {
                            bt_guanzhu.setVisibility(View.INVISIBLE);
                            dynamicBean.data.isattention = true;
                            MyApplication.getInstance().attentioncount++;
                            Snackbar.make(bt_guanzhu, bean.message, Snackbar.LENGTH_SHORT).show();
                        } else {
                            handleErrorStatus(bean.status, bean.message, true);
                        }
                    }
                }));
    }


    //获取评论列表
    private void getCommentList(final boolean isRefresh) {
        // A refresh restarts from page 1 and clears isFull. A non-refresh call stops early if
        // every page is loaded or a request is running; otherwise it shows the footer spinner.
        if (isRefresh) {
            this.page = 1;
            this.isFull = false;
        } else {
            if (isFull) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                //已经全部加载完毕了
                return;
            } else if (isLoading) {
                return;
            } else {
                //正在加载
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            }
        }
        isLoading = true;
        // The page request is sent as strings: id is broadid, pageindex is the current page, and
        // pagesize is KnightConstans.PAGE_SIZE.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", broadid + "");
        map.put("pageindex", page + "");
        map.put("pagesize", KnightConstans.PAGE_SIZE + "");
        addSubscription(ApiRequest.getComments(CommentBean.GET_DYNAMIC_COMMENTLIST, map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommentBean>() {
                    @Override
                    public void onCompleted() {
                        // Both completion and error clear isLoading and reset the footer, so the
                        // next bottom scroll can try again.
                        isLoading = false;
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        // A failure on the first page or on a refresh replaces the screen with the
                        // error view and its retry button. A failure on a later page only reports
                        // the error and keeps the loaded comments.
                        if (isRefresh || page == 1)
                            mLoadingView.showError();
                        else
                            handleError(e);
                    }

                    @Override
                    public void onNext(CommentBean bean) {

                        // A missing body or data list shows the empty view with the server
                        // message, or an empty string when the body itself is null. page is not
                        // advanced.
                        if (bean == null || bean.data == null) {
                            mLoadingView.showEmptyNoImage(bean == null ? "" : bean.message);
                            return;
                        }
                        // Clearing happens only on refresh and only after the new page has
                        // arrived, so the old list stays visible until it is replaced.
                        if (isRefresh) {
                            mAdapter.clearAll();
                        }
                        // With PAGE_SIZE 10, a response of 10 comments moves page from 1 to 2 and
                        // leaves isFull false. A later response of 4 sets isFull, so the next
                        // onBottom just sets the footer to Idle.
                        page++;
                        isFull = bean.data.size() < KnightConstans.PAGE_SIZE;
                        mAdapter.addAll(bean.data);
                        mLoadingView.showContentView();

                    }

                }));

    }

    /**
     * 弹出删除对话框
     *
     * @param isMe      是否是自己，默认不是自己就是被举报，是自己就是删除
     * @param isDynamic true 表示动态 false表示留言
     */
    private void showSetDialog(final boolean isMe, final boolean isDynamic) {
        // The dialog has one action row, labelled delete or report, plus cancel; both buttons
        // dismiss it.
        final Dialog dialogShowPhoto = new Dialog(this, R.style.DialogStyleBottom);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.dialog_dynamic_fans_set, null);
        dialogShowPhoto.setContentView(layout);
        dialogShowPhoto.setCanceledOnTouchOutside(true);
        dialogShowPhoto.setCancelable(true);
        dialogShowPhoto.show();
        TextView tv_cancel_attention = (TextView) layout.findViewById(R.id.tv_cancel_attention);
        tv_cancel_attention.setText(isMe ? getString(R.string.delete) : getString(R.string.report));
        TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShowPhoto.dismiss();
            }
        });
        tv_cancel_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete uses getData(1) for the dynamic itself, or deleteComment for the comment
                // chosen by long press. Report sends the id of the same one.
                if (isMe) {
                    if (isDynamic) {
                        getData(1);
                    } else {
                        deleteComment();
                    }

                } else {
                    ApiRequest.report(DynamicDetailActivity.this, isDynamic ? broadid : mCommentId);
                }
                // The dialog closes right away; the delete or report requests finish on their own.
                dialogShowPhoto.dismiss();
            }
        });
        // The window is adjusted after show() so the dialog sits at the bottom at full width and
        // content height.
        Window dialog = dialogShowPhoto.getWindow();
        WindowManager.LayoutParams params = dialog.getAttributes();
        dialog.setGravity(Gravity.BOTTOM);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setAttributes(params);
    }

    private void deleteComment() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", mCommentId + "");
        // Deletes the comment saved by the last long press, identified by mCommentId.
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
                    public void onNext(BaseBean bean) {
                        if (bean.status == 1) {
                            // On success the row at the saved position is removed, and
                            // commentcount is decremented before it is shown, so 12 becomes 11 in
                            // the header.
                            mAdapter.remove(mPos);
                            tv_comment_num.setText("  骑士留言 | " + --dynamicBean.data.commentcount + "条");
                        } else {
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }

    /**
     * 获取动态的详情页面和删除
     *
     * @param type 0表示获取详情，1表示删除
     */
    private void getData(final int type) {
        // broadid is re-read from the launching intent on each call, so the delete request (type
        // 1) uses the same id as the detail; a missing extra yields 0.
        broadid = getIntent().getIntExtra("broadid", 0);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("broadid", broadid + "");
        // type 0 asks for the detail and 1 deletes the dynamic; both responses are read as
        // DynamicDetailBean.
        addSubscription(ApiRequest.getDynamicDetailOrDelete(type, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DynamicDetailBean>() {
                    @Override
                    public void onCompleted() {
                        // mLoadingView exists only after initView, which runs in onNext on a
                        // successful detail. The null check covers a first response whose status
                        // is not 1.
                        if (mLoadingView != null) {
                            mLoadingView.showContentView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, true);
                    }

                    @Override
                    public void onNext(DynamicDetailBean bean) {
                        // Only status 1 is acted on; any other status leaves the screen as it is.
                        if (bean.status == 1) {
                            if (type == 1) {//删除
                                ToastUtils.showToast(DynamicDetailActivity.this, bean.message);
                                // The "delete" flag goes into the launching intent, which finish()
                                // returns through setResult, so the caller learns the dynamic is
                                // gone.
                                getIntent().putExtra("delete", true);
                                finish();
                            } else {
                                dynamicBean = bean;
                                initView();
                            }
                        }
                    }
                }));
    }

    //点击发表评论
    private void addMessage(String content) {
        Map<String, Object> map = new LinkedHashMap<>();
        // A reply (TYPE 1) sends the target comment's id through addComment with the broadcast
        // message type. Otherwise broadid goes to sendDynamicComment as a comment on the dynamic.
        if (TYPE != 1) {
            map.put("broadid", broadid + "");
        } else {
            //回复某个人的评论
            map.put("id", replyId + "");
        }
        map.put("content", content);
        // In both branches, success clears the input, raises commentcount before showing it (5
        // shown as 6), and reloads comments from page 1 so the new one appears. TYPE returns to 0
        // whether or not the post succeeded.
        addSubscription(TYPE == 1 ? ApiRequest.addComment(AddActivityMessage.TYPE_BROAD_CAST_MESSAGE, map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddActivityMessage>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, true);
                    }

                    @Override
                    public void onNext(AddActivityMessage dyamicCommentBean) {
                        if (dyamicCommentBean.status == 1) {
                            input.getText().clear();
                            tv_comment_num.setText("  骑士留言 | " + ++dynamicBean.data.commentcount + "条");
                            getCommentList(true);
                        } else {
                            handleErrorStatus(dyamicCommentBean.status, dyamicCommentBean.message, false);
                        }
                        TYPE = 0;
                    }
                }) : ApiRequest.sendDynamicComment(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DyamicCommentBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, true);
                    }

                    @Override
                    public void onNext(DyamicCommentBean dyamicCommentBean) {
                        if (dyamicCommentBean.status == 1) {
                            input.getText().clear();
                            tv_comment_num.setText("  骑士留言 | " + ++dynamicBean.data.commentcount + "条");
                            getCommentList(true);
                        } else {
                            handleErrorStatus(dyamicCommentBean.status, dyamicCommentBean.message, false);
                        }
                        TYPE = 0;
                    }
                }));
    }

    @Override
    public void finish() {
        // With the keyboard open, a call to finish only hides it and clears isShow, so a second
        // call actually closes the screen.
        if (isShow) {
            MyUtils.hideKeyboard(this, input);
            isShow = false;
        } else {
            // Results are written into the launching intent itself, so extras set earlier, such as
            // "delete", travel back too. The follow and count extras are added only once the
            // detail has loaded.
            Intent intent = getIntent();
            if (dynamicBean != null) {
                intent.putExtra("isAttention", dynamicBean.data.isattention);
                intent.putExtra("attentionUserId", dynamicBean.data.userid);
                intent.putExtra("commentcount", dynamicBean.data.commentcount);
            }
            // RESULT_OK is returned even when the detail never loaded, in which case the intent
            // carries none of the extras above.
            this.setResult(RESULT_OK, getIntent());
            super.finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before the detail has loaded are ignored, since there is no follow
        // state yet to update.
        if (dynamicBean == null) {
            return;
        }
        // A result for request FriendDetailActivity.ACTIVITYRESULT carries the follow state back,
        // and the follow button is shown or hidden to match.
        if (resultCode == RESULT_OK && requestCode == FriendDetailActivity.ACTIVITYRESULT) {
            dynamicBean.data.isattention = data.getBooleanExtra("isAttention", false);
            bt_guanzhu.setVisibility(dynamicBean.data.isattention ? View.GONE : View.VISIBLE);
        }
    }
}

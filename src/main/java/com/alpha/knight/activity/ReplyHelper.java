/*
 * Shows a paged list of comments inside a host layout and offers a bottom dialog for posting a new
 * comment or a reply. addReply inflates the comment section into the given layout, connects a
 * CommentAdapter wrapped with a loading footer, then loads page 1 through getComment. PAGE picks
 * the request keys and request type for both loading and posting, and is2JI decides what a
 * successful post refreshes: this list, or the host activity, cast to ReplyCommentDetailActivity.
 * messagecount holds the count shown in tv_knight_note and changes on server totals, posts,
 * deletes and update calls.
 */
package com.alpha.knight.activity;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.adapter.CommentAdapter;
import com.alpha.knight.bean.AddActivityMessage;
import com.alpha.knight.bean.CommentBean;
import com.alpha.knight.bean.CommentInfo;
import com.alpha.knight.utils.DialogUtils;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * getComment, addMessage and update use views and the footer that only init creates, so addReply
 * has to run before them; prepare alone sets state without building any views.
 */
public class ReplyHelper {

    private BaseActivity mContext;
    /**
     * Selects the content kind. 0 sends activityid, 1 sends id or dataid, and 2 sends tradeId. The
     * value 4 is handled only when posting a reply.
     */
    private int PAGE = 0;

    private int id;
    private LinearLayout layout_reply;
    private RecyclerView recyclerView;
    /**
     * True by default, and only prepare sets it false. It is passed to the adapter, and after a
     * successful post it chooses between reloading this list and calling getData on the host
     * activity.
     */
    private boolean is2JI = true;
    /**
     * The 1-based index of the next page to request. A refresh resets it to 1, and it is
     * incremented only after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * Set when a page comes back shorter than PAGE_SIZE, or when a refresh returns nothing.
     * Load-more calls then return without a request until the next refresh.
     */
    private boolean isFull = false;
    private CommentAdapter adapter;
    /**
     * Comment count shown through R.string.knight_note, starting from the constructor value or 0.
     */
    private int messagecount;
    private LinearLayout layout_comment;
    private TextView tv_knight_note;
    /**
     * Taken from the CommentInfo given to showInputDialog. When positive, it is used instead of
     * commentInfo.id as the target of reply requests, and nothing here resets it.
     */
    private int replyId;
    /**
     * Set only through correct(). It is sent as tradeId when replying with PAGE 2 and is2JI false.
     */
    private int tradeId;
    private LoadingFooter mLoadingFooter;
    private TextView tv_empty;
    /**
     * Another helper passed through to the CommentAdapter. This class does not otherwise use it.
     */
    private ReplyHelper replyHelper;
    private LoadingViewLayout loadingView;
    private View replyView;
    private ReplyHelpListener replyHelpListener;
    private BaseFragment fragment;

    public ReplyHelper(BaseActivity mContext) {
        this.mContext = mContext;
    }

    public ReplyHelper(BaseActivity mContext, int messagecount) {
        this.mContext = mContext;
        this.messagecount = messagecount;
    }

    /**
     * The host activity of the fragment must be a BaseActivity, because of the cast. The fragment
     * is kept so that init builds the adapter with it instead of the activity.
     */
    public ReplyHelper(BaseFragment fragment, int messagecount) {
        this.fragment = fragment;
        this.mContext = (BaseActivity) fragment.getActivity();
        this.messagecount = messagecount;
    }

    /**
     * Stores ids and clears is2JI without inflating anything, so successful posts from this helper
     * reload the host activity instead of a local list.
     */
    public void prepare(int id, int page, ReplyHelper helper) {
        PAGE = page;
        this.id = id;
        replyHelper = helper;
        is2JI = false;
    }

    /**
     * The inflated section is added to the given layout, and init immediately requests page 1.
     */
    public void addReply(int id, int page, LinearLayout layout, ReplyHelper helper) {
        PAGE = page;
        this.id = id;
        layout_reply = layout;
        replyHelper = helper;
        init();
    }

    /**
     * The layout is inflated without a parent and then added to layout_reply. LoadingViewLayout is
     * created after that, so it wraps the attached view, and its error button shows loading and
     * reloads from page 1.
     */
    private void init() {
        replyView = LayoutInflater.from(mContext).inflate(R.layout.part_reply_comment, null);
        recyclerView = (RecyclerView) replyView.findViewById(R.id.recyclerView_reply);
        tv_knight_note = (TextView) replyView.findViewById(R.id.tv_knight_note);
        tv_empty = (TextView) replyView.findViewById(R.id.tv_empty);
        layout_comment = (LinearLayout) replyView.findViewById(R.id.layout_comment);
        layout_reply.addView(replyView);
        loadingView = new LoadingViewLayout(mContext, replyView);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoading();
                getComment(true);
            }
        });

        tv_knight_note.setText(mContext.getString(R.string.knight_note, messagecount));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);
        if (fragment != null) {
            adapter = new CommentAdapter(fragment, PAGE, is2JI, id, replyHelper);
        } else {
            adapter = new CommentAdapter(mContext, PAGE, is2JI, id, replyHelper);
        }

        // The wrapper lets the footer view sit after the adapter's rows. The footer is attached
        // once the wrapper has been set on the RecyclerView.
        ExRcvAdapterWrapper adapterWrapper = new ExRcvAdapterWrapper(adapter, layoutManager);
        mLoadingFooter = new LoadingFooter(mContext);
        recyclerView.setAdapter(adapterWrapper);
        adapterWrapper.setFooterView(mLoadingFooter.getView());
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(mContext.getResources().getColor(R.color.gray_little)).size(1).build());
        getComment(true);
    }

    /**
     * Loads one page. With isRefresh true it loads page 1 and the results replace the list;
     * otherwise it loads the next page and appends it, unless isFull is set.
     */
    public void getComment(final boolean isRefresh) {

        // Blocks a second request while one is running, because the footer stays in Loading until
        // onCompleted or onError sets it back to Idle.
        if (mLoadingFooter != null && mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        // The footer is set to Loading before the isFull check, so the full-list branch has to put
        // it back to Idle itself.
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        if (isRefresh) {
            page = 1;
            isFull = false;
        } else {
            if (isFull) {
                if (mLoadingFooter != null) {
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                }
                return;
            }
        }
        // A LinkedHashMap keeps the parameters in insertion order: the id key, then pageindex,
        // then pagesize.
        Map<String, Object> typeMap = new LinkedHashMap<>();
        int type = 0;
        // For a PAGE outside 0 to 2, no id key is added and type stays 0.
        switch (PAGE) {
            case 0:
                typeMap.put("activityid", id);
                type = CommentBean.GET_ACTIVITY_COMMENT_LIST_2JI;
                break;
            case 1:
                typeMap.put("id", id);
                type = CommentBean.GET_NEWS_COMMENT_LIST_2JI;
                break;
            case 2:
                typeMap.put("tradeId", id);
                type = CommentBean.GET_COMMENTLIST;
                break;
            default:
                break;
        }
        typeMap.put("pageindex", page);
        typeMap.put("pagesize", KnightConstans.PAGE_SIZE);
        Subscription subscription = ApiRequest.getComments(type, typeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommentBean>() {
                    @Override
                    public void onCompleted() {
                        // A load that completes normally sets the footer back to Idle so the next
                        // getComment can proceed.
                        if (mLoadingFooter != null && mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                            mLoadingFooter.setState(LoadingFooter.State.Idle);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mContext.handleError(e);

                        if (mLoadingFooter != null && mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                            mLoadingFooter.setState(LoadingFooter.State.Idle);

                        }
                        // A failed refresh shows the empty-state text. A failed load-more only
                        // resets the footer.
                        if (isRefresh) {

                            if (tv_empty != null) {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onNext(CommentBean dateResult) {

                        // A status of 1 means success. Any other status goes to the branch below.
                        if (dateResult.status == 1) {
                            if (dateResult != null && dateResult.data != null) {
                                // The count is replaced only by a positive server total. For
                                // example, a total of 0 keeps a local count of 12.
                                messagecount = dateResult.totolcomment > 0 ? dateResult.totolcomment : messagecount;
                                tv_knight_note.setText(mContext.getString(R.string.knight_note, messagecount));
                                if (loadingView != null) {
                                    loadingView.showContentView();
                                }
                                if (isRefresh) {

                                    // An empty first page hides the comment section, marks the
                                    // list full and returns before page++, so page stays 1. The
                                    // adapter is cleared only when the refresh brings items.
                                    if (dateResult.data.size() == 0) {
                                        isFull = true;
                                        layout_comment.setVisibility(View.GONE);

                                        if (tv_empty != null) {
                                            tv_empty.setVisibility(View.VISIBLE);
                                        }
                                        return;
                                    } else {
                                        // Clearing before addAll makes a refresh replace the
                                        // earlier items instead of appending to them.
                                        adapter.clearAll();
                                    }
                                }
                                layout_comment.setVisibility(View.VISIBLE);
                                page++;
                                // A page shorter than PAGE_SIZE (20) marks the list as full,
                                // so later load-more calls stop without a request. Example: 45
                                // comments give pages of 20, 20 and 5; after the third page, page
                                // is 4 and isFull is true.
                                isFull = dateResult.data.size() < KnightConstans.PAGE_SIZE;
                                adapter.addAll(dateResult.data);
                                if (tv_empty != null) {
                                    tv_empty.setVisibility(View.GONE);
                                }
                            } else {
                                if (loadingView != null) {
                                    loadingView.showEmptyNoImage(dateResult.message);
                                }
                            }
                        } else {
                            // A non-success status on load-more is ignored. On refresh it shows
                            // the error view, or calls handleErrorStatus when there is no
                            // loadingView.
                            if (isRefresh) {
                                if (loadingView != null) {
                                    loadingView.showError();
                                } else {
                                    mContext.handleErrorStatus(dateResult.status, dateResult.message, !isRefresh);
                                }
                            }
                        }
                    }
                });
        // The subscription is handed to the activity through addSubscription.
        mContext.addSubscription(subscription);
    }


    /**
     * 弹出发布留言界面
     */
    Dialog dialog;
    /**
     * The dialog and the EditText are shared with addMessage(CommentInfo), which reads the reply
     * text from et again when it sends.
     */
    EditText et;

    /**
     * Requires a logged-in user and returns early otherwise. A null data opens a new-comment
     * dialog; a non-null data opens a reply addressed to that comment's nickname.
     */
    public void showInputDialog(CommentInfo data) {
        if (!MyApplication.getInstance().isLoginAndJumpTologin(mContext)) {
            return;
        }
        dialog = new Dialog(mContext, R.style.DialogStyleBottom);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_left_message, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.root);
        final TextView tv_send = (TextView) view.findViewById(R.id.tv_send);
        et = (EditText) view.findViewById(R.id.et);
        DialogUtils.getInstance().showInputDialogWithKeyBoard(mContext, dialog, layout, et);
        if (data != null) {
            replyId = data.id;
            et.setHint(mContext.getString(R.string.repley_someone, data.nickname));
        }
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.getInstance().isLoginAndJumpTologin(mContext)) {
                    return;
                }
                // Text that is empty or only whitespace is ignored, and the dialog stays open. The
                // trimmed text is what a new comment sends.
                String message = et.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                // The reply path passes only the CommentInfo. The content is read back from et
                // without trimming.
                if (data != null) {
                    addMessage(data);
                } else {
                    addMessage(message);
                }
                MyUtils.hideKeyboard(mContext,tv_send);
            }
        });
        // Places the dialog at the bottom of the screen, at full width and with its height
        // wrapping the content.
        final Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.BOTTOM);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        et.requestFocus();

        dialog.show();
    }


    /**
     * Posts a top-level comment. With PAGE 0 the comment type stays 0 and only activityid is sent,
     * and with other PAGE values outside 1 and 2 no id key is sent at all.
     */
    private void addMessage(String detail) {
        if (!MyApplication.getInstance().isLoginAndJumpTologin(mContext)) {
            return;
        }
        // The section shows loading while the post runs. onCompleted brings the content back and
        // hides the empty text, and onError shows the error view.
        loadingView.showLoading();
        Map<String, Object> map = new LinkedHashMap<>();
        int commentType = 0;
        switch (PAGE) {
            case 0:
                map.put("activityid", id + "");
                break;
            case 1:
                commentType = AddActivityMessage.TYPE_REPLY_NEWS;
                map.put("dataid", id + "");
                break;
            case 2:
                commentType = AddActivityMessage.TYPE_SEND_COMMENT;
                map.put("tradeId", id + "");

                break;
            default:
                break;
        }
        map.put("content", detail);
        Subscription subscription = ApiRequest.addComment(commentType, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddActivityMessage>() {
                    @Override
                    public void onCompleted() {
                        if (tv_empty != null) {
                            tv_empty.setVisibility(View.GONE);
                        }

                        if (loadingView != null) {

                            loadingView.showContentView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mContext.handleError(e);

                        if (loadingView != null) {
                            loadingView.showError();
                        }
                    }

                    @Override
                    public void onNext(AddActivityMessage dateResult) {
                        // After success, the dialog is dismissed and set to null, and either this
                        // list reloads from page 1 or the host activity reloads.
                        if (dateResult.status == 1) {
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog=null;
                            }

                            if (is2JI) {
                                getComment(true);//刷新留言列表
                            } else {
                                ((ReplyCommentDetailActivity)mContext).getData(true);
                            }

                            // The count is raised right after the refresh starts. When that
                            // refresh returns a positive total, the total replaces this value.
                            messagecount++;
                            if (tv_knight_note != null) {
                                tv_knight_note.setText(mContext.getString(R.string.knight_note, messagecount));
                            }
                        } else {
                            mContext.handleErrorStatus(dateResult.status, dateResult.message);
                        }
                    }
                });
        mContext.addSubscription(subscription);
    }

    /**
     * Posts a reply to an existing comment. The request keys depend on PAGE, and with PAGE 2 also
     * on is2JI and on whether the target is a nested reply.
     */
    private void addMessage(CommentInfo commentInfo) {
        if (!MyApplication.getInstance().isLoginAndJumpTologin(mContext)) {
            return;
        }
        // Reads the text untrimmed. Text that is empty here shows the hint toast instead of
        // sending.
        final String detail = et.getEditableText().toString();

        if (TextUtils.isEmpty(detail)) {
            ToastUtils.showToast(mContext, R.string.hint_comment);
            return;
        }

        Map<String, Object> map = new LinkedHashMap<>();
        int commentType = 0;
        switch (PAGE) {
            case 0:
                commentType = AddActivityMessage.TYPE_REPLY_CONTENT_COMMENT;
                // A positive replyId from the dialog takes precedence. Otherwise the id of the
                // passed comment is used.
                map.put("messageid", (replyId > 0 ? replyId : commentInfo.id) + "");
                break;
            case 1:
                commentType = AddActivityMessage.TYPE_NEWS_COMMENT_REPLY;
                map.put("id", (replyId > 0 ? replyId : commentInfo.id) + "");
                break;
            case 4:
                commentType = AddActivityMessage.TYPE_HORSE_COMMENT_MESSAGE;
                map.put("id", (replyId > 0 ? replyId : commentInfo.id) + "");
                break;
            case 2:
                commentType = AddActivityMessage.TYPE_SEND_COMMENT;
                // With is2JI false, id is sent as the commentId, and the trade comes from tradeId,
                // which correct() sets.
                if (!is2JI) {
                    //回复那条留言就传那条留言的id
                    map.put("tradeId", tradeId + "");
                    map.put("commentId", id + "");
                    map.put("reply_user_id", commentInfo.user_id + "");
                } else {
                    //reply_user_id  值为空时，直接是commentId 回复，值不为空时，回复该商品 id-> commentId ，reply_user_id-> 回复人userid
                    map.put("tradeId", id + "");
                    map.put("commentId", commentInfo.id + "");
                    // A reply to a nested reply goes to the parent comment and names the user it
                    // answers. Putting commentId again replaces its value and keeps its original
                    // position in the map.
                    if (commentInfo.isInside) {
                        map.put("commentId", commentInfo.parentId + "");
                        map.put("reply_user_id", commentInfo.user_id + "");
                    }
                }
                break;
            default:
                break;
        }
        map.put("content", detail);
        Subscription subscription = ApiRequest.addComment(commentType, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddActivityMessage>() {
                    @Override
                    public void onCompleted() {
                        // Clears the activity's progress dialog whether the request completed or
                        // failed.
                        mContext.removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mContext.handleError(e);
                        mContext.removeProgressDialog();
                    }

                    @Override
                    public void onNext(AddActivityMessage dateResult) {
                        if (dateResult.status == 1) {
                            // The input is cleared only on success, so a failed reply keeps the
                            // typed text.
                            et.setText("");

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            if (is2JI) {
                                getComment(true);//刷新留言列表
                            } else {
                                ((ReplyCommentDetailActivity)mContext).getData(true);
                            }
                        } else {
                            mContext.handleErrorStatus(dateResult.status, dateResult.message);
                        }
                    }
                });
        mContext.addSubscription(subscription);
    }

    /**
     * Decrements the count before showing it, so 5 becomes 4, and then notifies the listener if
     * one is set.
     */
    public void delete() {
        if (tv_knight_note != null) {
            tv_knight_note.setText(mContext.getString(R.string.knight_note, --messagecount));
        }
        if (replyHelpListener != null) {
            replyHelpListener.update();
        }

    }

    public void setReplyHelpListener(ReplyHelpListener replyHelpListener) {
        this.replyHelpListener = replyHelpListener;
    }

    /**
     * Callback that delete() invokes after the count drops.
     */
    public interface ReplyHelpListener {
        void update();
    }

    /**
     * Starts a page-1 reload and shows num right away. When the reload returns a positive total,
     * that total replaces num in the text.
     */
    public void update(int num) {
        getComment(true);
        tv_knight_note.setText(mContext.getString(R.string.knight_note, num));
    }

    /**
     * Stores the trade id used by replies made while is2JI is false.
     */
    public void correct(int tradeID) {
        this.tradeId = tradeID;
    }
}

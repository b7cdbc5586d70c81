/*
 * Shows a list of comments in a RecyclerView, each with up to three nested replies, and lets the
 * user like, reply to, open, delete or report them. The page value chosen in a constructor steers
 * most behaviour: onBindViewHolder and initReply copy page-specific CommentInfo fields into the
 * common ones the row reads, zan picks its request parameters from it, and delete passes it to the
 * server call. Network calls go through ApiRequest on the io scheduler with results observed on
 * the main thread, and each subscription is passed to the BaseActivity through addSubscription.
 * Reply input and comment reloads are delegated to the ReplyHelper given at construction.
 */
package com.alpha.knight.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.alpha.knight.BaseFragment;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.ReplyCommentDetailActivity;
import com.alpha.knight.activity.ReplyHelper;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.CommentInfo;
import com.alpha.knight.listener.OnRecyclerViewClickListener;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.SpannableStringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    /**
     * Page kinds accepted as the constructors' page argument. Each value selects the field mapping
     * during binding, the like request in zan and what a tap on a top-level row does.
     */
    public static final int PAGE_ACTIVITY = 0;
    public static final int PAGE_NEWS = 1;
    public static final int PAGE_EXPO = 2;
    public static final int PAGE_DYNAMIC = 3;
    public static final int PAGE_HORSE = 4;
    public static final int PAGE_RACE = 5;
    /**
     * Used for inflation, resources, login checks, error handling and subscriptions. With the
     * fragment constructor it is the fragment's activity.
     */
    private BaseActivity mContext;
    private ReplyHelper replyHelper;
    /**
     * Set only by the fragment constructor. When non-null, the "more" link starts the detail
     * screen from the fragment, so the result returns there.
     */
    private BaseFragment fragment;
    /**
     * When false, the nested reply block is hidden on every row whatever replyList holds.
     */
    private boolean is2JI = true;
    private int page = PAGE_ACTIVITY;
    /**
     * Sent as the tradeid extra to the detail screen; the constructor without itemId leaves it 0.
     */
    private int itemId;

    /**
     * Only rows on PAGE_HORSE and PAGE_RACE call it, passing the adapter position, in place of
     * opening the reply dialog.
     */
    private OnRecyclerViewClickListener listener;

    public void setListener(OnRecyclerViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Backing list in display order; index 0 is the top row.
     */
    private List<CommentInfo> values = new ArrayList<>();

    public CommentAdapter(BaseActivity mContext, int page, boolean is2JI, int itemId, ReplyHelper replyHelper) {
        this.mContext = mContext;
        this.page = page;
        this.is2JI = is2JI;
        this.itemId = itemId;
        this.replyHelper = replyHelper;
    }


    /**
     * Leaves itemId at 0 and fragment null, so the "more" link starts the detail screen from the
     * activity.
     */
    public CommentAdapter(BaseActivity mContext, int page, boolean is2JI, ReplyHelper replyHelper) {
        this.mContext = mContext;
        this.page = page;
        this.is2JI = is2JI;
        this.replyHelper = replyHelper;
    }

    /**
     * Casts the fragment's activity to BaseActivity, so the fragment must be attached to such an
     * activity when this runs.
     */
    public CommentAdapter(BaseFragment fragment, int page, boolean is2JI, int itemId, ReplyHelper replyHelper) {
        this.fragment = fragment;
        this.mContext = (BaseActivity) fragment.getActivity();
        this.page = page;
        this.is2JI = is2JI;
        this.itemId = itemId;
        this.replyHelper = replyHelper;
    }

    /**
     * Appends to the end and redraws every row; a null list changes nothing and triggers no
     * redraw.
     */
    public void addAll(List<CommentInfo> list) {
        if (list != null) {
            values.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Reads straight from the list, so a position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public CommentInfo getPostionValue(int i) {
        return values.get(i);
    }

    public void clearAll() {
        values.clear();
        notifyDataSetChanged();
    }

    public void add(CommentInfo msg) {
        // Inserts at index 0, so a new comment shows first and every existing row moves down one
        // place.
        values.add(0, msg);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Later entries shift down by one, so positions held elsewhere for them go stale after
        // this.
        values.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses item_comment; viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The CommentInfo is changed in place before binding, so the copied fields stay in values
        // and the same copy repeats on each later bind.
        final CommentInfo data = values.get(position);
        // Expo items keep their data in other fields; copying them into the common ones lets bind
        // and zan read one set for all pages. isInside false marks a top-level comment.
        if (page == PAGE_EXPO) {
            data.nickname = data.user_name;
            data.isparise = data.is_like;
            data.parisecount = data.liked;
            data.replycount = data.children_count;
            data.headurl = data.head_url;
            data.userid = data.user_id;
            data.setdate = data.add_time;
            data.isInside = false;
        }
        // Dynamic and race items take their text, date and reply count from remark, addtime and
        // commentcount.
        if (page == PAGE_DYNAMIC || page == PAGE_RACE) {
            data.replycount = data.commentcount;
            data.setdate = data.addtime;
            data.content = data.remark;
        }
        if (page == PAGE_HORSE) {
            data.setdate = data.addtime;
        }
        holder.bind(data);
    }

    /**
     * 点赞
     */
    private void zan(final CommentInfo data) {
        // Returns without a request when the login check fails.
        if (!MyApplication.getInstance().isLoginAndJumpTologin(mContext))
            return;
        // LinkedHashMap keeps insertion order, so the id parameter is sent before status.
        Map<String, Object> map = new LinkedHashMap<>();
        int typeId = 0;
        // The id key differs per page: messageid for activity, commentId for expo, id for the
        // rest, and typeId picks the like request type. A page outside the six constants leaves
        // typeId 0 and only status in the map.
        switch (page) {
            case PAGE_NEWS:
                map.put("id", data.id + "");
                typeId = BaseBean.LIKE_NEWS_COMMENT;
                break;
            case PAGE_RACE:
                map.put("id", data.id + "");
                typeId = BaseBean.LIKE_RACE_COMMENT_REPLY;
                break;
            case PAGE_EXPO:
                map.put("commentId", data.id + "");
                typeId = BaseBean.LIKE_TRADE;
                break;
            case PAGE_HORSE:
                map.put("id", data.id + "");
                typeId = BaseBean.LIKE_HORSE_COMMENT_REPLY;
                break;
            case PAGE_ACTIVITY:
                map.put("messageid", data.id + "");
                typeId = BaseBean.LIKE_ACTIVITY_REPLY;
                break;
            case PAGE_DYNAMIC:
                map.put("id", data.id + "");
                typeId = BaseBean.LIKE_BOARDCAST_COMMENT;
                break;
        }
        // Status is picked from the current state: "2" when already liked, "1" when not.
        map.put("status", data.isparise ? "2" : "1");
        // Subscribes on the io scheduler and observes on the main thread, so onNext may change
        // data and call notifyDataSetChanged.
        Subscription subscription = ApiRequest.likeSome(typeId, map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mContext.handleError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                // On status 1 the like is toggled locally rather than fetched again: both flag
                // pairs and both counters move together. For example, parisecount 5 with isparise
                // false becomes 6 and true. Any other status goes to the activity with the server
                // message.
                switch (baseBean.status) {
                    case 1:
                        if (data.isparise) {
                            data.isparise = false;
                            data.is_like = false;
                            data.parisecount--;
                            data.liked--;
                        } else {
                            data.isparise = true;
                            data.is_like = true;
                            data.parisecount++;
                            data.liked++;
                        }
                        notifyDataSetChanged();
                        break;
                    default:
                        mContext.handleErrorStatus(baseBean.status, baseBean.message);
                        break;
                }
            }
        });
        // The subscription is handed to the activity through addSubscription.
        mContext.addSubscription(subscription);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inner, not static, so bind and initReply can read values, page, itemId and the adapter's
     * helpers. ButterKnife fills the fields in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.divide_last)
        View divide_last;
        @BindView(R.id.rl_comment)
        RelativeLayout rl_comment;
        @BindView(R.id.tv_more)
        TextView tv_more;
        @BindView(R.id.divide_reply)
        View divide_reply;
        /**
         * Three fixed reply slots; bind fills as many as replyList holds, at most three.
         */
        @BindView(R.id.rl_reply1)
        RelativeLayout rl_reply1;
        @BindView(R.id.rl_reply2)
        RelativeLayout rl_reply2;
        @BindView(R.id.rl_reply3)
        RelativeLayout rl_reply3;
        @BindView(R.id.tv_time1)
        TextView tv_time1;
        @BindView(R.id.tv_content1)
        TextView tv_content1;
        @BindView(R.id.layout_zan1)
        LinearLayout layout_zan1;
        @BindView(R.id.img_zan1)
        ImageView img_zan1;
        @BindView(R.id.tv_vote_num1)
        TextView tv_vote_num1;
        @BindView(R.id.tv_time2)
        TextView tv_time2;
        @BindView(R.id.tv_content2)
        TextView tv_content2;
        @BindView(R.id.layout_zan2)
        LinearLayout layout_zan2;
        @BindView(R.id.img_zan2)
        ImageView img_zan2;
        @BindView(R.id.tv_vote_num2)
        TextView tv_vote_num2;
        @BindView(R.id.tv_time3)
        TextView tv_time3;
        @BindView(R.id.tv_content3)
        TextView tv_content3;
        @BindView(R.id.layout_zan3)
        LinearLayout layout_zan3;
        @BindView(R.id.img_zan3)
        ImageView img_zan3;
        @BindView(R.id.tv_vote_num3)
        TextView tv_vote_num3;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView; an id missing from item_comment throws
            // here.
            ButterKnife.bind(this, itemView);
        }

        private void bind(final CommentInfo data) {
            // Hides the bottom divider on the last row only. Every list change here calls
            // notifyDataSetChanged, which rebinds all rows, so the former last row gets its
            // divider back.
            if (getAdapterPosition() == values.size() - 1) {
                divide_last.setVisibility(View.GONE);
            } else {
                divide_last.setVisibility(View.VISIBLE);
            }
            tv_name.setText(data.nickname);
            // Shows content when present, otherwise remark, through SpannableStringUtils. The
            // empty-text branch clears text left over from a recycled row.
            if (!TextUtils.isEmpty(data.content) || !TextUtils.isEmpty(data.remark))
                tv_content.setText(SpannableStringUtils.getSpan(mContext, TextUtils.isEmpty(data.content) ? data.remark : data.content));
            else
                tv_content.setText("");
            // A "T" between the date and time parts is turned into a space before friendly_time
            // formats it; a null date blanks the field.
            if (data.setdate != null)
                tv_time.setText(DateUtil.friendly_time(data.setdate.replace("T", " ")));
            else
                tv_time.setText("");
            // Icon and count color follow isparise, so they flip together once zan toggles the
            // flag and the list redraws.
            img_zan.setImageResource(data.isparise ? R.drawable.vote_yes : R.drawable.vote_no);
            tv_vote_num.setTextColor(mContext.getResources().getColor(data.isparise ? R.color.yellow_6 : R.color.gray));
            tv_vote_num.setText(data.parisecount + "");
            GlideImageLoader.loadHeadDefault(mContext, MyUtils.getThumbUrl(data.headurl), iv_head);
            // Listeners are set again on every bind, so each captures this row's data and not that
            // of an earlier item shown in the recycled view.
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the profile only after the login check passes, passing both coachid
                    // and userid.
                    if (MyApplication.getInstance().isLoginAndJumpTologin(mContext))
                        MyUtils.jumpToFriedDetailOrCoachDetail(mContext, data.coachid, data.userid);
                }
            });
            layout_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zan(data);
                }
            });
            rl_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On horse and race pages the adapter position goes to listener; other pages
                    // open the reply input for this comment.
                    if (page == PAGE_HORSE || page == PAGE_RACE) {
                        listener.onClick(getAdapterPosition());
                    } else {
                        replyHelper.showInputDialog(data);
                    }
                }
            });
            rl_comment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // mIsMe stays false if the lookup throws, for example when there is no user
                    // info, so the dialog then offers report instead of delete.
                    boolean mIsMe = false;
                    try {
                        mIsMe = MyApplication.getInstance().getUserInfo().id == data.userid;
                    } catch (Exception e) {

                    }
                    // false marks a top-level comment, so a successful delete removes this row.
                    showSetDialog(getAdapterPosition(), mIsMe, data.id, false);
                    // Returning true consumes the long press, so the row's click handler does not
                    // run when the finger lifts.
                    return true;
                }
            });
            // 内嵌回复最多显示三条，更多时显示“更多”入口
            if (!is2JI) {
                divide_reply.setVisibility(View.GONE);
                rl_reply1.setVisibility(View.GONE);
                rl_reply2.setVisibility(View.GONE);
                rl_reply3.setVisibility(View.GONE);
                tv_more.setVisibility(View.GONE);
            } else {
                // Reply count picks the slots. For example, 2 replies show slots 1 and 2 and hide
                // slot 3, while 5 replies show replies 0 to 2 and the more link.
                if (data.replyList == null || data.replyList.size() == 0) {
                    divide_reply.setVisibility(View.GONE);
                    rl_reply1.setVisibility(View.GONE);
                    rl_reply2.setVisibility(View.GONE);
                    rl_reply3.setVisibility(View.GONE);
                    tv_more.setVisibility(View.GONE);
                } else if (data.replyList.size() == 1) {
                    divide_reply.setVisibility(View.VISIBLE);
                    rl_reply1.setVisibility(View.VISIBLE);
                    rl_reply2.setVisibility(View.GONE);
                    rl_reply3.setVisibility(View.GONE);
                    tv_more.setVisibility(View.GONE);
                    initReply(data.replyList.get(0), tv_content1, tv_time1, img_zan1, tv_vote_num1, layout_zan1, rl_reply1);
                } else if (data.replyList.size() == 2) {
                    divide_reply.setVisibility(View.VISIBLE);
                    rl_reply1.setVisibility(View.VISIBLE);
                    rl_reply2.setVisibility(View.VISIBLE);
                    rl_reply3.setVisibility(View.GONE);
                    tv_more.setVisibility(View.GONE);
                    initReply(data.replyList.get(0), tv_content1, tv_time1, img_zan1, tv_vote_num1, layout_zan1, rl_reply1);
                    initReply(data.replyList.get(1), tv_content2, tv_time2, img_zan2, tv_vote_num2, layout_zan2, rl_reply2);
                } else if (data.replyList.size() == 3) {
                    divide_reply.setVisibility(View.VISIBLE);
                    rl_reply1.setVisibility(View.VISIBLE);
                    rl_reply2.setVisibility(View.VISIBLE);
                    rl_reply3.setVisibility(View.VISIBLE);
                    tv_more.setVisibility(View.GONE);
                    initReply(data.replyList.get(0), tv_content1, tv_time1, img_zan1, tv_vote_num1, layout_zan1, rl_reply1);
                    initReply(data.replyList.get(1), tv_content2, tv_time2, img_zan2, tv_vote_num2, layout_zan2, rl_reply2);
                    initReply(data.replyList.get(2), tv_content3, tv_time3, img_zan3, tv_vote_num3, layout_zan3, rl_reply3);
                } else {
                    divide_reply.setVisibility(View.VISIBLE);
                    rl_reply1.setVisibility(View.VISIBLE);
                    rl_reply2.setVisibility(View.VISIBLE);
                    rl_reply3.setVisibility(View.VISIBLE);
                    tv_more.setVisibility(View.VISIBLE);
                    initReply(data.replyList.get(0), tv_content1, tv_time1, img_zan1, tv_vote_num1, layout_zan1, rl_reply1);
                    initReply(data.replyList.get(1), tv_content2, tv_time2, img_zan2, tv_vote_num2, layout_zan2, rl_reply2);
                    initReply(data.replyList.get(2), tv_content3, tv_time3, img_zan3, tv_vote_num3, layout_zan3, rl_reply3);
                    // The detail screen gets the whole comment, page, row position and itemId as
                    // tradeid. A fragment starts it with request code 1; an activity uses 2 on
                    // PAGE_EXPO and 1 otherwise, so the caller's onActivityResult must check the
                    // matching code.
                    tv_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReplyCommentDetailActivity.class);
                            intent.putExtra("message", data);
                            intent.putExtra("page", page);
                            intent.putExtra("pos", getAdapterPosition());
                            intent.putExtra("tradeid", itemId);
                            if (fragment != null) {
                                fragment.startActivityForResult(intent, 1);
                            } else {
                                if (page == PAGE_EXPO) {
                                    mContext.startActivityForResult(intent, 2);
                                } else {
                                    mContext.startActivityForResult(intent, 1);
                                }
                            }
                        }
                    });
                }
            }

        }

        /**
         * 初始化内嵌评论
         */
        private void initReply(final CommentInfo data, TextView tv_content, TextView tv_time, ImageView img_zan, TextView tv_vote_num, LinearLayout layout_zan, RelativeLayout rl_reply) {
            String content;
            // Applies the same page mapping as onBindViewHolder to the reply, but marks it inside
            // and, for expo, stores the parent comment's id taken from this row's item.
            if (page == PAGE_EXPO) {
                data.nickname = data.user_name;
                data.isparise = data.is_like;
                data.parisecount = data.liked;
                data.replycount = data.children_count;
                data.headurl = data.head_url;
                data.userid = data.user_id;
                data.setdate = data.add_time;
                data.isInside = true;
                data.parentId = values.get(getAdapterPosition()).id;
            }
            if (page == PAGE_DYNAMIC || page == PAGE_RACE) {
                data.replycount = data.commentcount;
                data.setdate = data.addtime;
                data.content = data.remark;
            }
            if (page == PAGE_HORSE) {
                data.setdate = data.addtime;
            }
            // Uses content when non-empty, otherwise remark.
            content = TextUtils.isEmpty(data.content) ? data.remark : data.content;
            // Text starting with "@" and holding ":" is treated as addressed. For "@y:hi" sent by
            // x, reNickname becomes "y: " and last becomes "hi", so it renders as "x@y: hi" with
            // the two names in one color and the "@" and text in another. replace removes every
            // "@" in the name part, not only the first.
            if (content.startsWith("@") && content.contains(":")) {
                String name = data.nickname;
                String reNickname = content.split(":")[0] + ": ";
                reNickname = reNickname.replace("@", "");
                // Only the first copy of the prefix is removed. For example, "@x:a@x:b" leaves
                // "a@x:b".
                String last = content.substring(content.indexOf(":") + 1);
                name = "<font color=\"#2B92FB\">" + name + "</font>";
                String a = "<font color=\"#999999\">" + "@" + "</font>";
                reNickname = "<font color=\"#2B92FB\">" + reNickname + "</font>";
                last = "<font color=\"#999999\">" + last + "</font>";
                tv_content.setText(Html.fromHtml(name + a + reNickname + last));
            } else {
                // Otherwise it renders "nickname: text", the name with its colon in one color and
                // the text in another.
                String name = "<font color=\"#2B92FB\">" + data.nickname + ": " + "</font>";
                content = "<font color=\"#999999\">" + content + "</font>";
                tv_content.setText(Html.fromHtml(name + content));
            }

            // Same date handling as the top-level row.
            if (data.setdate != null)
                tv_time.setText(DateUtil.friendly_time(data.setdate.replace("T", " ")));
            else
                tv_time.setText("");
            img_zan.setImageResource(data.isparise ? R.drawable.vote_yes : R.drawable.vote_no);
            tv_vote_num.setTextColor(mContext.getResources().getColor(data.isparise ? R.color.yellow_6 : R.color.gray));
            tv_vote_num.setText(data.parisecount + "");

            // A like acts on the reply object itself, so zan flips that reply's fields and the
            // full redraw shows the new count in this slot.
            layout_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zan(data);
                }
            });
            // Tapping any reply opens the reply input for that reply on every page, including
            // horse and race.
            rl_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyHelper.showInputDialog(data);
                }
            });
            rl_reply.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    boolean mIsMe = false;
                    try {
                        mIsMe = MyApplication.getInstance().getUserInfo().id == data.userid;
                    } catch (Exception e) {

                    }
                    // true marks a nested reply, so a successful delete reloads comments instead
                    // of removing a row. The position passed is that of the parent row.
                    showSetDialog(getAdapterPosition(), mIsMe, data.id, true);
                    return true;
                }
            });
        }
    }

    /**
     * 显示设置窗口
     *
     * @param pos           评论所在的位置
     * @param isContainSons false代表是评论，true代表是回复
     */
    private void showSetDialog(final int pos, final boolean mIsMe, final int msgId, final boolean isContainSons) {
        // Returns without showing anything when the login check fails.
        if (!MyApplication.getInstance().isLoginAndJumpTologin(mContext))
            return;
        // Bottom-style dialog: after show(), its window is pinned to the bottom at full width and
        // content height.
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_dynamic_fans_set, null);
        // 将布局设置给Dialog
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true); // Sets whether this dialog is
        // canceled when touched outside
        // the window's bounds. If setting
        // to true, the dialog is set to be
        // cancelable if not already set.
        dialog.setCancelable(true);// 用户可以点击后退键关闭Dialog

        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        TextView tv_cancel_attention = (TextView) view
                .findViewById(R.id.tv_cancel_attention);
        // One action button: delete for the user's own item, report for anyone else's.
        tv_cancel_attention.setText(mIsMe ? mContext.getString(R.string.delete) : mContext.getString(R.string.report));


        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_cancel_attention.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Delete goes through delete() with the captured position, id and kind; report
                // goes to ApiRequest.report with the id. The dialog closes at once either way,
                // without waiting for the request.
                if (mIsMe) {
                    delete(pos, msgId, isContainSons);
                } else {
                    ApiRequest.report(mContext, msgId);
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * 删除回复
     *
     * @param pos           评论所在的位置
     * @param isContainSons false代表是评论，true代表是回复
     */
    private void delete(final int pos, final int msgId, final boolean isContainSons) {
        if (!MyApplication.getInstance().isLoginAndJumpTologin(mContext))
            return;
        // Only the id is sent; page is passed along as well, so the request also depends on the
        // page kind.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", msgId + "");
        // Same scheduler pattern as zan: the request runs on io and the result is handled on the
        // main thread.
        Subscription subscription = ApiRequest.delCommentMessage(map, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mContext.handleError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                switch (baseBean.status) {
                    case 1:
                        //判断如果是内嵌回复就重新加载评论，如果是评论就进行整条删除
                        if (isContainSons) {
                            // A nested reply is not edited locally; getComment(true) on
                            // replyHelper, if present, loads the comments again.
                            if (replyHelper != null)
                                replyHelper.getComment(true);
                        } else {
                            // Removes the row at the position captured when the long press
                            // happened, then notifies replyHelper, if present, through delete().
                            remove(pos);
                            if (replyHelper != null)
                                replyHelper.delete();
                        }
                        break;
                    default:
                        // Statuses other than 1 go to the activity with the server message, and
                        // the list is left as it was.
                        mContext.handleErrorStatus(baseBean.status, baseBean.message);
                        break;
                }
            }
        });
        mContext.addSubscription(subscription);
    }

}

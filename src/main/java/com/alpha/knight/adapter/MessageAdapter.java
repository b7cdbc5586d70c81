/*
 * Feeds a RecyclerView with comment rows for one of six sections chosen by page, and sends like
 * and unlike requests for them. Callers fill values with addAll, add or clearAll, and
 * onBindViewHolder copies each section's own field names onto shared ones (nickname, setdate,
 * replycount and others) before filling the views, so later steps read one set of fields. A row
 * tap either opens ReplyCommentDetailActivity for a result or goes to the listener, a tap on the
 * like area calls zan, and update lets a caller write new counts for one position.
 */
package com.alpha.knight.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.ReplyCommentDetailActivity;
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

/**
 * 消息适配器（支持六个版块的消息）
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    public static final int PAGE_ACTIVITY = 0;//活动
    public static final int PAGE_NEWS = 1;//资讯
    public static final int PAGE_EXPO = 2;//展会
    public static final int PAGE_DYNAMIC = 3;//动态
    public static final int PAGE_HORSE = 4;//相马
    public static final int PAGE_RACE = 5;//赛事

    /**
     * With 0 the reply count is shown and a tap opens the detail screen, except for expo rows; any
     * other value hides the count and sends taps to the listener.
     */
    public int type = 0;//0.查看详情  1.无跳转

    /**
     * Kept as BaseActivity because the adapter calls startActivityForResult, handleError,
     * handleErrorStatus and addSubscription on it.
     */
    private BaseActivity mContext;
    private OnRecyclerViewClickListener listener;
    /**
     * Chooses the field mapping in onBindViewHolder, the like action and id key in zan, and which
     * fields update writes.
     */
    private int page = 0;
    private List<CommentInfo> values = new ArrayList<>();

    public MessageAdapter(BaseActivity context, int page) {
        mContext = context;
        this.page = page;
    }

    public MessageAdapter(BaseActivity context, int page, int type) {
        mContext = context;
        this.page = page;
        this.type = type;
    }

    public void setListener(OnRecyclerViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored; otherwise items are appended after the existing ones and every row
     * is redrawn.
     */
    public void addAll(List<CommentInfo> list) {
        if (list != null) {
            values.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
     */
    public CommentInfo getPostionValue(int position) {
        return values.get(position);
    }

    public void clearAll() {
        values.clear();
        notifyDataSetChanged();
    }

    /**
     * The new comment goes to index 0 so it shows first, and every earlier item moves down by one.
     */
    public void add(CommentInfo comment) {
        values.add(0, comment);
        notifyDataSetChanged();
    }

    /**
     * Later items move up by one; redrawing every row rebinds the click listeners, so the
     * positions they hold match the new indices.
     */
    public void remove(int pos) {
        values.remove(pos);
        notifyDataSetChanged();
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public int getItemCount() {
        return values.size();
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All sections share one row layout, and viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_message, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(ViewHolder holder, final int position) {
        final CommentInfo data = values.get(position);
        // The copy writes into the stored CommentInfo, so it lasts after this bind and runs again
        // on each later bind of the same item.
        if (page == PAGE_EXPO) {
            data.nickname = data.user_name;
            data.isparise = data.is_like;
            data.parisecount = data.liked;
            data.replycount = data.children_count;
            data.headurl = data.head_url;
            data.userid = data.user_id;
            data.setdate = data.add_time;
        }
        // Dynamic and race rows keep reply count, date and text under commentcount, addtime and
        // remark.
        if (page == PAGE_DYNAMIC || page == PAGE_RACE) {
            data.replycount = data.commentcount;
            data.setdate = data.addtime;
            data.content = data.remark;
        }
        if (page == PAGE_HORSE) {
            data.setdate = data.addtime;
        }
        holder.tv_name.setText(data.nickname);
        // Null or empty content clears the text, so a recycled row does not keep the previous
        // item's text.
        if (!TextUtils.isEmpty(data.content)) {
            String content = TextUtils.isEmpty(data.content) ? data.remark : data.content;
            holder.tv_content.setText(SpannableStringUtils.getSpan(mContext, content));
        } else {
            holder.tv_content.setText("");
        }
        // A 'T' between date and time is replaced with a space before DateUtil formats the value.
        // A null date clears the view.
        if (data.setdate != null) {
            holder.tv_time.setText(DateUtil.friendly_time(data.setdate.replace("T", " ")));
        } else {
            holder.tv_time.setText("");
        }
        // For expo rows children_count is shown; the copy above already set replycount from it, so
        // both give the same number.
        if (type == 0) {
            holder.tv_comment_num.setVisibility(View.VISIBLE);
            holder.img_comment.setVisibility(View.VISIBLE);
            holder.tv_comment_num.setText((page == PAGE_EXPO ? data.children_count : data.replycount) + "");
        } else {
            holder.tv_comment_num.setVisibility(View.GONE);
            holder.img_comment.setVisibility(View.GONE);
        }
        // Icon and count colour follow isparise, so the like state is redrawn when zan or update
        // change it and notify.
        holder.img_zan.setImageResource((data.isparise ? R.drawable.vote_yes : R.drawable.vote_no));
        holder.tv_vote_num.setTextColor(mContext.getResources().getColor(data.isparise ? R.color.yellow_6 : R.color.gray));
        holder.tv_vote_num.setText(data.parisecount + "");
        // The head url goes through MyUtils.getThumbUrl before it is loaded into iv_head.
        String headUrl = MyUtils.getThumbUrl(data.headurl);
        GlideImageLoader.loadHeadDefault(mContext, headUrl, holder.iv_head);

        // The profile opens only when isLoginAndJumpTologin returns true, and both coachid and
        // userid are passed.
        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (MyApplication.getInstance().isLoginAndJumpTologin(mContext)){
                    MyUtils.jumpToFriedDetailOrCoachDetail(mContext,data.coachid,data.userid);
                }
            }
        });

        holder.layout_zan.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                zan(data);
            }
        });

        // Listeners are set again on each bind and replace those of the row's previous item; data
        // and position are the ones of this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The detail screen gets the comment, its section and its position, and is started
                // with request code 1.
                if (type == 0 && page != PAGE_EXPO) {
                    Intent intent = new Intent(mContext, ReplyCommentDetailActivity.class);
                    intent.putExtra("message", data);
                    intent.putExtra("page", page);
                    intent.putExtra("pos", position);
                    mContext.startActivityForResult(intent, 1);
                } else {
                    listener.onClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                listener.onLongClick(position);
                // Returning true consumes the long press, so no click follows on release.
                return true;
            }
        });
    }

    /**
     * 点赞
     */
    private void zan(final CommentInfo data) {
        // Without login no request is sent.
        if (!MyApplication.getInstance().isLoginAndJumpTologin(mContext)) return;
        int action = 0;
        Map<String, Object> urlParams = new LinkedHashMap<String, Object>();
        // Each section uses its own action and id key: "messageid" for activity, "commentId" for
        // expo, "id" for the rest. For a page outside 0 to 5, action stays 0 and no id is added.
        switch (page) {
            case PAGE_ACTIVITY:
                action = BaseBean.LIKE_ACTIVITY_REPLY;
                urlParams.put("messageid", data.id + "");
                break;
            case PAGE_NEWS:
                action = BaseBean.LIKE_NEWS_COMMENT;
                urlParams.put("id", data.id + "");
                break;
            case PAGE_EXPO:
                action = BaseBean.LIKE_TRADE;
                urlParams.put("commentId", data.id + "");
                break;
            case PAGE_DYNAMIC:
                action = BaseBean.LIKE_BOARDCAST_COMMENT;
                urlParams.put("id", data.id + "");
                break;
            case PAGE_HORSE:
                action = BaseBean.LIKE_HORSE_COMMENT_REPLY;
                urlParams.put("id", data.id + "");
                break;
            case PAGE_RACE:
                action = BaseBean.LIKE_RACE_COMMENT_REPLY;
                urlParams.put("id", data.id + "");
                break;
        }
        // An item already liked sends "2", otherwise "1"; the success branch below flips the state
        // to match.
        urlParams.put("status", data.isparise ? "2" : "1");
        // The request runs on the io scheduler and its results come back on the main thread, so
        // the callbacks can change the list and the views.
        Subscription subscription = ApiRequest.likeSome(action, urlParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        mContext.handleError(e);
                    }

                    @Override public void onNext(BaseBean data1) {
                        // The local state changes only on status 1. Both field pairs change
                        // together so expo and other rows stay in step; for example a liked item
                        // with count 5 becomes unliked with count 4.
                        if (data1.status == 1) {
                            if (data.isparise) {
                                data.isparise = false;
                                data.is_like = false;
                                data.parisecount -= 1;
                                data.liked -= 1;
                            } else {
                                data.isparise = true;
                                data.is_like = true;
                                data.parisecount += 1;
                                data.liked += 1;
                            }
                            // Every row is redrawn because this callback does not know the item's
                            // position.
                            notifyDataSetChanged();
                        } else {
                            mContext.handleErrorStatus(data1.status, data1.message);
                        }
                    }
                });
        mContext.addSubscription(subscription);
    }

    /**
     * 跟新数据
     */
    public void update(int position, int replycount, int parisecount, boolean isparise) {
        // Expo rows must have children_count, liked and is_like written, because onBindViewHolder
        // copies from those fields on every bind. Other sections take replycount directly.
        if (page == PAGE_EXPO) {
            values.get(position).children_count = replycount;
            values.get(position).liked = parisecount;
            values.get(position).is_like = isparise;
        } else {
            values.get(position).replycount = replycount;
        }
        values.get(position).parisecount = parisecount;
        values.get(position).isparise = isparise;
        // Only this row is rebound; position must be a valid index or values.get throws.
        notifyItemChanged(position);

    }

    /**
     * The fields are package-private so MessageAdapter$ViewHolder_ViewBinding can fill them when
     * ButterKnife.bind runs in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head) ImageView iv_head;
        @BindView(R.id.tv_name) TextView tv_name;
        @BindView(R.id.tv_time) TextView tv_time;
        @BindView(R.id.tv_content) TextView tv_content;
        @BindView(R.id.layout_zan) LinearLayout layout_zan;
        @BindView(R.id.img_zan) ImageView img_zan;
        @BindView(R.id.img_comment) ImageView img_comment;
        @BindView(R.id.tv_vote_num) TextView tv_vote_num;
        @BindView(R.id.tv_comment_num) TextView tv_comment_num;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

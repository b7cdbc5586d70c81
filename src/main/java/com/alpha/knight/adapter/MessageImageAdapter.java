/*
 * Holds a list of CommentImageInfo posts and shows each one in a RecyclerView row with author,
 * time, text, optional rating, a nine-image grid and like and comment counts. Callers change the
 * list through add, update, remove, addAll and clearAll, and each of these calls
 * notifyDataSetChanged so every row is bound again. onBindViewHolder fills a row and sets click
 * listeners that open the author's profile, the level page or the post detail screen. Liking goes
 * through zan, which sends a network request and, on success, flips the post's like state in the
 * list and refreshes the rows. The page value chosen at construction decides which text is shown
 * and which request type the like call sends.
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
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.NewLevelDetailActivity;
import com.alpha.knight.activity.ReplyImageCommentDetailActivity;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.CommentImageInfo;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.jaeger.ninegridimageview.NineGridImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageImageAdapter extends RecyclerView.Adapter<MessageImageAdapter.MyViewHolder> {
    BaseActivity act;
    LayoutInflater inflater;
    private ArrayList<CommentImageInfo> list = new ArrayList<>();

    /**
     * Compared with 4 in onBindViewHolder and zan, where 4 selects the title and request type 53
     * instead of the remark and type 66.
     */
    private int page;//message是来自哪个页面

    public MessageImageAdapter(BaseActivity act, int page) {
        this.act = act;
        inflater = LayoutInflater.from(act);
        this.page = page;
    }

    public void add(CommentImageInfo message) {
        if (message != null) {
            // New posts go to index 0, so they appear at the top, while addAll appends its posts
            // at the end.
            list.add(0, message);
            notifyDataSetChanged();
        }
    }

    /**
     * position must be an existing index, or ArrayList.set throws, and a null info leaves the list
     * unchanged.
     */
    public void update(int position, CommentImageInfo info) {
        if (info != null) {
            list.set(position, info);
            notifyDataSetChanged();
        }
    }

    public void remove(int pos) {
        list.remove(pos);
        notifyDataSetChanged();
    }

    public void addAll(List<CommentImageInfo> list) {
        // A null or empty list is ignored and triggers no refresh.
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearAll() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply_image, null, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final CommentImageInfo info = list.get(position);
        // The rating is shown only when score is non-empty and not numerically zero, for example
        // "3.5" shows 3.5 stars while "0" or "0.0" hides the bar.
        if (!StringUtils.isEmpty(info.score) && 0 != Double.valueOf(info.score)) {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(Float.parseFloat(info.score));
        } else {
            holder.ratingBar.setVisibility(View.GONE);
        }

        // The 'T' between date and time is replaced by a space before DateUtil.friendly_time turns
        // the timestamp into display text.
        holder.tv_time.setText(DateUtil.friendly_time(info.addtime.trim().replace("T", " ")));
        holder.tv_user_name.setText(info.nickname);
        // An empty remark is filled from the title, or from "" when the title is also empty, and
        // this is written back into the list item, not only shown.
        if (TextUtils.isEmpty(info.remark)) {
            info.remark = (TextUtils.isEmpty(info.title) ? "" : info.title);
        }
        holder.tv_content.setText(page == 4 ? info.title : info.remark);
        GlideImageLoader.loadHeadDefault(act, MyUtils.getThumbUrl(info.headurl), holder.iv_user_img);
        GlideImageLoader.loadImageDefault(act, MyUtils.getLevleRes(info.grade), holder.iv_user_leave);
        holder.iv_user_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, NewLevelDetailActivity.class);
                intent.putExtra("userId", info.userid);
                intent.putExtra("username", info.nickname);
                act.startActivity(intent);
            }
        });

        holder.tv_owner.setVisibility(info.horse_owner ? View.VISIBLE : View.GONE);
        holder.tv_coach.setVisibility(info.iscoach ? View.VISIBLE : View.GONE);
        // A new grid adapter is made for this post's photos on every bind, because recycled
        // holders may have shown another post's images.
        holder.ng_iv.setAdapter(new MyAdapterForNineGridImageView(info.photos, act, holder.ng_iv));
        holder.ng_iv.setImagesData(info.photos);

        // Concatenating with "" makes the counts strings, so setText treats them as text rather
        // than as resource ids.
        holder.tv_zan_num.setText("" + info.parisecount);
        holder.tv_comment_num.setText("" + info.commentcount);
        holder.iv_zan.setImageResource(info.isparise ? R.drawable.vote_yes : R.drawable.vote_no);
        holder.tv_zan_num.setTextColor(act.getResources().getColor(info.isparise ? R.color.yellow_6 : R.color.gray));


        /**
         * 事件处理
         */
        holder.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zan(info);
            }
        });

        holder.iv_user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLoginAndJumpTologin is called for its boolean result, and the profile is
                // opened only when it returns true.
                if (MyApplication.getInstance().isLoginAndJumpTologin(act)) {
                    MyUtils.jumpToFriedDetailOrCoachDetail(act, info.coachid, info.userid);
                }
            }
        });

        holder.ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.getInstance().isLoginAndJumpTologin(act)) {
                    return;
                }
                Intent intent = new Intent(act, ReplyImageCommentDetailActivity.class);
                // The position captured at bind time, the post and the page go to the detail
                // screen, which is started with request code 2.
                intent.putExtra("pos", position);
                intent.putExtra("message", info);
                intent.putExtra("page", page);
                act.startActivityForResult(intent, 2);
            }
        });

        // A tap anywhere else on the row does the same as the comment button.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.getInstance().isLoginAndJumpTologin(act)) {
                    return;
                }
                Intent intent = new Intent(act, ReplyImageCommentDetailActivity.class);
                intent.putExtra("pos", position);
                intent.putExtra("message", info);
                intent.putExtra("page", page);
                act.startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void zan(final CommentImageInfo info) {
        if (!MyApplication.getInstance().isLoginAndJumpTologin(act)) {
            return;
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", info.id + "");
        // The status sent depends on the current state, "2" when the post is already liked and "1"
        // when it is not.
        params.put("status", info.isparise ? "2" : "1");
        // The request runs on an IO thread while its callbacks run on the main thread, since they
        // update the progress dialog and the rows.
        Subscription subscription = ApiRequest.likeSome(page == 4 ? 53 : 66, params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        act.showProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        act.removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        act.handleError(e);
                        act.removeProgressDialog();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Only status 1 changes the post, and then the like flag and count are
                        // flipped together, for example liked with 5 becomes not liked with 4. Any
                        // other status is handed to the activity with its message.
                        if (baseBean.status == 1) {
                            if (info.isparise) {
                                info.isparise = false;
                                info.parisecount--;
                            } else {
                                info.isparise = true;
                                info.parisecount++;
                            }
                            notifyDataSetChanged();
                        } else {
                            act.handleErrorStatus(baseBean.status, baseBean.message);
                        }
                    }
                });
        // The subscription is handed to the activity through addSubscription and is not kept by
        // the adapter.
        act.addSubscription(subscription);
    }

    /**
     * Fields are left non-private because the binding class assigns them directly, and
     * ButterKnife.bind in the constructor fills them from the item view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_img)
        ImageView iv_user_img;
        @BindView(R.id.tv_owner)
        TextView tv_owner;//马主
        @BindView(R.id.tv_user_name)
        TextView tv_user_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_content)
        TextView tv_content;

        @BindView(R.id.ng_iv)
        NineGridImageView ng_iv;

        @BindView(R.id.tv_zan_num)
        TextView tv_zan_num;
        @BindView(R.id.tv_comment_num)
        TextView tv_comment_num;
        @BindView(R.id.ll_comment)
        LinearLayout ll_comment;
        @BindView(R.id.ll_zan)
        LinearLayout ll_zan;
        @BindView(R.id.iv_zan)
        ImageView iv_zan;

        @BindView(R.id.iv_user_leave)
        ImageView iv_user_leave;

        @BindView(R.id.tv_coach)
        TextView tv_coach;

        @BindView(R.id.ratingBar)
        RatingBar ratingBar;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}

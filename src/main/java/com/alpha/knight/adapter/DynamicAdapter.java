/*
 * Binds a feed of posts that come in four view types, each with its own layout, to a list. The
 * `convert` method first fills the header shared by every type: the follow button, the texts, the
 * avatar with level or coach badge and location, the like row and the comment count. It then fills
 * the part specific to the item's type. Tapping like or follow sends a request on the IO thread,
 * handles the reply on the main thread and registers the subscription with the host activity. A
 * successful reply changes the bean and refreshes the list, so the next bind shows the new state.
 */
package com.alpha.knight.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.NewLevelDetailActivity;
import com.alpha.knight.activity.TraceScoreActivity;
import com.alpha.knight.activity.VedioActivity;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.dynamic.DynamicBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.NumberUtils;
import com.alpha.knight.utils.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.socks.library.KLog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DynamicAdapter extends BaseMultiItemQuickAdapter<DynamicBean.DataBean, BaseViewHolder> {

    /**
     * These are the view-type keys. The constructor registers each one with a layout, and the type
     * each bean reports picks the layout used for its row.
     */
    public static final int TYPE_DYNAMIC = 0;
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_TRACE = 2;
    public static final int TYPE_VIDEO = 3;

    private BaseActivity act;
    private OnUpdateAttentionListener mOnUpdateListener;
    /**
     * The current user's id is read once when the adapter is built. `setButton` compares post
     * authors against it.
     */
    private int myUserId;

    public DynamicAdapter(BaseActivity act, List<DynamicBean.DataBean> data) {
        super(data);
        this.act = act;
        myUserId = MyApplication.getInstance().getUserInfo().id;
        addItemType(TYPE_DYNAMIC, R.layout.dynamic_item);
        addItemType(TYPE_TRACE, R.layout.trace_item);
        addItemType(TYPE_ACTIVITY, R.layout.activity_item);
        addItemType(TYPE_VIDEO, R.layout.video_item);
    }

    /**
     * 在最上面添加
     *
     * @param dataBean
     */
    public void add(DynamicBean.DataBean dataBean) {
        // A null bean is ignored. A non-null one goes in at position 0 so it shows at the top, and
        // the whole list is then refreshed.
        if (dataBean != null) {
            addData(0, dataBean);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes by index from the backing data and refreshes every row. An index outside the list
     * throws `IndexOutOfBoundsException` from `List.remove`.
     */
    public void remove(int position) {
        getData().remove(position);
        notifyDataSetChanged();
    }

    public void addAll(List<DynamicBean.DataBean> dataBeanList) {
        // A null or empty list is skipped, so nothing is refreshed in that case.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            addData(dataBeanList);
            notifyDataSetChanged();
        }
    }

    /**
     * Every item by the given author is updated, not just one, because a user can have several
     * posts. For example, if user 7 has three posts, all three get `isattention = true`, and after
     * the refresh `setButton` hides the follow button on each of them.
     */
    public void updateAttention(int userId, boolean attention) {
        for (DynamicBean.DataBean item : getData()) {
            if (item.userid == userId) {
                item.isattention = attention;
            }
        }
        KLog.d("Dynamic", "attention is update");
        notifyDataSetChanged();
    }

    /**
     * Runs for each row that is bound. Rows are recycled, so every click listener is set again
     * here from the current bean rather than kept from an earlier bind.
     */
    @Override
    protected void convert(BaseViewHolder help, final DynamicBean.DataBean dataBean) {

        final TextView bt_guanzhu = help.getView(R.id.bt_guanzhu);
        setButton(bt_guanzhu, dataBean);

        TextView tv_time = help.getView(R.id.tv_time);
        TextView tv_user_name = help.getView(R.id.tv_user_name);
        TextView tv_content = help.getView(R.id.tv_content);
        TextView tv_zan_num = help.getView(R.id.tv_zan_num);
        TextView tv_comment_num = help.getView(R.id.tv_comment_num);
        setTextView(tv_time, tv_user_name, tv_content, tv_zan_num, tv_comment_num, dataBean);

        TextView address = help.getView(R.id.tv_address);
        ImageView iv_user_img = help.getView(R.id.iv_user_img);
        ImageView iv_user_leave = help.getView(R.id.iv_user_leave);
        TextView tv_owner = help.getView(R.id.tv_owner);
        TextView tv_coach = help.getView(R.id.tv_coach);
        setShenFen(iv_user_img, iv_user_leave, tv_owner, tv_coach, dataBean, address, help.getLayoutPosition());

        final ImageView iv_zan = help.getView(R.id.iv_zan);
        final TextView tv_zan = help.getView(R.id.tv_zan_num);
        LinearLayout ll_zan = help.getView(R.id.ll_zan);
        setZan(ll_zan, iv_zan, tv_zan, dataBean);

        TextView tv_comment = help.getView(R.id.tv_comment_num);
        LinearLayout ll_comment = help.getView(R.id.ll_comment);
        setComment(tv_comment, ll_comment, dataBean);

        // The avatar click goes through the library's child-click mechanism, so it is handled by
        // whatever child click listener the host has set on the adapter.
        help.addOnClickListener(R.id.iv_user_img);

        // The layout position is stored as the view's tag. The single `itemClickListener` shared
        // by all rows reads it back to find which row was tapped.
        help.itemView.setTag(help.getLayoutPosition());
        help.itemView.setOnClickListener(itemClickListener);
        // Only these four types get extra content; any other type shows just the shared header.
        switch (help.getItemViewType()) {
            case TYPE_DYNAMIC:
                NineGridImageView nineGridImageView = help.getView(R.id.ng_iv);
                // A new grid adapter is built on every bind so that the grid shows this bean's
                // photos.
                MyAdapterForNineGridImageView adapter = new MyAdapterForNineGridImageView(dataBean.photos, act, nineGridImageView);
                nineGridImageView.setAdapter(adapter);
                nineGridImageView.setImagesData(dataBean.photos);
                break;
            case TYPE_ACTIVITY:
                // Only the first photo's thumbnail is used as the activity cover. Nothing is
                // loaded when the photo list is empty.
                if (dataBean.photos.size() > 0) {
                    ImageView imageView = help.getView(R.id.iv_activity);
                    GlideImageLoader.loadImageDefault(act, MyUtils.getThumbUrl(dataBean.photos.get(0).imgurl), imageView);
                }
                help.setText(R.id.tv_activity, dataBean.activitytitle);
                break;
            case TYPE_TRACE:
                NineGridImageView traceGridImageView = help.getView(R.id.ng_iv);
                MyAdapterForNineGridImageView traceAdapter = new MyAdapterForNineGridImageView(dataBean.photos, act, traceGridImageView);
                traceGridImageView.setAdapter(traceAdapter);
                traceGridImageView.setImagesData(dataBean.photos);

                View tr_map = help.getView(R.id.tv_map);
                tr_map.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(act, TraceScoreActivity.class);
                        // The ride id falls back to 0 when the post has no ride log. `isOther` is
                        // true when the author differs from the user who is currently logged in.
                        intent.putExtra("id", dataBean.ridelog == null ? 0 : dataBean.ridelog.rideid);
                        intent.putExtra("isOther", dataBean.userid != MyApplication.getInstance().getUserInfo().id);
                        act.startActivity(intent);
                    }
                });

                // The trace string takes two arguments, the ride's km and hr values passed through
                // `NumberUtils.dealHR`. Each becomes 0 when there is no ride log.
                help.setText(R.id.tv_who_trace, act.getString(R.string.trace_user, dataBean.nickname))
                        .setText(R.id.tv_distance, act.getString(R.string.dynamic_trace,
                        dataBean.ridelog == null ? 0 : "" + NumberUtils.dealHR(dataBean.ridelog.km),
                        dataBean.ridelog == null ? 0 : "" + NumberUtils.dealHR(dataBean.ridelog.hr)));
                break;
            case TYPE_VIDEO:
                // The video cover is the first photo's thumbnail, if there is a photo.
                if (dataBean.photos.size() > 0) {
                    ImageView video = help.getView(R.id.iv_video);
                    GlideImageLoader.loadImageDefault(act, MyUtils.getThumbUrl(dataBean.photos.get(0).imgurl), video);
                }
                View rl_play = help.getView(R.id.rl_play);
                rl_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When there is no URL, a toast appears and no player screen is opened.
                        if (dataBean.url != null) {
                            Intent intent = new Intent(act, VedioActivity.class);
                            intent.putExtra("url", dataBean.url);
                            act.startActivity(intent);
                        } else {
                            ToastUtils.showToast(act, act.getString(R.string.tv_video_tip));
                        }
                    }
                });
                break;
        }
    }

    private void setComment(TextView tv_comment, LinearLayout ll_comment, DynamicBean.DataBean dataBean) {
        tv_comment.setText("" + dataBean.commentcount);
    }

    private void setShenFen(ImageView iv_user_img, final ImageView iv_user_leave, TextView tv_owner, TextView tv_coach, final DynamicBean.DataBean dataBean, TextView address, int position) {

        GlideImageLoader.loadHeadDefault(act, MyUtils.getThumbUrl(dataBean.headurl), iv_user_img);

        // Tapping the level badge opens the level detail screen for the post's author, passing the
        // author's id and nickname.
        iv_user_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, NewLevelDetailActivity.class);
                intent.putExtra("userId", dataBean.userid);
                intent.putExtra("username", dataBean.nickname);
                act.startActivity(intent);
            }
        });

        // The location row is shown only when `gprs` is non-null. Tapping it passes the place name
        // and the coordinates to `MyUtils.locationPosition`.
        if (dataBean.gprs != null) {
            address.setVisibility(View.VISIBLE);
            address.setText(dataBean.gprs);
            address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUtils.locationPosition(act, dataBean.gprs, dataBean.latitude, dataBean.longitude);
                }
            });
        } else {
            address.setVisibility(View.GONE);
        }
        tv_owner.setVisibility(dataBean.horse_owner ? View.VISIBLE : View.GONE);

        // A `coachid` of 0 means the author is not a coach. Such an author gets a level badge,
        // which is loaded from `grade`. Any other value shows the coach label and hides the badge.
        if (dataBean.coachid == 0) {
            tv_coach.setVisibility(View.GONE);
            iv_user_leave.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageDefault(act, MyUtils.getLevleRes(dataBean.grade), iv_user_leave);
        } else {
            tv_coach.setVisibility(View.VISIBLE);
            iv_user_leave.setVisibility(View.GONE);
        }
        tv_coach.setVisibility(dataBean.coachid != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The icon and the count colour follow `isparise`, so a liked post shows the yes icon and a
     * count in the highlight colour.
     */
    private void setZan(LinearLayout ll_zan, final ImageView iv_zan, final TextView tv_zan_num, final DynamicBean.DataBean dataBean) {
        iv_zan.setImageResource(dataBean.isparise ? R.drawable.vote_yes : R.drawable.vote_no);
        tv_zan_num.setTextColor(ContextCompat.getColor(act, dataBean.isparise ? R.color.yellow_6 : R.color.gray));

        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this returns false the tap goes no further, and no request is sent.
                if (!MyApplication.getInstance().isLoginAndJumpTologin(act))
                    return;
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("broadid", dataBean.broadid);
                // Status "2" is sent when the post is already liked, which undoes the like. Status
                // "1" likes it.
                map.put("status", dataBean.isparise ? "2" : "1");

                // The request runs on the IO scheduler and its reply is handled on the main
                // thread. The subscription is handed to the activity through `addSubscription`.
                Subscription subscription = ApiRequest.dynamicSetZan(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseBean>() {
                            @Override
                            public void onError(Throwable e) {
                                act.handleError(e, true);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(BaseBean baseBean) {
                                // Any positive status counts as success here. On success the flag
                                // and count are flipped locally and the list is refreshed. For
                                // example, a liked post with count 5 becomes unliked with count 4.
                                // Zero or a negative status goes to `handleErrorStatus`.
                                if (baseBean.status > 0) {
                                    if (dataBean.isparise) {
                                        dataBean.isparise = false;
                                        dataBean.parisecount--;
                                    } else {
                                        dataBean.isparise = true;
                                        dataBean.parisecount++;
                                    }
                                    notifyDataSetChanged();
                                } else {
                                    act.handleErrorStatus(baseBean.status, baseBean.message);
                                }
                            }
                        });
                act.addSubscription(subscription);
            }
        });

    }

    private void setButton(final TextView bt_guanzhu, final DynamicBean.DataBean dataBean) {
        // The button appears only on other users' posts that the current user does not yet follow.
        // Otherwise it is made `INVISIBLE`, which keeps its space in the layout.
        if (dataBean.userid != myUserId && !dataBean.isattention) {
            bt_guanzhu.setVisibility(View.VISIBLE);
            bt_guanzhu.setText(act.getString(R.string.guanzhu_no));
            bt_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Subscription subscription = ApiRequest.addAttention(dataBean.userid, 1)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<BaseBean>() {
                                @Override
                                public void onError(Throwable e) {
                                    act.handleError(e, true);
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onNext(BaseBean baseBean) {
                                    // Only status 1 counts as success for a follow. The button is
                                    // hidden at once, the app-wide follow count goes up, and every
                                    // post by that author is marked as followed. The update
                                    // listener is then called directly, so it must have been set
                                    // through `setOnUpdateListener` before a follow can succeed.
                                    if (baseBean.status == 1) {
                                        bt_guanzhu.setVisibility(View.INVISIBLE);
                                        MyApplication.getInstance().attentioncount++;
                                        updateAttention(dataBean.userid, true);
                                        mOnUpdateListener.onUpdate();
                                    } else {
                                        act.handleErrorStatus(baseBean.status, baseBean.message, true);
                                    }
                                }
                            });
                    act.addSubscription(subscription);
                }
            });
        } else {
            bt_guanzhu.setVisibility(View.INVISIBLE);
        }
    }

    private void setTextView(TextView tv_time, TextView tv_user_name, TextView tv_content, TextView tv_zan_num, TextView tv_comment_num, DynamicBean.DataBean dataBean) {
        // `createon` must be non-null. It is trimmed and every 'T' becomes a space, so a timestamp
        // with a T between the date and the time reaches `friendly_time` with a space separator
        // instead.
        tv_time.setText(DateUtil.friendly_time(dataBean.createon.trim().replace("T", " ")));
        // A non-empty remark name takes the place of the nickname.
        tv_user_name.setText(TextUtils.isEmpty(dataBean.remarkname) ? dataBean.nickname : dataBean.remarkname);
        tv_content.setText(dataBean.title);
        tv_zan_num.setText(String.valueOf(dataBean.parisecount));
        tv_comment_num.setText(String.valueOf(dataBean.commentcount));
    }

    /**
     * One listener is shared by every row. It finds the row's position through the tag set in
     * `convert`.
     */
    private View.OnClickListener itemClickListener;

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnUpdateListener(OnUpdateAttentionListener onUpdateListener) {
        this.mOnUpdateListener = onUpdateListener;
    }

    /**
     * Called after a follow succeeds and after every post by that author has been marked followed.
     */
    public interface OnUpdateAttentionListener {
        void onUpdate();
    }
}

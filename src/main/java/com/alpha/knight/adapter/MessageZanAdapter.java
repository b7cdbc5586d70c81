/*
 * Shows message entries in a RecyclerView and routes taps on them to detail screens chosen by each
 * entry's numeric type. onBindViewHolder reads the entry at a position, fills the row, and
 * attaches click, long-click and avatar handlers that capture that entry. A long press asks for
 * confirmation; delete then calls the server and, on success, finds the entry by id and removes it
 * locally. Type 7 entries instead fetch a ranking list through getRideRank and open the ranking
 * screen with it. Both network calls subscribe on the io scheduler, deliver results on the main
 * thread and hand their Subscription to the host activity.
 */
package com.alpha.knight.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.ActivityDetailActivity;
import com.alpha.knight.activity.DynamicDetailActivity;
import com.alpha.knight.activity.FriendDetailActivity;
import com.alpha.knight.activity.HorseDetailActivity;
import com.alpha.knight.activity.NewsDetailActivity;
import com.alpha.knight.activity.RaceDetailCoverActivity;
import com.alpha.knight.activity.TraceRankActivity;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.MsgLsitBean;
import com.alpha.knight.bean.trace.GetTraceRankList;
import com.alpha.knight.bean.trace.TraceRankInfo;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageZanAdapter extends RecyclerView.Adapter<MessageZanAdapter.MyViewHolder> {

    /**
     * Host activity, used to start screens, show the confirm dialog, report errors and hold
     * subscriptions.
     */
    private BaseActivity act;
    /**
     * Backing data; positions passed to onBindViewHolder and remove index straight into this list.
     */
    private List<MsgLsitBean.UserData> list = new ArrayList<>();
    /**
     * One shared intent field; each click or ranking result overwrites it just before starting a
     * screen.
     */
    private Intent mIntent;

    public MessageZanAdapter(BaseActivity activity) {
        this.act = activity;
    }

    /**
     * Returns the adapter's own list object, so changes made through it are not followed by any
     * notify call.
     */
    public List<MsgLsitBean.UserData> getValue() {
        return list;
    }

    public void addAll(List<MsgLsitBean.UserData> list) {
        // A null or empty list is ignored with no refresh; otherwise entries are appended after
        // the existing ones.
        if (list != null && list.size() > 0) {
            this.list.addAll(list);

            notifyDataSetChanged();
        }
    }

    /**
     * position must be a valid index or List.remove throws; the whole list is then redrawn rather
     * than a single row.
     */
    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();

    }

    @Override
    public MessageZanAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_finding4, parent, false);
        return new MessageZanAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Captured as final so every listener below acts on this entry, not on whatever later sits
        // at this position.
        final MsgLsitBean.UserData info = list.get(position);
        // The remark is shown when present; only a null remark falls back to activitytitle.
        holder.tv_title.setText(info.remark == null ? info.activitytitle : info.remark);
        GlideImageLoader.loadHeadDefault(act, MyUtils.getThumbUrl(info.headurl),  holder.iv_user_img);
        holder.tv_user_name.setText(info.nickname);
        holder.tv_user_state.setText(info.title);
        // addtime must be non-null or this throws; a "T" between date and time becomes a space
        // before friendly_time formats it.
        holder.tv_user_time.setText(DateUtil.friendly_time(info.addtime.trim().replace("T", " ")));

        // Visibility is set in both branches because a recycled holder keeps whatever state its
        // previous entry left.
        if (info.imgurl != null) {
            holder.iv_header.setVisibility(View.VISIBLE);
            GlideImageLoader.loadHeadDefault(act, MyUtils.getThumbUrl(info.imgurl), holder.iv_header);
        } else {
            holder.iv_header.setVisibility(View.GONE);
        }


        // Setting the listener on every bind replaces the one left by the holder's previous entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing by type: 3, 12 and 13 open the dynamic detail with "broadid"; 6 opens
                // the activity detail with "activityId"; 20 and 21 open news, 4, 5 and 14 open
                // horse detail, 15, 18 and 19 open the race cover, each with "id". Type 7 fetches
                // the ranking first. Every route passes activityid, and any other type does
                // nothing.
                if (info.type == 13
                        || info.type == 3
                        || info.type == 12) {
                    mIntent = new Intent(v.getContext(), DynamicDetailActivity.class);
                    mIntent.putExtra("broadid", info.activityid);
                    act.startActivity(mIntent);
                } else if (info.type == 6) {
                    mIntent = new Intent(v.getContext(), ActivityDetailActivity.class);
                    mIntent.putExtra("activityId", info.activityid);
                    act.startActivity(mIntent);
                } else if (info.type == 20
                        || info.type == 21) {
                    mIntent = new Intent(v.getContext(), NewsDetailActivity.class);
                    mIntent.putExtra("id", info.activityid);
                    act.startActivity(mIntent);
                } else if (info.type == 7) {
                    // No screen opens here; navigation happens only when the ranking response
                    // arrives in onNext.
                    getRideRank();//商大赛排行列表
                } else if (info.type == 4
                        || info.type == 5
                        || info.type == 14) {
                    mIntent = new Intent(v.getContext(), HorseDetailActivity.class);
                    mIntent.putExtra("id", info.activityid);
                    act.startActivity(mIntent);
                }
                else if (info.type == 15
                        || info.type == 18
                        || info.type == 19) {
                    mIntent = new Intent(v.getContext(), RaceDetailCoverActivity.class);
                    mIntent.putExtra("id", info.activityid);
                    act.startActivity(mIntent);
                }


            }
        });
        // Returning true consumes the long press so the row's click handler does not also fire.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the dialog's positive button deletes. It passes the entry's server id.
                act.showDialog(act.getResources()
                        .getString(R.string.tip), act
                                .getResources().getString(R.string.tip_deleteMessage),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Deletes by the entry's server id, not by position, since the
                                // list may change while the dialog is open.
                                delete(info.id);
                            }
                        });

                return true;
            }
        });
        //查看用户详情
        holder.iv_user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), FriendDetailActivity.class);
                intent.putExtra("id", Integer.valueOf(info.userid));
                act.startActivity(intent);

            }
        });
    }

    /**
     * 商大赛排行列表
     */
    public void getRideRank(){
        // getRideRank asks for page 1 of up to 1000 entries with orderkey 2, so one request is
        // expected to cover the whole ranking.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("orderkey", 2);
        map.put("pageindex", 1);
        map.put("pagesize", 1000);
        Subscription sub = ApiRequest.getRideRank(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetTraceRankList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        act.handleError(e);

                    }

                    @Override
                    public void onNext(GetTraceRankList response) {

                        // Any positive status counts as success here; zero or negative goes to
                        // handleErrorStatus.
                        if (response.status > 0) {

                            // A successful response with null data does nothing and opens no
                            // screen.
                            if (response.data != null) {

                                // Copied into an ArrayList because putParcelableArrayListExtra
                                // accepts only ArrayList.
                                ArrayList<TraceRankInfo> list = new ArrayList<>();
                                list.addAll(response.data);
                                int userid = MyApplication.getInstance().getUserInfo().id;
                                TraceRankInfo user = null;
                                // count is taken before any insertion, so the fallback entry below
                                // gets one past the number returned; for example 20 entries give
                                // 21.
                                int count = list.size();
                                // Linear search for the signed-in user's id; the first match wins.
                                for (TraceRankInfo rankUser : list) {
                                    if (userid == rankUser.userid) {
                                        user = rankUser;
                                        break;
                                    }
                                }
                                // When the user is absent, response.userinfo is used if its sort
                                // is nonzero, with nickname and cover filled from local user info;
                                // otherwise an entry is built from local info. Either way the same
                                // object is put at index 0 and appended at the end, giving count +
                                // 2 entries.
                                if (user == null) {
                                    if (response.userinfo != null
                                            && response.userinfo.sort != 0) {
                                        response.userinfo.nickname = MyApplication.getInstance().getUserInfo().nickname;
                                        response.userinfo.coverurl = MyApplication.getInstance().getUserInfo().iscoverurl;
                                        list.add(0, response.userinfo);
                                        list.add(response.userinfo);
                                    } else {
                                        TraceRankInfo ownerUser = new TraceRankInfo(
                                                MyApplication.getInstance()
                                                        .getUserInfo().headurl,
                                                MyApplication.getInstance()
                                                        .getUserInfo().nickname,
                                                MyApplication.getInstance()
                                                        .getUserInfo().id,
                                                MyApplication.getInstance()
                                                        .getUserInfo().iscoverurl,
                                                count + 1);

                                        list.add(0, ownerUser);
                                        list.add(ownerUser);
                                    }
                                } else {
                                    // A found user is copied to the head while also staying at its
                                    // ranked place, giving count + 1 entries.
                                    list.add(0, user);
                                }


                                mIntent = new Intent(act, TraceRankActivity.class);
                                mIntent.putParcelableArrayListExtra("rankInfos", list);
                                act.startActivity(mIntent);
                            }

                        } else {
                            act.handleErrorStatus(response.status,
                                    response.message);
                        }
                    }
                });

        // The adapter keeps no reference to the subscription; the host activity receives it.
        act.addSubscription(sub);
    }

    /**
     * 删除消息
     */
    private void delete(final int id) {
        // Sends the delete request for one message id; the local list is changed only after the
        // server confirms.
        Subscription sub = ApiRequest.deleteMyMsg(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {

                    @Override
                    public void onError(Throwable e) {
                        act.handleError(e);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(BaseBean response) {
                        // Only status exactly 1 counts as success here, unlike the positive-status
                        // check in getRideRank.
                        if (response.status == 1) {
                            // Searches by id because positions may have shifted since the dialog
                            // opened; only the first match is removed, and nothing happens if none
                            // is found.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).id == id) {
                                    remove(i);
                                    break;
                                }
                            }
                        } else {
                            act.handleErrorStatus(response.status,
                                    response.message);
                        }
                    }

                });

        act.addSubscription(sub);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Fields stay package-private so the binding class can assign and clear them directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_read)
        ImageView img_read;
        @BindView(R.id.iv_header)
        ImageView iv_header;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.img_upload_image)
        ImageView img_upload_image;
        @BindView(R.id.tv_user_name)
        TextView tv_user_name;
        @BindView(R.id.tv_user_state)
        TextView tv_user_state;
        @BindView(R.id.tv_user_time)
        TextView tv_user_time;
        @BindView(R.id.iv_user_img)
        ImageView iv_user_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Must run in the constructor so every bound field is set before onBindViewHolder uses
            // it.
            ButterKnife.bind(this, itemView);

        }
    }
}

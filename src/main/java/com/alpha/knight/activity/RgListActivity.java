/*
 * Shows the crowdfunding entries for one race id, each with a countdown to its finish time that
 * drops by one every second. onCreate sets up a non-selectable header, the adapter and the click
 * handlers, then getData fetches the list on an io thread and delivers it on the main thread. Each
 * successful response replaces the adapter's rows, works out every row's leftTime in seconds from
 * the server's time, and starts the handler's one-second tick chain if it is not already running.
 * The handler and the adapter share the same row objects: each tick decrements leftTime in place,
 * redraws the list, and refetches when a row reaches zero.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.bean.rengou.CrowdfundingData;
import com.alpha.knight.bean.rengou.GetCrowdfundingList;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 认购列表
 */
public class RgListActivity extends BaseActivity {
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Race id read from the "id" intent extra, 0 when absent, and sent with every list request.
     */
    private int raceid;
    /**
     * Switches the list area between loading, error and content states; its error button retries
     * getData.
     */
    private LoadingViewLayout loadingView;
    private MyAdapter adapter;

    /**
     * Set while the tick chain runs, so onNext starts it only when it is stopped; the handler
     * also reads it before rescheduling and clears it when the chain stops.
     */
    private boolean isStart = false;
    /**
     * Created while the activity is constructed, so its messages run on that thread's looper. Only
     * messages with what 1 are handled, and each one is one countdown tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (adapter != null && adapter.list != null) {
                    // This local shadows the field. It becomes true only if some row still had
                    // time left before this tick.
                    boolean isStart = false;
                    boolean isSendRequest = false;
                    for (int i = 0; i < adapter.list.size(); i++) {
                        CrowdfundingData data = adapter.list.get(i);
                        // Only values of 1 or more are decremented. A row at 0 or below is set to
                        // 0, so a countdown ends at 0 and never goes negative.
                        if (data.leftTime > 0) {
                            data.leftTime--;
                            isStart = true;
                            if (data.leftTime == 0) {
                                isSendRequest = true;
                            }
                        } else {
                            data.leftTime = 0l;
                        }
                    }
                    // Redraws every row so the new leftTime values show up as text.
                    adapter.notifyDataSetChanged();
                    // A row reached zero on this tick, so the list is fetched again. The response
                    // does not start a second chain, because the field is still true.
                    if (isSendRequest) {
                        getData();
                    }
                    // Example: rows at 2 and 0 seconds. On tick one, 2 becomes 1 and the tick is
                    // rescheduled. On tick two, 1 becomes 0, a refetch is sent and the tick is
                    // rescheduled. On tick three nothing is above 0, so the field is cleared and
                    // no message is sent until a response restarts the chain.
                    if (isStart && RgListActivity.this.isStart) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        // Clearing the field lets the next successful response start a fresh
                        // chain.
                        RgListActivity.this.isStart = false;
                    }
                }
            }
        }
    };
    /**
     * Header container found in onCreate; tapping it opens the web page.
     */
    FrameLayout ll_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rg_list);
        // Binds the @BindView fields, so listView is set before the header and adapter are
        // attached.
        ButterKnife.bind(this);
        setTitle(R.string.rg);
        View view = LayoutInflater.from(this).inflate(R.layout.head_activity_rg, listView, false);
        // The header takes ListView position 0 and is added as not selectable, so list rows start
        // at position 1.
        listView.addHeaderView(view, null, false);
        ll_top = (FrameLayout) view.findViewById(R.id.ll_top);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page whose URL joins two KnightConstans values, with page extra 4.
                Intent intent = new Intent(RgListActivity.this, WebViewActivity.class);
                intent.putExtra("page", 4);
                intent.putExtra("url", KnightConstans.shareurl + KnightConstans.principle_url);
                startActivity(intent);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RgListActivity.this, HorseDetailPreActivity.class);
                // Subtracting 1 skips the header, so position 1 is adapter.list index 0.
                intent.putExtra("crowdfundingid", adapter.list.get(position - 1).id);
                intent.putExtra("horseInfo", (Parcelable) adapter.list.get(position - 1).horse);
                startActivity(intent);
            }
        });

        raceid = getIntent().getIntExtra("id", 0);

        loadingView = new LoadingViewLayout(this, listView);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        // This is the first load. Later loads come from the error button and from the tick
        // handler.
        getData();
    }

    /**
     * Fetches the list for raceid and replaces the adapter's rows on success. A failure or any
     * status other than 1 shows the error view.
     */
    private void getData() {
        addSubscription(ApiRequest.getCrowdfundingList(raceid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        loadingView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetCrowdfundingList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reports the failure, then shows the error view, whose button retries the
                        // request.
                        handleError(e, false);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(GetCrowdfundingList response) {
                        // Only status 1 counts as success. Any other status shows the error view
                        // and passes on the status and message.
                        if (response.status == 1) {
                            // clear does not notify and add does, so the list is redrawn once with
                            // the new rows.
                            adapter.clear();
                            adapter.add(response.crowdfundings);
                            loadingView.showContentView();
                            // These are the same objects just added to the adapter, so the values
                            // set here reach its rows without another add.
                            for (CrowdfundingData data : response.crowdfundings) {
                                // The remaining time comes from finish_time and the response's own
                                // time, not the device clock. Each "T" is replaced by a space
                                // before parsing with dateFormatYMDHMS, and the result is divided
                                // by 1000 so leftTime counts seconds, matching the handler's
                                // one-second decrement.
                                data.leftTime = DateUtil.get2DataLongTime(data.finish_time.replace("T", " "), response.time.replace("T", " "), DateUtil.dateFormatYMDHMS) / 1000;
                            }
                            // A running chain picks up the new leftTime values on its next tick. A
                            // second chain would take two off each row every second.
                            if (!isStart) {
                                isStart = true;
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            loadingView.showError();
                            handleErrorStatus(response.status, response.message, false);
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops the pending tick messages so the chain stops and getData is no longer called
            // from the handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Its list is also changed in place by the handler; getItemId is simply the position.
     */
    class MyAdapter extends BaseAdapter {
        List<CrowdfundingData> list = new ArrayList<>();

        public void add(List<CrowdfundingData> cPageItemList) {
            list.addAll(cPageItemList);
            notifyDataSetChanged();
        }

        /**
         * Does not notify; callers follow it with add, which does.
         */
        public void clear() {
            list.clear();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new view gets a ViewHolder stored as its tag, and a reused view
            // takes its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_horse, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CrowdfundingData data = list.get(position);
            // Every row sets each view's state again, so nothing from a recycled row's earlier
            // data remains.
            holder.tv_toptip.setVisibility(View.VISIBLE);
            holder.tv_rg_time.setVisibility(View.VISIBLE);
            // Shows the remaining time while leftTime is above 0, otherwise the finished text.
            if (data.leftTime > 0) {
                holder.tv_rg_time.setText("剩余" + DateUtil.getTextDate(data.leftTime) + "结束");
            } else {
                holder.tv_rg_time.setText(getString(R.string.rg_finish));
            }

            holder.tv_descr.setText(data.horse.horsename + " " + data.horse.varieties);
            holder.tv_money.setText(getString(R.string.money_zc, "" + data.per_price));
            // Shares left is split_count minus order_count; for example 10 and 7 give 3.
            holder.tv_left.setText(getString(R.string.horse_shares, data.split_count - data.order_count));
            GlideImageLoader.loadImageDefault(RgListActivity.this, MyUtils.getThumbUrl(data.horse.headurl, 3), holder.iv_horse);

            if (data.payed_users != null && data.payed_users.size() > 0) {
                // All five avatars are hidden first, since a recycled row may have shown more than
                // this row needs.
                holder.iv1.setVisibility(View.GONE);
                holder.iv2.setVisibility(View.GONE);
                holder.iv3.setVisibility(View.GONE);
                holder.iv4.setVisibility(View.GONE);
                holder.iv5.setVisibility(View.GONE);
                // At most five avatars are shown; for example 8 payers give a count of 5.
                int count = data.payed_users.size() > 5 ? 5 : data.payed_users.size();
                // The cases fall through, so a count of n shows iv_n down to iv1. For example, 3
                // shows iv3, iv2 and iv1 and leaves iv4 and iv5 hidden.
                switch (count) {
                    case 5:
                        holder.iv5.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadHeadDefault(RgListActivity.this, MyUtils.getThumbUrl(data.payed_users.get(4).headurl), holder.iv5);
                    case 4:
                        holder.iv4.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadHeadDefault(RgListActivity.this, MyUtils.getThumbUrl(data.payed_users.get(3).headurl), holder.iv4);
                    case 3:
                        holder.iv3.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadHeadDefault(RgListActivity.this, MyUtils.getThumbUrl(data.payed_users.get(2).headurl), holder.iv3);
                    case 2:
                        holder.iv2.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadHeadDefault(RgListActivity.this, MyUtils.getThumbUrl(data.payed_users.get(1).headurl), holder.iv2);
                    case 1:
                        holder.iv1.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadHeadDefault(RgListActivity.this, MyUtils.getThumbUrl(data.payed_users.get(0).headurl), holder.iv1);
                        break;
                }
            } else {
                holder.iv1.setVisibility(View.GONE);
                holder.iv2.setVisibility(View.GONE);
                holder.iv3.setVisibility(View.GONE);
                holder.iv4.setVisibility(View.GONE);
                holder.iv5.setVisibility(View.GONE);
            }

            holder.iv_race.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageDefault(RgListActivity.this, MyUtils.getThumbUrl(data.race.iconurl, 3), holder.iv_race);
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.iv_horse)
            ScaleImageView iv_horse;
            @BindView(R.id.iv_race)
            ImageView iv_race;
            @BindView(R.id.iv_1)
            ImageView iv1;
            @BindView(R.id.iv_2)
            ImageView iv2;
            @BindView(R.id.iv_3)
            ImageView iv3;
            @BindView(R.id.iv_4)
            ImageView iv4;
            @BindView(R.id.iv_5)
            ImageView iv5;
            @BindView(R.id.tv_descr)
            TextView tv_descr;
            @BindView(R.id.tv_money)
            TextView tv_money;
            @BindView(R.id.tv_left)
            TextView tv_left;
            @BindView(R.id.tv_toptip)
            TextView tv_toptip;
            @BindView(R.id.tv_rg_time)
            TextView tv_rg_time;

            ViewHolder(View view) {
                // ButterKnife.bind fills the @BindView fields through the generated ViewHolder
                // binding class, which throws when a required id is missing.
                ButterKnife.bind(this, view);
            }
        }
    }
}

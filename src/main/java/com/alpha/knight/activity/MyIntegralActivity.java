/*
 * Loads the user's points log from the server and shows it in two parts: a block of reward rules
 * and an expandable list of income entries grouped by month. getData runs the request on an IO
 * thread and handles the result on the main thread. A successful response is stored in mBean, and
 * initView fills every view from it. A failure switches the loading overlay to its error state,
 * whose button calls getData again. initView also hands the points total back to the calling
 * screen and writes it into the user info held by MyApplication. Returning from the personal
 * settings screen with a cancelled result reloads the data.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.IntegralBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyExpandableListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的积分
 *
 */

public class MyIntegralActivity extends BaseActivity {

    @BindView(R.id.mlv)
    MyExpandableListView mlv;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.tv_info0)
    TextView mTvInfo0;
    @BindView(R.id.tv_remark0)
    TextView tv_remark0;
    @BindView(R.id.tv_num0)
    TextView mTvNum0;

    @BindView(R.id.tv_infostate0_no)
    TextView tv_infostate0_no;
    @BindView(R.id.tv_infostate0_yes)
    TextView tv_infostate0_yes;

    @BindView(R.id.tv_info2)
    TextView mTvInfo2;
    @BindView(R.id.tv_num2)
    TextView mTvNum2;
    @BindView(R.id.tv_remark2)
    TextView tv_remark2;
    @BindView(R.id.tv_infostate2)
    TextView tv_infostate2;

    @BindView(R.id.tv_info3)
    TextView mTvInfo3;
    @BindView(R.id.tv_num3)
    TextView mTvNum3;
    @BindView(R.id.tv_remark3)
    TextView tv_remark3;
    @BindView(R.id.tv_infostate3)
    TextView tv_infostate3;

    @BindView(R.id.ll_complete_userinfo)
    RelativeLayout ll_complete_userinfo;

    /**
     * Last successful response, assigned in onNext just before initView runs; the adapter
     * constructor reads mBean.data, so the adapter must only be built after this is set.
     */
    IntegralBean mBean;
    /**
     * Current month (1 to 12) and year, written by the adapter constructor and compared with each
     * group's key so that the group header can pick its label.
     */
    private int now_month, now_year;
    /**
     * Overlay around mlv that switches the list area between the loading, content, error and empty
     * states.
     */
    LoadingViewLayout loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        ButterKnife.bind(this);
        setTitle(getString(R.string.tv_myintegral));
        // The overlay wraps the list, so the error and empty states take the list's place; the
        // error button repeats the same request through getData.
        loadingView = new LoadingViewLayout(this, mlv);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        loadingView.showLoading();
        // onNext touches views, so results are delivered on the main thread while the request
        // itself runs on the IO scheduler; the subscription is registered through addSubscription.
        Subscription subscription = ApiRequest.GetMyIntegralLog().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IntegralBean>() {
                    // True only when the last successful response held at least one month group.
                    // onCompleted checks it so that the empty state set in initView is not
                    // replaced by the content view.
                    private boolean loaded;

                    @Override
                    public void onCompleted() {
                        if (loaded) loadingView.showContentView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures show the error overlay, whose button retries
                        // getData.
                        loadingView.showError();
                        handleError(e, false);
                    }

                    @Override
                    public void onNext(IntegralBean bean) {
                        // Status 1 means success; any other status shows the error overlay and
                        // passes the status and message to handleErrorStatus.
                        if (bean.status == 1) {
                            mBean = bean;
                            initView();
                            loaded = bean.data.size() != 0;
                        } else {
                            loadingView.showError();
                            handleErrorStatus(bean.status, bean.messsage);
                        }
                    }
                });
        addSubscription(subscription);

    }

    private void initView() {
        // Content is shown first; the empty-list branch further down may switch the overlay to the
        // empty state afterwards.
        loadingView.showContentView();
        // When the rule list is null or has fewer than four entries, the whole rules block is
        // skipped and those views keep their layout state.
        if (mBean != null && mBean.rewardruls != null && mBean.rewardruls.size() > 3) {
            // Only rule entries 0, 2 and 3 feed views here; entry 1 is not read.
            mTvInfo0.setText(mBean.rewardruls.get(0).name);
            // For example, a coin value of 10 displays as "+ 10" followed by the points unit
            // string.
            mTvNum0.setText("+ " + mBean.rewardruls.get(0).coin + getString(R.string.integral));
            mTvInfo2.setText(mBean.rewardruls.get(2).name);
            mTvNum2.setText("+ " + mBean.rewardruls.get(2).coin + getString(R.string.integral));
            mTvInfo3.setText(mBean.rewardruls.get(3).name);
            mTvNum3.setText("+ " + mBean.rewardruls.get(3).coin + getString(R.string.integral));

            // Null remarks are turned into an empty string before being set.
            tv_remark0.setText(mBean.rewardruls.get(0).remark == null ? "" : mBean.rewardruls.get(0).remark);
            tv_remark2.setText(mBean.rewardruls.get(2).remark == null ? "" : mBean.rewardruls.get(2).remark);
            tv_remark3.setText(mBean.rewardruls.get(3).remark == null ? "" : mBean.rewardruls.get(3).remark);


            // Each state label shows either the completed-today string or the not-completed
            // string, depending on isfinish.
            tv_infostate3.setText(mBean.rewardruls.get(3).isfinish ? getString(R.string.today_complete) : getString(R.string.today_no_compelte));
            tv_infostate2.setText(mBean.rewardruls.get(2).isfinish ? getString(R.string.today_complete) : getString(R.string.today_no_compelte));
            // There is no branch for an unfinished rule 0; in that case the two labels keep
            // whatever visibility they already have.
            if (mBean.rewardruls.get(0).isfinish) {//当前用户基础信息完整
                tv_infostate0_no.setVisibility(View.GONE);
                tv_infostate0_yes.setVisibility(View.VISIBLE);
            }

        }
        // The total is formatted by MyUtils.subZeroAndDot before it is shown after the fixed
        // label.
        tv_integral.setText("我的积分 ： " + MyUtils.subZeroAndDot(mBean.integral));
        // Result code 1 with the "integral" extra reaches the caller when this screen finishes,
        // and the shared user info is updated so that other readers of getUserInfo see the new
        // total.
        setResult(1, new Intent().putExtra("integral", mBean.integral));
        MyApplication.getInstance().getUserInfo().integral = mBean.integral;

        // The list is built only when at least one month group exists; otherwise the empty message
        // is shown and loaded stays false.
        if (mBean.data.size() != 0) {
            // The built-in indicator is removed because the group view draws its own arrow.
            mlv.setGroupIndicator(null);
            sv.scrollTo(0, 20);//使不自动滑到listview
            mlv.setFocusable(false);//使不自动滑到listview
            // A new adapter is built on every initView call, from whatever mBean holds at that
            // moment.
            mlv.setAdapter(new MyListViewAdapter());
            // Right after setAdapter every group is collapsed, so the item count equals the number
            // of month groups; the loop then expands each group so that all entries are visible.
            int groupCount = mlv.getCount();
            for (int i = 0; i < groupCount; i++) {
                mlv.expandGroup(i);
            }
        } else {
            loadingView.showEmpty(R.string.tv_integral_null);
        }
        // The listener is set again on each load, replacing the previous one; request code 2 is
        // the one matched in onActivityResult.
        ll_complete_userinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MyIntegralActivity.this, PersonalSettingActivity.class), 2);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result for request code 2 reloads the data; any other result code from
        // the settings screen leaves the current data in place.
        if (requestCode == 2 && resultCode == RESULT_CANCELED) {
            getData();
        }
    }

    /**
     * Splits mBean.data into two parallel lists, so group i has key list_mounth[i] and children
     * list_item[i]; the group and child counts come straight from these lists.
     */
    private class MyListViewAdapter extends BaseExpandableListAdapter {
        List<String> list_mounth = new ArrayList<>();
        List<List<IntegralBean.IntegralInfo>> list_item = new ArrayList<>();
        /**
         * Holders are shared fields that each getView call reassigns, so they are only meaningful
         * inside the current call.
         */
        ViewHolder holder;
        ViewHolder_Mounth holder_mounth;
        List<IntegralBean.MounthBean> data;

        public MyListViewAdapter() {
            for (IntegralBean.MounthBean bean : mBean.data) {
                list_mounth.add(bean.month);
                list_item.add(bean.income);
            }
            Calendar c = Calendar.getInstance();
            // Calendar.MONTH is zero-based; adding 1 gives 1 to 12, which matches the month part
            // of the group keys.
            now_month = c.get(Calendar.MONTH) + 1;
            now_year = c.get(Calendar.YEAR);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list_mounth.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return list_mounth.size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list_item.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group and child ids are just their positions, which is consistent with hasStableIds
            // returning false.
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return list_item.get(groupPosition).size();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {

            // A recycled row keeps its holder in the view tag, so inflation and findViewById
            // happen only for new rows.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_mounth, null);
                holder_mounth = new ViewHolder_Mounth();
                holder_mounth.tv_mounth = (TextView) convertView
                        .findViewById(R.id.tv_mounth);
                holder_mounth.iv_arrow = (ImageView) convertView
                        .findViewById(R.id.iv_arrow);
                convertView.setTag(holder_mounth);
            } else {
                holder_mounth = (ViewHolder_Mounth) convertView.getTag();
            }

            // The arrow is set on every bind because recycled rows may come from groups with a
            // different expansion state.
            if (!isExpanded) {
                holder_mounth.iv_arrow
                        .setImageResource(R.drawable.arrow_right);
            } else {
                holder_mounth.iv_arrow
                        .setImageResource(R.drawable.arrow_down2);
            }
            // A key is split on "-", with the year first and the month second;
            // Integer.valueOf("03") gives 3, so zero-padded months still match now_month. A key in
            // the current month shows the this-month string, a key from another month of the
            // current year shows "3月", and a key from another year shows the raw key.
            String[] ss = list_mounth.get(groupPosition).split("-");
            int month = Integer.valueOf(ss[1]);
            int year = Integer.valueOf(ss[0]);
            if (month == now_month && year == now_year) {
                holder_mounth.tv_mounth.setText(parent.getContext().getString(R.string.tv_thismonth));
            } else {
                if (year == now_year)
                    holder_mounth.tv_mounth.setText(month + "月");
                else
                    holder_mounth.tv_mounth.setText(list_mounth.get(groupPosition));
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_income, null);
                holder = new ViewHolder();
                holder.tv_active = (TextView) convertView.findViewById(R.id.tv_active);
                holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Concatenating with "" turns the title into text; a null title becomes the text
            // "null".
            holder.tv_active.setText(list_item.get(groupPosition).get(childPosition).title + "");
            holder.tv_money.setText(MyUtils.subZeroAndDot(list_item.get(groupPosition).get(childPosition).integral + ""));
            // The timestamp is trimmed and any "T" separator is replaced by a space before
            // DateUtil reformats it into month-day-hour-minute form.
            String date = list_item.get(groupPosition).get(childPosition).setdate.trim().replace("T", " ");
            String time = DateUtil.getStringByFormat(date, DateUtil.dateFormatMDHM);
            holder.tv_time.setText(time);
            return convertView;
        }

        /**
         * Cached row views for income entries, stored in the row's tag.
         */
        class ViewHolder {
            TextView tv_active, tv_money, tv_time;
        }

        /**
         * Cached header views for a month group: its arrow and its label.
         */
        class ViewHolder_Mounth {
            ImageView iv_arrow;
            TextView tv_mounth;
        }
    }
}

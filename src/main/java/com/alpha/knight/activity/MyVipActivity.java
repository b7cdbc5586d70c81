/*
 * Lists a user's VIP memberships grouped by race in an expandable list whose groups are all
 * expanded and cannot collapse. onCreate reads userid and raceid from the intent, compares userid
 * with the logged-in id to decide whether this is the viewer's own list, and starts the request in
 * getData. The response is grouped into vipMap by raceid in first-seen order and copied into
 * lists. initView then attaches MyVipAdapter, which counts groups from vipMap and reads rows from
 * lists by position. LoadingViewLayout switches among the loading, content, empty and error
 * states, and its error button runs getData again.
 */
package com.alpha.knight.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.VipInfo;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyVipActivity extends BaseActivity {

    @BindView(R.id.mlv)
    MyExpandableListView mlv;
    /**
     * Raw response list, replaced on every request.
     */
    private List<VipInfo.VipData> data;
    /**
     * Groups keyed by raceid. LinkedHashMap keeps the order in which races first appear in the
     * response, and that order becomes the group order on screen.
     */
    private Map<Integer, ArrayList<VipInfo.VipData>> vipMap;
    /**
     * Same groups as vipMap's values, indexed by group position for the adapter. Both are rebuilt
     * together on each load, because the adapter takes the group count from vipMap and the
     * contents from lists.
     */
    private ArrayList<ArrayList<VipInfo.VipData>> lists;
    private LoadingViewLayout loadingViewLayout;
    @BindView(R.id.sv)
    ScrollView sv;
    /**
     * True when the viewer looks at their own VIPs. It decides whether the expiry date is shown on
     * each row.
     */
    boolean isMe;
    private int id;
    private int userid;
    private int raceid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvip);
        ButterKnife.bind(this);
        // A missing extra gives 0, which is sent to the server unchanged.
        userid = getIntent().getIntExtra("userid", 0);
        raceid = getIntent().getIntExtra("raceid", 0);
        id = MyApplication.getInstance().getUserInfo().id;
        if (userid == id) {
            isMe = true;
            setTitle(getString(R.string.tv_myvip));
        } else {
            isMe = false;
            setTitle(getString(R.string.tv_hisvip));
        }
        // Built around sv. Retrying from the error state runs the same request again with the same
        // userid and raceid.
        loadingViewLayout = new LoadingViewLayout(MyVipActivity.this, sv);
        loadingViewLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        loadingViewLayout.showLoading();
        getData();
    }

    private void getData() {
        data = new ArrayList<>();
        Map<String, Object> parans = new HashMap<>();
        parans.put("userid", userid);//查看其他用户的vip是需要其他人的id
        parans.put("raceid", raceid);//查看某个赛事的vip是需要赛事id
        parans.put("searchTotal", false);
        // The request runs on the io scheduler and delivers on the main thread, so onNext can
        // update views. addSubscription from BaseActivity keeps the subscription.
        addSubscription(ApiRequest.GetPersonalVIPs(parans)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VipInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingViewLayout.showError();
                        handleError(e);
                    }

                    @Override
                    public void onNext(VipInfo vipInfo) {
                        // A status above zero means success. Zero or below shows the error state
                        // and passes the server message on.
                        if (vipInfo.status > 0) {
                            data = vipInfo.vips;
                            if (data.size() > 0) {
                                loadingViewLayout.showContentView();
                                //对数据分组
                                vipMap = new LinkedHashMap<>();
                                // Example: entries a, b and c with raceid 5, 7 and 5 give vipMap
                                // {5:[a,c], 7:[b]}, so lists holds two groups with race 5 first.
                                for (VipInfo.VipData vipData : data) {
                                    if (!vipMap.containsKey(vipData.raceid)) {//如果不包含就新建
                                        vipMap.put(vipData.raceid, getList(vipData));
                                    } else {//包含就放一起
                                        vipMap.get(vipData.raceid).add(vipData);
                                    }
                                }
                                //放到list展示
                                lists = new ArrayList<>(vipMap.values());
                                // Runs on every successful load, so a retry sets a fresh adapter.
                                initView();
                            } else {
                                loadingViewLayout.showEmpty();
                            }
                        } else {
                            loadingViewLayout.showError();
                            handleErrorStatus(vipInfo.status, vipInfo.message);
                        }
                    }
                }));
    }

    private ArrayList<VipInfo.VipData> getList(VipInfo.VipData vipData) {
        // Starts a group's list with the first entry seen for that race.
        ArrayList<VipInfo.VipData> list = new ArrayList<>();
        list.add(vipData);
        return list;
    }

    private void initView() {
        mlv.setGroupIndicator(null);//group前面图标去掉
        mlv.setFocusable(false);
        mlv.setDividerHeight(0);//group之间不画线
        mlv.setAdapter(new MyVipAdapter());
        //将二级列表展开
        int count = mlv.getCount();
        // getCount counts the rows that are visible. Right after setAdapter no group is expanded,
        // so count equals the group count and the loop expands each group once.
        for (int i = 0; i < count; i++) {
            mlv.expandGroup(i);
        }
        mlv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Consuming the group click keeps every group expanded.
                return true;
                // 不可以点击
            }
        });
    }

    private class MyVipAdapter extends BaseExpandableListAdapter {
        /**
         * Holders are kept in fields but overwritten on every view request, so they carry no state
         * from one call to the next.
         */
        private VipHolderTop holder_top;
        private VipHolderChild holder_child;

        @Override
        public int getGroupCount() {
            // The group count comes from vipMap while the contents come from lists. Both are built
            // from the same values, so they agree.
            return vipMap.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return lists.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // getGroup and getChild return null, so the views read lists directly.
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Row recycling: a new row is inflated and its holder stored as the tag, while a
            // reused row gets its holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_vip_top, null);
                holder_top = new VipHolderTop();
                holder_top.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder_top.iv_top = (ImageView) convertView.findViewById(R.id.iv_top);
                convertView.setTag(holder_top);
            } else {
                holder_top = (VipHolderTop) convertView.getTag();
            }
            // The header uses the first entry's race name and icon, since every entry in a group
            // shares the same raceid.
            holder_top.tv_name.setText(lists.get(groupPosition).get(0).racename);
            GlideImageLoader.loadImageWithAll(MyVipActivity.this, MyUtils.getThumbUrl(lists.get(groupPosition).get(0).raceiconurl, 3), holder_top.iv_top, R.drawable.icon_race_default, R.drawable.icon_race_default);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_race_vip, null);
                holder_child = new VipHolderChild();
                holder_child.tvVipName = (TextView) convertView.findViewById(R.id.tv_vip_name);
                holder_child.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder_child.tvInfo1 = (TextView) convertView.findViewById(R.id.tv_info1);
                holder_child.tvLevel = (TextView) convertView.findViewById(R.id.tv_level);
                holder_child.ivLevel = (ImageView) convertView.findViewById(R.id.iv_level);
                holder_child.line = convertView.findViewById(R.id.line);
                convertView.setTag(holder_child);
            } else {
                holder_child = (VipHolderChild) convertView.getTag();
            }
            int size = lists.get(groupPosition).size();
            // The divider is hidden under the last child of each group. For example, with three
            // children only positions 0 and 1 show it.
            if (childPosition == (size - 1)) {
                holder_child.line.setVisibility(View.GONE);
            } else {
                holder_child.line.setVisibility(View.VISIBLE);
            }
            VipInfo.VipData vipData = lists.get(groupPosition).get(childPosition);
            holder_child.tvVipName.setText(vipData.vipname);
            // The T separator in endDate is replaced with a space before DateUtil reformats the
            // value with dateFormatYMD.
            String endDate = vipData.endDate.replace("T", " ");
            String formatDate = DateUtil.getStringByFormat(endDate, DateUtil.dateFormatYMD);
            // The expiry date appears only on the viewer's own list. Elsewhere it is set to GONE,
            // so the row keeps no space for it.
            if (isMe) {
                holder_child.tvTime.setVisibility(View.VISIBLE);
                holder_child.tvTime.setText(getString(R.string.tv_period_of_validity, formatDate));
            } else {
                holder_child.tvTime.setVisibility(View.GONE);
            }
            // The level shows with a V prefix, so level 3 shows as V3.
            holder_child.tvLevel.setText("V" + vipData.level);
            holder_child.tvInfo1.setText(vipData.vipremark);
            String raceiconurl = vipData.raceiconurl;
            GlideImageLoader.loadImageWithAll(MyVipActivity.this, MyUtils.getThumbUrl(raceiconurl, 3), holder_child.ivLevel, R.drawable.icon_race_default, R.drawable.icon_race_default);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are never selectable, so rows ignore selection.
            return false;
        }

        class VipHolderTop {
            TextView tv_name;
            ImageView iv_top;
        }

        class VipHolderChild {
            TextView tvVipName;
            TextView tvTime;
            TextView tvInfo1;
            TextView tvLevel;
            ImageView ivLevel;
            View line;
        }
    }
}

/*
 * Feeds a vertical tab layout one tab per AppointData, titled with its membername in tv_normal at
 * text size 15, with no icon, badge or background. It also stores the selected member id, which
 * getSelectPosition both resolves to a tab index and records.
 */
package com.alpha.knight.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.alpha.knight.R;
import com.alpha.knight.bean.project.ReserveProjectBean;

import java.util.ArrayList;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.TabView;

public class ProjectCatograyAdapter implements TabAdapter {
    private Context mContext;
    private ArrayList<ReserveProjectBean.AppointData> list;
    private int selectMemberId;//选中头牌id

    public ProjectCatograyAdapter(Context context, ArrayList<ReserveProjectBean.AppointData> list) {
        mContext = context;
        this.list = list;
    }

    public ReserveProjectBean.AppointData getItem(int position) {
        return list.get(position);
    }

    public void setSelectMemberId(int selectMemberId) {
        this.selectMemberId = selectMemberId;
    }

    public int getSelectMemberId() {
        return selectMemberId;
    }

    /**
     * Returns the index of the first entry with a matching memberid and stores that id. If nothing
     * matches, it returns 0 and leaves the stored id unchanged. For example, with memberids [5,
     * 8], an input of 8 gives 1 and an input of 9 gives 0.
     */
    public int getSelectPosition(int selectMemberId) {
        for (ReserveProjectBean.AppointData data : list) {
            if (data.memberid == selectMemberId) {
                this.selectMemberId = selectMemberId;
                return list.indexOf(data);
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TabView.TabTitle getTitle(int position) {
        return new TabView.TabTitle.Builder()
                .setContent(list.get(position).membername)
                .setTextColor(
                        ContextCompat.getColor(mContext, R.color.tv_normal),
                        ContextCompat.getColor(mContext, R.color.tv_normal))
                .setTextSize(15)
                .build();
    }

    @Override
    public int getBackground(int position) {
        return 0;
    }

    @Override
    public TabView.TabIcon getIcon(int position) {
        return null;
    }

    @Override
    public TabView.TabBadge getBadge(int position) {
        return null;
    }
}

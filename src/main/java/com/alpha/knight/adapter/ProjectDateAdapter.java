/*
 * Renders date cells for selection in a RecyclerView. Each cell shows "today" or the day of the
 * month, the weekday, and a count badge. updateDate stores the chosen date string and redraws
 * everything, and convert highlights the cell whose date equals it. Every cell is made square
 * using the width given at construction.
 */
package com.alpha.knight.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alpha.knight.R;
import com.alpha.knight.bean.project.ProjectSelectDate;
import com.alpha.knight.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProjectDateAdapter extends BaseQuickAdapter<ProjectSelectDate, BaseViewHolder> {
    private String selectDate;
    private Context mContext;
    private RecyclerView.LayoutParams lp;
    private int width;

    public void updateDate(String date) {
        selectDate = date;
        notifyDataSetChanged();
    }
    public ProjectDateAdapter(Context context,@Nullable List<ProjectSelectDate> data, int width) {
        super(R.layout.project_data_item, data);
        this.mContext = context;
        this.width = width;
    }

    @Override
    protected void convert(final BaseViewHolder holder, ProjectSelectDate item) {
        // item.date is in dateFormatYMD. A date matching the current day shows the today string;
        // otherwise it is reformatted to dateFormatD.
        holder.setText(R.id.tv_date, DateUtil.degreeNowDay(item.date, 0) ? mContext.getString(R.string.today) : DateUtil.getStringByFormat(item.date, DateUtil.dateFormatYMD, DateUtil.dateFormatD))
                .setText(R.id.tv_week, DateUtil.getWeekNumberSimple(item.date, DateUtil.dateFormatYMD))
                .setText(R.id.tv_num, String.valueOf(item.num));
        holder.getView(R.id.tv_num).setVisibility(item.num > 0 ? View.VISIBLE : View.GONE);
        // Uses an exact string match, so while selectDate is null no cell is highlighted.
        if (item.date.equals(selectDate)) {
            holder.getView(R.id.ll_main).setBackgroundResource(R.drawable.bg_reserve_data_trans);
        } else {
            holder.getView(R.id.ll_main).setBackgroundResource(R.color.transparent);
        }

        // The width is applied to both sides, so a width of 120 gives a 120 by 120 cell.
        lp = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
        lp.width = width;
        lp.height = width;
        holder.getConvertView().setLayoutParams(lp);
    }
}

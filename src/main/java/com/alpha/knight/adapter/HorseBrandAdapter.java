package com.alpha.knight.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alpha.knight.R;
import com.alpha.knight.bean.horse.HorseBrandInfo;
import com.alpha.knight.utils.DateUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

/**
 * Horse brands (riding vouchers) under sticky headers of their validity period. Mode 0 lists my
 * usable brands with their period; mode 1 (history) shows the date each brand was sold, used or
 * expired.
 */
public class HorseBrandAdapter extends AnimalsAdapter<HorseBrandAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<HorseBrandAdapter.HeaderHolder> {

    private static final int[] STATUS_TEXT = {R.string.horsebrand_status, R.string.horsebrand_status1,
            R.string.horsebrand_status2, R.string.horsebrand_status3, R.string.horsebrand_status4,
            R.string.horsebrand_status5};

    private Activity mContext;
    private int mode;

    public HorseBrandAdapter(Activity context) {
        this(context, 0);
    }

    public HorseBrandAdapter(Activity context, int mode) {
        this.mContext = context;
        this.mode = mode;
    }

    public void addAllMyMapaiData(ArrayList<HorseBrandInfo.HorseBrandsBean> data) {
        addAllProjectData(data);
    }

    private HorseBrandInfo.HorseBrandsBean getBrand(int position) {
        return (HorseBrandInfo.HorseBrandsBean) getItem(position);
    }

    private static String ymd(String date) {
        return DateUtil.getStringByFormat(date, "yyyy.MM.dd");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_horsebrand, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HorseBrandInfo.HorseBrandsBean info = getBrand(position);
        int status = info.status >= 0 && info.status < STATUS_TEXT.length ? info.status : 0;
        holder.tv_status.setText(STATUS_TEXT[status]);
        holder.tv_status.setTextColor(ContextCompat.getColor(mContext,
                status == 0 ? R.color.blue_little : status == 1 ? R.color.yellow_4 : R.color.gray_normal));
        if (status == 5 && info.usedtime != null) {
            holder.tv_time.setText(ymd(info.usedtime) + "使用");
        } else if (mode == 1 && info.updatetime != null) {
            holder.tv_time.setText(ymd(info.updatetime));
        } else {
            holder.tv_time.setText(ymd(info.startdate) + "-" + ymd(info.enddate));
        }
        // The divider closes a group: hidden before the next header and after the last row.
        boolean lastOfGroup = position == getItemCount() - 1 || getHeaderId(position + 1) != getHeaderId(position);
        holder.divide.setVisibility(lastOfGroup ? View.GONE : View.VISIBLE);
    }

    /** Brands with the same validity period (start and end day) share a header. */
    @Override
    public long getHeaderId(int position) {
        HorseBrandInfo.HorseBrandsBean info = getBrand(position);
        String key = DateUtil.getStringByFormat(info.startdate, "yyyyMMdd") + DateUtil.getStringByFormat(info.enddate, "MMdd");
        return key.isEmpty() ? 0 : Long.parseLong(key);
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        HorseBrandInfo.HorseBrandsBean info = getBrand(position);
        holder.tv_month.setText(DateUtil.getStringByFormat(info.startdate, "MM.dd") + "-"
                + DateUtil.getStringByFormat(info.enddate, "MM.dd"));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_status;
        TextView tv_time;
        View divide;

        ViewHolder(View view) {
            super(view);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            divide = view.findViewById(R.id.divide);
            view.findViewById(R.id.iv).setVisibility(View.GONE);
            view.findViewById(R.id.iv_select).setVisibility(View.GONE);
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView tv_month;

        HeaderHolder(View view) {
            super(view);
            // Sticky headers are drawn over the rows, so they need their own background.
            view.setBackgroundResource(R.color.gray_little);
            tv_month = (TextView) view.findViewById(R.id.tv_month);
            view.findViewById(R.id.iv_select).setVisibility(View.GONE);
        }
    }
}

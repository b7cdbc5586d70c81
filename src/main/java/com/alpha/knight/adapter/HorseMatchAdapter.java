package com.alpha.knight.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alpha.knight.R;
import com.alpha.knight.bean.horse.HorseMatchInfo;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A racing horse's match results: match, date, ranking and prize money.
 */
public class HorseMatchAdapter extends RecyclerView.Adapter<HorseMatchAdapter.ViewHolder> {

    private Activity mContext;
    private List<HorseMatchInfo> list = new ArrayList<>();

    public HorseMatchAdapter(Activity context) {
        this.mContext = context;
    }

    public void addAll(List<HorseMatchInfo> data) {
        if (data != null) {
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_horse_match_result, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HorseMatchInfo info = list.get(position);
        holder.tv_name.setText(info.matchName);
        holder.tv_subname.setText(info.matchSubName);
        holder.tv_subname.setVisibility(TextUtils.isEmpty(info.matchSubName) ? View.GONE : View.VISIBLE);
        holder.tv_date.setText(DateUtil.getStringByFormat(info.matchDate, DateUtil.dateFormatYMD));
        holder.tv_rank.setText(info.matchRanking);
        holder.tv_reward.setText(mContext.getString(R.string.money_with, MyUtils.subZeroAndDot(info.matchReward)));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_subname, tv_date, tv_rank, tv_reward;

        ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_subname = (TextView) view.findViewById(R.id.tv_subname);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_rank = (TextView) view.findViewById(R.id.tv_rank);
            tv_reward = (TextView) view.findViewById(R.id.tv_reward);
        }
    }
}

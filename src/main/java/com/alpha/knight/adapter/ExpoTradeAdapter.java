package com.alpha.knight.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.bean.expotrade.ExpoTradeInfo;
import com.alpha.knight.listener.OnRecyclerViewClickListener;
import com.alpha.knight.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of horses for sale: cover picture, video mark, title and price.
 */
public class ExpoTradeAdapter extends RecyclerView.Adapter<ExpoTradeAdapter.ViewHolder> {

    private Activity mContext;
    private OnRecyclerViewClickListener listener;
    private List<ExpoTradeInfo> list = new ArrayList<>();

    public ExpoTradeAdapter(Activity context, OnRecyclerViewClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    public void addAll(List<ExpoTradeInfo> data) {
        if (data != null) {
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearAll() {
        list.clear();
        notifyDataSetChanged();
    }

    public ExpoTradeInfo getValue(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_expo_trade, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ExpoTradeInfo info = list.get(position);
        GlideImageLoader.loadImageDefault(mContext, MyUtils.getThumbUrl(info.cover_path, 2), holder.img_cover);
        holder.img_video.setVisibility(info.hasViedo ? View.VISIBLE : View.GONE);
        holder.tv_title.setText(info.title);
        holder.tv_price.setText(TextUtils.isEmpty(info.price) ? mContext.getString(R.string.daiding)
                : mContext.getString(R.string.money_with, MyUtils.subZeroAndDot(info.price)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClick(holder.getAdapterPosition());
                }
                return true;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_cover, img_video;
        TextView tv_title, tv_price;

        ViewHolder(View view) {
            super(view);
            img_cover = (ImageView) view.findViewById(R.id.img_cover);
            img_video = (ImageView) view.findViewById(R.id.img_video);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
        }
    }
}

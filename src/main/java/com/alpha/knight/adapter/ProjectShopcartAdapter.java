/*
 * Shows the shopping-cart list of LocalProjectInfo entries. Special projects get their times
 * appended to the title, show projectPrice and offer a delete button handled through
 * BaseQuickAdapter's child click listener. Other entries show realprice and an add/remove counter.
 * The counter edits item.count, drops the entry at zero, redraws, and then informs updateListener.
 */
package com.alpha.knight.adapter;

import android.content.Context;
import android.view.View;

import com.alpha.knight.R;
import com.alpha.knight.bean.project.LocalProjectInfo;
import com.alpha.knight.utils.MyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvolia.listener.AnimShopListener;
import com.cyvolia.widget.AnimShopButton;

import java.util.List;

public class ProjectShopcartAdapter extends BaseQuickAdapter<LocalProjectInfo, BaseViewHolder> {

    private Context mContext;
    private ShopcartUpdateListener updateListener;
    /**
     * Rebuilt for each special item bound; it only holds the times text while that item's title is
     * built.
     */
    private StringBuilder sb;

    public void setUpdateListener(ShopcartUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public ProjectShopcartAdapter(Context context, List<LocalProjectInfo> list) {
        super(R.layout.project_shopcart_item, list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final LocalProjectInfo item) {
        String title = item.title;
        if (item.getSpecialProject()) {
            sb = new StringBuilder();
            // Each comma-separated time is wrapped in the time_hour string and followed by a
            // comma, and the last comma is cut off. For example, "9,10" yields two formatted hours
            // joined by one comma, in parentheses after the title.
            for (String time : item.times.split(",")) {
                sb.append(mContext.getString(R.string.time_hour, time) + ",");
            }
            title += "(" + sb.toString().subSequence(0, sb.length() - 1) + ")";
        }
        holder.setText(R.id.tv_goods_name, title)
                .setText(R.id.tv_realPrice, mContext.getString(R.string.money_with, MyUtils.subZeroAndDot(item.getSpecialProject() ? item.projectPrice : item.realprice)))
                .addOnClickListener(R.id.iv_delete);
        holder.getView(R.id.tv_price).setVisibility(View.GONE);
        holder.getView(R.id.iv_cz_pay).setVisibility(item.maxBalanceRate > 0 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.iv_buy_limit).setVisibility(item.limitOneself ? View.VISIBLE : View.GONE);

        final AnimShopButton asb = (AnimShopButton) holder.getView(R.id.asb);
        if (item.getSpecialProject()) {//特殊预约项目不能修改数量
            asb.setVisibility(View.GONE);
            holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
        } else {
            asb.setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_delete).setVisibility(View.GONE);
            asb.setCount(item.count);//设置已选数量
            asb.setOnAddDelListener(new AnimShopListener() {
                @Override
                public void onAddSuccess(int position) {
                    int[] location = new int[2];
                    asb.getLocationInWindow(location);
                    // The count changes and the list redraws before the listener sees the item.
                    item.count++;
                    notifyDataSetChanged();
                    updateListener.add(location,item);
                }

                @Override
                public void onAddFailed(int position, FailType failType) {

                }

                @Override
                public void onDelSuccess(int position) {
                    item.count--;
                    // At zero the entry is removed from the backing list, so its row disappears on
                    // redraw, and delete still receives the removed item.
                    if (item.count == 0) {
                        getData().remove(item);
                    }
                    notifyDataSetChanged();
                    updateListener.delete(item);
                }

                @Override
                public void onDelFaild(int position, FailType failType) {

                }
            });
        }
    }

    /**
     * Host callbacks for counter changes; add also carries the counter's window position.
     */
    public interface ShopcartUpdateListener {
        void add(int[] location, final LocalProjectInfo item);

        void delete(final LocalProjectInfo item);
    }
}

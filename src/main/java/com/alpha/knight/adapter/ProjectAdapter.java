/*
 * Lists reservable projects in a RecyclerView, grouped under sticky member headers whose id is the
 * item's memberid. COACH and HORSE rows hide prices, act as one reserve button and show the
 * selected count. Other rows show prices and, when canBuy is set, an add/remove counter that
 * changes selectNum and reports to updateListener. updateBySepcial and updateNormal let the host
 * push counts back before a full refresh. Items from AnimalsAdapter's getItem and getValue are
 * cast to ReserveProjectInfo.
 */
package com.alpha.knight.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.R;
import com.alpha.knight.bean.project.ReserveHCBean;
import com.alpha.knight.bean.project.ReserveProjectInfo;
import com.alpha.knight.utils.MyUtils;
import com.cyvolia.listener.AnimShopListener;
import com.cyvolia.widget.AnimShopButton;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class ProjectAdapter extends AnimalsAdapter<ProjectAdapter.ProjectViewHolder> implements StickyRecyclerHeadersAdapter<ProjectAdapter.ProjectMemberHolderHeader> {
    private Context mContext;
    /**
     * reserveProjectlistener receives clicks on whole special rows. detailClickListener receives
     * clicks on titles that have a detail URL, with the URL stored as the view's tag.
     */
    private View.OnClickListener reserveProjectlistener, detailClickListener;
    /**
     * Must be set before any buy counter is used, because the counter callbacks call it without a
     * null check.
     */
    private ProjectUpdateListener updateListener;

    public void setDetailClickListener(View.OnClickListener detailClickListener) {
        this.detailClickListener = detailClickListener;
    }

    public void setReserveProjectlistener(View.OnClickListener reserveProjectlistener) {
        this.reserveProjectlistener = reserveProjectlistener;
    }

    public void setUpdateListener(ProjectUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public ProjectAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_goods_item, parent, false);
        return new ProjectViewHolder(view) {};
    }


    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        final ReserveProjectInfo info = (ReserveProjectInfo) getItem(position);
        holder.tv_goods_name.setText(info.title);
        // Holders are recycled, so both branches reset the colour and listener. A title without
        // detailurl becomes plain and unclickable.
        if (TextUtils.isEmpty(info.detailurl)) {
            holder.tv_goods_name.setTextColor(ContextCompat.getColor(mContext, R.color.tv_normal));
            holder.tv_goods_name.setOnClickListener(null);
        } else {
            holder.tv_goods_name.setTextColor(ContextCompat.getColor(mContext, R.color.blue_index));
            holder.tv_goods_name.setTag(info.detailurl);
            holder.tv_goods_name.setOnClickListener(detailClickListener);
        }

        // COACH and HORSE types hide prices. The whole row goes to reserveProjectlistener, with
        // the item as tag and id action_1 so a shared listener can tell the source.
        if (info.projectType == ReserveHCBean.COACH || info.projectType == ReserveHCBean.HORSE) {//特殊预约项目
            holder.tv_price.setVisibility(View.INVISIBLE);
            holder.tv_realPrice.setVisibility(View.INVISIBLE);
            holder.itemView.setTag(info);
            holder.itemView.setId(R.id.action_1);
            holder.itemView.setOnClickListener(reserveProjectlistener);
        } else {
            // Removes any reserve handler left by a recycled special row.
            holder.itemView.setOnClickListener(null);
            // The original price is shown, struck through, only when it exceeds realPrice. For
            // example, 100 against 80 shows both prices, while 80 against 80 shows only the real
            // price.
            holder.tv_price.setVisibility(info.price > info.realPrice ? View.VISIBLE : View.GONE);
            holder.tv_realPrice.setVisibility(View.VISIBLE);
            // Strike-through is added to the existing paint flags.
            holder.tv_price.getPaint().setFlags(holder.tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_realPrice.setText(mContext.getString(R.string.money_with, MyUtils.subZeroAndDot(info.realPrice)));
            holder.tv_price.setText(mContext.getString(R.string.money_with, MyUtils.subZeroAndDot(info.price)));
        }

        holder.iv_buy_limit.setVisibility(info.limitOneself ? View.VISIBLE : View.GONE);
        // The iv_cz_pay badge appears only when maxBalanceRate is positive.
        holder.iv_cz_pay.setVisibility(info.maxBalanceRate > 0 ? View.VISIBLE : View.GONE);

        if (info.projectType == ReserveHCBean.COACH || info.projectType == ReserveHCBean.HORSE) {
            holder.iv_arrow.setVisibility(View.VISIBLE);
            holder.asb.setVisibility(View.GONE);
            // Special rows show the count badge only when at least one is selected.
            holder.tv_num.setVisibility(info.selectNum > 0 ? View.VISIBLE : View.GONE);
            holder.tv_num.setText(String.valueOf(info.selectNum));//设置已选
        } else {
            if (info.canBuy) {
                holder.tv_num.setVisibility(View.GONE);//数字和箭头互斥显示
                holder.iv_arrow.setVisibility(View.GONE);
                holder.asb.setVisibility(View.VISIBLE);
                holder.asb.setCount(info.selectNum);//设置已选数量
                holder.asb.invalidate();
                // Both callbacks change info.selectNum first and then pass the same item to
                // updateListener. An add also passes the counter's window position.
                holder.asb.setOnAddDelListener(new AnimShopListener() {
                    @Override
                    public void onAddSuccess(int position) {
                        int[] location = new int[2];
                        // Fills location with the counter's x and y in window coordinates.
                        holder.asb.getLocationInWindow(location);
                        ((ReserveProjectInfo)info).selectNum++;
                        updateListener.add(location,info);
                    }

                    @Override
                    public void onAddFailed(int position, FailType failType) {

                    }

                    @Override
                    public void onDelSuccess(int position) {
                        ((ReserveProjectInfo)info).selectNum--;
                        updateListener.delete(info);
                    }

                    @Override
                    public void onDelFaild(int position, FailType failType) {

                    }
                });
            } else {
                // Rows that cannot be bought show no counter, arrow or number.
                holder.iv_arrow.setVisibility(View.GONE);
                holder.asb.setVisibility(View.GONE);
                holder.tv_num.setVisibility(View.GONE);//数字和箭头互斥显示
            }
        }
    }

    /**
     * 更新项目数量，特殊项目专用
     *
     * @param memberid
     * @param itemId
     * @param num
     */
    public void updateBySepcial(int memberid, int itemId, int num) {
        // Treats every value as a ReserveProjectInfo. Every row whose memberid matches and whose
        // projectType equals itemId gets num, then the whole list is redrawn.
        for (ReserveProjectInfo info : (List<ReserveProjectInfo>) (List) getValue()) {
            if (info.memberid == memberid && info.projectType == itemId) {
                info.selectNum = num;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 更新项目数量，加减使用
     *
     * @param reserveId
     * @param memberid
     * @param num
     */
    public void updateNormal(int reserveId, int memberid, int num) {
        // Every row matching both the reserve id and the member gets num.
        for (ReserveProjectInfo info : (List<ReserveProjectInfo>) (List) getValue()) {
            if (info.id == reserveId && info.memberid == memberid) {
                info.selectNum = num;
            }
        }
        notifyDataSetChanged();
    }


    public class ProjectViewHolder extends RecyclerView.ViewHolder {
        public ProjectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_goods_name)
        TextView tv_goods_name;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_realPrice)
        TextView tv_realPrice;
        @BindView(R.id.iv_cz_pay)
        ImageView iv_cz_pay;
        @BindView(R.id.iv_buy_limit)
        ImageView iv_buy_limit;
        @BindView(R.id.iv_arrow)
        ImageView iv_arrow;
        @BindView(R.id.tv_num)
        TextView tv_num;
        @BindView(R.id.asb)
        AnimShopButton asb;
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent rows with equal memberid share one sticky header.
        return ((ReserveProjectInfo) getItem(position)).memberid;
    }

    @Override
    public ProjectMemberHolderHeader onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_member_header, parent, false);
        return new ProjectMemberHolderHeader(view) {};
    }

    @Override
    public void onBindHeaderViewHolder(ProjectMemberHolderHeader holder, int position) {
        // The header shows the membername of the item at the given position.
        ReserveProjectInfo info = (ReserveProjectInfo) getItem(position);
        holder.tv_member.setText(info.membername);
    }

    public class ProjectMemberHolderHeader extends RecyclerView.ViewHolder {
        public ProjectMemberHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_member)
        TextView tv_member;
    }

    /**
     * Host callbacks fired after a counter change, once selectNum has already been updated.
     */
    public interface ProjectUpdateListener {
        void add(int[] location,ReserveProjectInfo info);
        void delete(ReserveProjectInfo info);
    }
}

/*
 * Lists coaches with name, score, rating and head image. The type given to the constructor (0 by
 * default) decides whether the price and the reserve button show. selectPosition marks a single
 * row, whose button shows a check background instead of text. Taps on btn_reserve are registered
 * as child clicks of the list library.
 */
package com.alpha.knight.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.bean.user.CoachInfo;
import com.alpha.knight.utils.MyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CoachAdapter extends BaseQuickAdapter<CoachInfo, BaseViewHolder> {
    private Context mContext;
    /**
     * -1 means no row is selected; addAll resets it to this value.
     */
    private int selectPosition = -1;
    /**
     * The value 0 hides both price and button, 1 hides the price, 3 hides the button, and any
     * other value shows both.
     */
    private int type;

    public CoachAdapter(Context context, List<CoachInfo> coachList) {
        super(R.layout.item_coach, coachList);
        mContext = context;
    }

    public CoachAdapter(Context context, List<CoachInfo> coachList, int type) {
        super(R.layout.item_coach, coachList);
        mContext = context;
        this.type = type;
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        // The whole list is refreshed so that both the previously selected row and the new one
        // redraw.
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void clearAll() {
        getData().clear();
        notifyDataSetChanged();
    }

    public void add(CoachInfo item) {
        addData(item);
        notifyDataSetChanged();
    }

    public void addAll(List<CoachInfo> itemLis) {
        // Any selection is cleared whenever items are appended.
        selectPosition = -1;
        addData(itemLis);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CoachInfo item) {
        helper.setText(R.id.tv_name, item.nickname)
                .setText(R.id.tv_score, item.score + "")
                .setText(R.id.tv_info, item.sign);

        if (type == 0 || type == 1) {
            helper.setVisible(R.id.tv_money, false);
        } else {
            //已经选中教练
            if (item.isSelectCoach) {
                helper.setVisible(R.id.tv_money, false);
            } else {
                helper.setVisible(R.id.tv_money, true);
                helper.setText(R.id.tv_money, mContext.getString(R.string.coach_money, MyUtils.subZeroAndDot(item.appointmentPrice)));
            }
        }

        if (type == 0 || type == 3) {
            helper.setVisible(R.id.btn_reserve, false);
        } else {
            helper.setVisible(R.id.btn_reserve, true);
        }
        // indexOf does a linear equality search on every bind. The matching row gets empty button
        // text and the check drawable.
        if (getData().indexOf(item) == selectPosition) {
            helper.setText(R.id.btn_reserve, null);
            helper.setBackgroundRes(R.id.btn_reserve, R.drawable.icon_feed_cb2);
        } else {
            helper.setText(R.id.btn_reserve, R.string.coach_tip);
            helper.setBackgroundRes(R.id.btn_reserve, R.drawable.bg_corners_blue1);
        }

        // The score goes through a string into a float for the rating bar. addOnClickListener
        // routes button taps to the adapter's child-click callback.
        helper.setRating(R.id.ratingBar, Float.parseFloat(item.score + ""))
                .addOnClickListener(R.id.btn_reserve);
        GlideImageLoader.loadHeadDefault(mContext, MyUtils.getThumbUrl(item.headurl), (ImageView) helper.getView(R.id.img_icon));


    }
}

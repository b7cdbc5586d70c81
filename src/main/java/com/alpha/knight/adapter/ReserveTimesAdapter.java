/*
 * Renders bookable time slots, each an integer time id, and lets the user pick a run of selectNum
 * consecutive slots. Slots booked by others come in through setOtherUsedTimes, are stored in
 * otherSelect and show that user's avatar. The current pick lives in mySelect and shows the
 * signed-in user's avatar. A tap on an unbooked cell goes through the shared click listener to
 * clickPosition, which tries a run starting at the tap, then one ending at it, and then notifies
 * the coach listener. setCanReserve dims and disables every cell, and clearData resets all state.
 */
package com.alpha.knight.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.OrderDetailActivity;
import com.alpha.knight.bean.ScheduleData;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.listener.UpdateCoachListener;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：约场
 */
public class ReserveTimesAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private BaseActivity mContext;
    private UpdateCoachListener updateCoachListener;
    private LoginBean.UserInfo userInfo;
    /**
     * A quarter of the screen width, applied to every cell so that four fit across.
     */
    private int itemWidth;
    /**
     * Length of the run of consecutive slots that one tap picks; it defaults to 1.
     */
    private int selectNum = 1;
    /**
     * Time id of the tapped slot in the current pick; the cell with this id hides its add label.
     * clearData sets it to -1.
     */
    private int selectTimeId;
    private boolean isCanReserve = true;
    /**
     * Maps each time id booked by another user to that booking; a slot found here cannot be
     * picked.
     */
    private Map<Integer, ScheduleData.AppointUser> otherSelect = new HashMap<>();
    private List<Integer> mySelect = new ArrayList<>();

    public ReserveTimesAdapter(BaseActivity context, List<Integer> datas) {
        super(R.layout.item_schecule, datas);
        this.mContext = context;
        this.itemWidth = MyUtils.getScreenWidth(context)/4;
        this.userInfo = MyApplication.getInstance().getUserInfo();
    }

    public void setSelectNum(int num){
        this.selectNum = num;
    }

    public void setUpdateCoachListener(UpdateCoachListener updateCoachListener) {
        this.updateCoachListener = updateCoachListener;
    }

    public boolean getIfSelectTime(){
        return mySelect != null && !mySelect.isEmpty();
    }

    public int getSelectNum(){
        return selectNum;
    }

    public String getSelectUserTimes(){
        // The picked ids are joined, each followed by a comma, so [9, 10] gives "9,10,". Returns
        // null when nothing is picked.
        if (mySelect == null || mySelect.isEmpty()) return null;
        StringBuilder timeId = new StringBuilder();
        for(Integer i:mySelect) timeId.append(i).append(",");
        return timeId.toString();
    }

    public void setCanReserve(boolean isCanReserve){
        this.isCanReserve = isCanReserve;
        notifyDataSetChanged();
    }

    public void setOtherUsedTimes(List<ScheduleData.AppointUser> otherUsedTimes){
        // A null or empty list keeps the previous bookings.
        if (otherUsedTimes == null || otherUsedTimes.isEmpty()) return;
        otherSelect = new HashMap<>();
        for (ScheduleData.AppointUser appointUser:otherUsedTimes){
            // A booking's timeid is a comma-separated list, so "9,10" maps both 9 and 10 to the
            // same user. A later booking on the same id replaces the earlier one, and a
            // non-numeric piece throws NumberFormatException.
            List<String> otherLocks = Arrays.asList(appointUser.timeid.split(","));
            for (String lock:otherLocks) otherSelect.put(Integer.parseInt(lock), appointUser);
        }
        notifyDataSetChanged();
    }

    /**
     * position is the index into getData() that was stored in the tapped cell's tag.
     */
    private void clickPosition(int position){
        int timeId = getData().get(position);
        int total = getData().size();
        boolean isCanAdd = true;
        // First tries the run position to position+selectNum-1. The bounds test comes first in the
        // condition, so an out-of-range index is never read. With 4 slots, selectNum 2 and a tap
        // at index 3, the test 3+2 > 4 rejects this run.
        for (int i= position; i<position + selectNum; i++){
            if (selectNum + position > total || otherSelect.get(getData().get(i)) != null) {
                isCanAdd = false;
                break;
            }
        }
        if (isCanAdd){
            selectTimeId = timeId;
            setSelectRight(position);
            // The listener is called without a null check, so it must be set before any cell is
            // tapped.
            updateCoachListener.updateCoachByTime();
            return;
        }
        isCanAdd = true;
        // Fallback: a run ending at the tap, covering indices position-selectNum+1 through
        // position, which is 2 and 3 in the example above. A negative start or a slot booked by
        // others rejects it.
        for (int i=position-selectNum+1; i<=position; i++){
            if (i < 0 || otherSelect.get(getData().get(i)) != null) {
                isCanAdd = false;
                break;
            }
        }
        if (isCanAdd){
            selectTimeId = timeId;
            setSelectLeft(position);
            updateCoachListener.updateCoachByTime();
            return;
        }
        // If neither run fits, a toast built with selectNum is shown and the pick stays as it was.
        ToastUtils.showToast(mContext, mContext.getString(R.string.tip_reserve_anshi, selectNum));
    }

    private void setSelectRight(int position){
        // The previous pick is replaced, not extended.
        mySelect.clear();
        for (int i=position; i<position + selectNum; i++){
            mySelect.add(getData().get(i));
        }
        notifyDataSetChanged();
    }

    private void setSelectLeft(int position){
        mySelect.clear();
        // i is incremented before use, so this adds indices position-selectNum+1 through position,
        // the same range the fallback check accepted.
        for (int i=position-selectNum; i<position; ){
            i++;
            mySelect.add(getData().get(i));
        }
        notifyDataSetChanged();
    }

    public void clearData(){
        selectTimeId = -1;
        mySelect.clear();
        // This also empties the adapter's own list of slots.
        getData().clear();
        otherSelect.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer timeId) {
        helper.getConvertView().setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        helper.setText(R.id.tv_time, mContext.getString(R.string.reserve_time_anshi, timeId, timeId));
        ScheduleData.AppointUser appointUser = otherSelect.get(timeId);
        // Booked by another user: the avatar opens that user's profile, and the cancel label shows
        // only when the booking belongs to the signed-in user.
        if (appointUser != null){
            helper.setVisible(R.id.tv_add, false);
            GlideImageLoader.loadCircleHeadDefault(mContext, MyUtils.getThumbUrl(appointUser.headurl), (ImageView) helper.getView(R.id.iv_head));
            // Tags carry the ids the click listener parses: the user id on the avatar and the
            // order id on the cancel label.
            helper.getView(R.id.iv_head).setTag(appointUser.userid);
            helper.getView(R.id.iv_head).setOnClickListener(onClickListent);
            helper.setVisible(R.id.tv_cancel, appointUser.userid == userInfo.id);
            helper.getView(R.id.tv_cancel).setTag(appointUser.orderProjectId);
            helper.getView(R.id.tv_cancel).setOnClickListener(onClickListent);
        }else if (mySelect.contains(timeId)){
            helper.setVisible(R.id.tv_cancel, false);
            GlideImageLoader.loadCircleHeadDefault(mContext, MyUtils.getThumbUrl(userInfo.headurl), (ImageView) helper.getView(R.id.iv_head));
            if (selectTimeId == timeId){
                helper.setVisible(R.id.tv_add, false);
            }else {
                helper.setVisible(R.id.tv_add, true);
                helper.setTextColor(R.id.tv_add, ContextCompat.getColor(mContext, R.color.white));
            }
            helper.getConvertView().setId(R.id.action_1);
            // The tag is the slot's index, found with indexOf, which returns the first match if an
            // id appears twice.
            helper.getConvertView().setTag(getData().indexOf(timeId));
            // The avatar is made non-clickable so that taps fall through to the cell, whose
            // action_1 id routes them to clickPosition.
            helper.getView(R.id.iv_head).setClickable(false);
            helper.getConvertView().setOnClickListener(onClickListent);
        }else {
            helper.setVisible(R.id.tv_cancel, false);
            helper.setVisible(R.id.tv_add, true);
            helper.setTextColor(R.id.tv_add, ContextCompat.getColor(mContext, R.color.blue_index));
            helper.setBackgroundRes(R.id.iv_head, R.drawable.oval_reserve);
            GlideImageLoader.loadImageDefault(mContext, R.color.transparent, (ImageView) helper.getView(R.id.iv_head));
            helper.getConvertView().setId(R.id.action_1);
            helper.getConvertView().setTag(getData().indexOf(timeId));
            helper.getView(R.id.iv_head).setClickable(false);
            helper.getConvertView().setOnClickListener(onClickListent);
        }
        // Applied last so that it covers all three states; disabled cells are drawn at 30%
        // opacity.
        if (isCanReserve){
            helper.getConvertView().setAlpha(1.0f);
            helper.getConvertView().setEnabled(true);
        }else {
            helper.getConvertView().setAlpha(0.3f);
            helper.getConvertView().setEnabled(false);
        }
    }

    private View.OnClickListener onClickListent = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches on the view id; each tag is parsed back to an int from its string form.
            switch (view.getId()){
                case R.id.iv_head://用户头像
                    int userId = Integer.parseInt(view.getTag().toString());
                    // Only positive user ids open a profile.
                    if (userId > 0) MyUtils.jumpToFriedDetailOrCoachDetail(mContext, 0, userId);
                    break;
                case R.id.action_1://点击事件
                    clickPosition(Integer.parseInt(view.getTag().toString()));
                    break;
                case R.id.tv_cancel://查看并取消约场
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    // The booking's orderProjectId is passed as the "orderid" extra, and the
                    // hosting activity receives the result under ORDER_CANCEL.
                    intent.putExtra("orderid", Integer.parseInt(view.getTag().toString()));
                    mContext.startActivityForResult(intent, OrderDetailActivity.ORDER_CANCEL);
                    break;
            }
        }
    };
}

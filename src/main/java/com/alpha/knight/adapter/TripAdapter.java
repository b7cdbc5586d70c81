/*
 * Fills trip rows in a list and routes taps on them to other screens. convert sets each row's
 * labels, times and visibility from a TripData and its status. It also stores that TripData as the
 * tag of the tappable child views and registers the adapter as their listener, so onClick can read
 * the tag back to build the Intent. The update methods change an item's status and riding-record
 * fields in place and refresh the list, so the next convert redraws the row. Screens started for a
 * result report back to the hosting activity through the request codes used here.
 */
package com.alpha.knight.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.OrderDetailActivity;
import com.alpha.knight.activity.PicturesHorseActivity;
import com.alpha.knight.activity.RideCardsMineActivity;
import com.alpha.knight.activity.TraceActivity;
import com.alpha.knight.activity.TraceScoreActivity;
import com.alpha.knight.activity.TripEvaluateActivity;
import com.alpha.knight.bean.trip.TripData;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TripAdapter extends BaseQuickAdapter<TripData, BaseViewHolder> implements View.OnClickListener {
    /**
     * Hosting activity, used to start screens, read resources and show the GPS dialog.
     */
    private BaseActivity mContext;
    /**
     * Created on the first tap of the go button and reused after that.
     */
    private LocationManager locationManager;
    /**
     * Nickname read once at construction and shown in every row that has a riding record.
     */
    private String username;
    /**
     * When this is 1, the go button is hidden on every row.
     */
    private int type;
    public TripAdapter(BaseActivity context,int type,List<TripData> list) {
        super(R.layout.item_trip, list);
        this.mContext = context;
        username = MyApplication.getInstance().getUserInfo().nickname;
        this.type = type;
    }
    /**
     * Marks the first item with a matching id as status 2, which convert shows as already
     * evaluated, then refreshes the whole list. If no id matches, nothing changes.
     */
    public void updateDate(int id){
        for(TripData data : getData()){
            if (data.id == id){
                data.status = 2;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Like updateDate, but also stores the riding record id and remark. A record id above 0 makes
     * the row show the trace section and hides the go button.
     */
    public void updateDate2(int id,int ridingrecode,String ridingrecoderemark){
        for(TripData data : getData()){
            if (data.id == id){
                data.status = 2;
                data.ridingrecode = ridingrecode;
                data.ridingrecoderemark = ridingrecoderemark;
                notifyDataSetChanged();
                break;
            }
        }
    }



    public void addAll(List<TripData> list) {
        if(list!=null)
            addData(list);
    }

    public void add(TripData data) {
        if(data!=null)
            addData(data);
    }

    public void clearAll(){
        // The backing list is cleared in place, so a full refresh is needed because no per-item
        // removal was reported.
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position){
        super.remove(position);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final TripData data) {
        // Status 1 shows the evaluate label, status 2 the already-evaluated label, and 0 and 3
        // hide it. Any other value leaves tv_pj as a recycled row last set it.
        switch (data.status){
            case 0:
                holder.setVisible(R.id.tv_pj,false);
                break;
            case 1:
                holder.setVisible(R.id.tv_pj,true);
                holder.setText(R.id.tv_pj,R.string.trip_pj);
                break;
            case 2:
                holder.setVisible(R.id.tv_pj,true);
                holder.setText(R.id.tv_pj,R.string.trip_already_pj);
                break;
            case 3:
                holder.setVisible(R.id.tv_pj,false);
                break;
        }

        if (type == 1){
            holder.setVisible(R.id.layout_go,false);
        }

        // The "go" button shows only when type is not 1, status is 1 or 2, no riding record
        // exists, and the date part of startTime (before "T") equals today's date. An empty
        // startTime hides it.
        if(type!=1 && (data.status == 1 || data.status == 2) && data.ridingrecode < 1){
            holder.setVisible(R.id.layout_go,!StringUtils.isEmpty(data.startTime) && data.startTime.split("T")[0].equals(DateUtil.getCurrentDate(DateUtil.dateFormatYMD)));
        }else {
            holder.setVisible(R.id.layout_go,false);
        }

        // A riding record id above 0 shows the trace block with the user's nickname and, if a
        // remark exists, the formatted remark. An empty remark sets empty text so a recycled row
        // does not keep its old text.
        if(data.ridingrecode > 0){
            holder.setVisible(R.id.layout_trace,true);
            holder.setVisible(R.id.line_trace,true);
            holder.setText(R.id.tv_user,mContext.getString(R.string.trace_user,username));
            if(!StringUtils.isEmpty(data.ridingrecoderemark))
                holder.setText(R.id.tv_trace_info,mContext.getString(R.string.trace_info,data.ridingrecoderemark));
            else
                holder.setText(R.id.tv_trace_info,"");
        }else {
            holder.setVisible(R.id.layout_trace,false);
            holder.setVisible(R.id.line_trace,false);
        }

        holder.setText(R.id.tv_title,data.remark).setText(R.id.tv_race,data.racename);
        // Rows with an order id above 0 get the blue title. Tapping such a row opens order details
        // unless travelType is 10.
        holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext,data.orderid > 0 ? R.color.blue_index :R.color.tv_normal));

        // startTime holds a date and a time joined by 'T'. The date text is the month and day of
        // that value plus its weekday, both parsed after replacing 'T' with a space, and tv_time
        // first gets the part after 'T'.
        if(!StringUtils.isEmpty(data.startTime)){
            holder.setText(R.id.tv_date_info,
                    DateUtil.getStringByFormat(data.startTime.replace("T"," "), DateUtil.dateFormatMD) + DateUtil.getWeekNumber(data.startTime.replace("T"," "), DateUtil.dateFormatYMDHMS));
            holder.setText(R.id.tv_time,data.startTime.split("T")[1]);
        }else {
            holder.setText(R.id.tv_date_info,"").setText(R.id.tv_time,"");
        }

        // tv_time is set in order: startTime's time part, then arrivetime if it is non-empty, then
        // extentionRemarkObject.times if it is non-empty. The last non-empty value wins.
        if(!StringUtils.isEmpty(data.arrivetime)){
            holder.setText(R.id.tv_time,data.arrivetime);
        }
        if(data.extentionRemarkObject != null) {
            // Without the extension object the coach view is hidden. With it, empty coachnames
            // hide the view too.
            holder.setVisible(R.id.tv_coach, !StringUtils.isEmpty(data.extentionRemarkObject.coachnames));
            holder.setText(R.id.tv_coach, data.extentionRemarkObject.coachnames);

            if (!StringUtils.isEmpty(data.extentionRemarkObject.times)) {
                holder.setText(R.id.tv_time, data.extentionRemarkObject.times);
            }
        }else{
            holder.setVisible(R.id.tv_coach,false);
        }

        holder.setVisible(R.id.tv_see_photo,data.hasImages);

        // onClick casts the tag back to TripData, so each of these views gets its row's data as
        // tag together with the listener.
        holder.getView(R.id.layout_loc).setTag(data);
        holder.getView(R.id.layout_loc).setOnClickListener(this);
        holder.getView(R.id.layout_go).setTag(data);
        holder.getView(R.id.layout_go).setOnClickListener(this);
        holder.getView(R.id.tv_map).setTag(data);
        holder.getView(R.id.tv_map).setOnClickListener(this);
        holder.getView(R.id.tv_pj).setTag(data);
        holder.getView(R.id.tv_pj).setOnClickListener(this);

        holder.getView(R.id.tv_see_photo).setTag(data);
        holder.getView(R.id.tv_see_photo).setOnClickListener(this);

        // The phone view gets its tag here too. The view and the race's phone number are then
        // handed to MPermissionUtils, and this adapter sets no click listener on it.
        holder.getView(R.id.layout_tel).setTag(data);
        MPermissionUtils.checkPhonePermission(mContext,holder.getView(R.id.layout_tel),data.racemobile);

        // A new listener is set on each bind so that it captures this row's data. travelType 10
        // opens the ride cards screen. Other rows open order details only when orderid is above 0;
        // otherwise the tap does nothing.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(data.travelType == 10){
                    Intent intent = new Intent(mContext, RideCardsMineActivity.class);
                    mContext.startActivity(intent);
                }else {
                    if(data.orderid > 0){
                        Intent intent = new Intent(mContext, OrderDetailActivity.class);
                        intent.putExtra("orderid", data.orderid);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Holder with Butter Knife fields for the item layout, while the adapter itself reaches row
     * views through BaseViewHolder lookups by id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date_info)
        TextView tv_date_info;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_race)
        TextView tv_race;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.layout_tel)
        FrameLayout layout_tel;
        @BindView(R.id.layout_loc)
        FrameLayout layout_loc;
        @BindView(R.id.tv_pj)
        TextView tv_pj;
        @BindView(R.id.tv_see_photo)
        TextView tv_see_photo;
        @BindView(R.id.tv_coach)
        TextView tv_coach;
        @BindView(R.id.layout_trace)
        RelativeLayout layout_trace;
        @BindView(R.id.tv_user)
        TextView tv_user;
        @BindView(R.id.tv_trace_info)
        TextView tv_trace_info;
        @BindView(R.id.tv_map)
        TextView tv_map;
        @BindView(R.id.layout_go)
        FrameLayout layout_go;
        @BindView(R.id.line_trace)
        View line_trace;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the TripData that convert set on the tapped view.
        TripData data = (TripData) v.getTag();
        switch (v.getId()){
            case R.id.layout_loc:
                MyUtils.locationPosition(mContext,data.racename,data.racelatitude,data.racelongitude);
                break;
            case R.id.layout_go:
                // GPS is checked before tracing. When it is disabled, a dialog offers the location
                // settings screen with request code 0. Otherwise TraceActivity starts with the
                // trip id, race name and icon, using request code 2.
                if(locationManager == null)
                    locationManager = (LocationManager) mContext.getSystemService(mContext.LOCATION_SERVICE);
                if(! locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER))
                    mContext.showDialog(mContext.getResources().getString(R.string.tip),mContext.getResources().getString(R.string.tip_open_gps),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            mContext.startActivityForResult(intent,0);
                        }
                    });
                else {
                    Intent intent = new Intent(mContext, TraceActivity.class);
                    intent.putExtra("travel_id", data.id);
                    intent.putExtra("racename", data.racename);
                    intent.putExtra("icon", data.iconurl);
                    mContext.startActivityForResult(intent, 2);
                }
                break;
            case R.id.tv_pj:
                // The evaluation screen gets the current status and uses request code 1, the same
                // code as the map button.
                Intent intent2 = new Intent(mContext, TripEvaluateActivity.class);
                intent2.putExtra("travelid",data.id);
                intent2.putExtra("status",data.status);
                intent2.putExtra("racename",data.racename);
                intent2.putExtra("icon",data.iconurl);
                mContext.startActivityForResult(intent2, 1);
                break;
            case R.id.tv_map:
                Intent intent = new Intent(mContext, TraceScoreActivity.class);
                intent.putExtra("id", data.ridingrecode);
                mContext.startActivityForResult(intent, 1);
                break;

            case R.id.tv_see_photo:
                Intent intent3 = new Intent(mContext, PicturesHorseActivity.class);
                // Photos are looked up by race id and the date part of startTime, which is the
                // text before 'T'.
                intent3.putExtra("activitydate", data.startTime.split("T")[0]);
                intent3.putExtra("raceid", data.raceid);
                mContext.startActivity(intent3);
                break;
        }
    }
}

/*
 * Lists courses in a RecyclerView and opens a course's detail screen with a shared-image
 * transition. status, fixed at construction, chooses which amount each row shows and is forwarded
 * on tap. coachId is read only when a row is tapped, so setCoachId must be called before taps that
 * need it. addAll replaces the list contents rather than appending to them.
 */
package com.alpha.knight.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.activity.CourseDetailActivity;
import com.alpha.knight.bean.course.CourseListBean;
import com.alpha.knight.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.ViewHolder> {


    private BaseActivity activity;
    /**
     * Stays 0 with the one-argument constructor, which makes rows show pay_amount.
     */
    private int status;
    Drawable drawable;
    List<CourseListBean.CourseDataInfo> list = new ArrayList<>();
    private int coachId;

    public MyCourseAdapter(BaseActivity activity) {
        this.activity = activity;


    }

    public MyCourseAdapter(BaseActivity activity,int status) {
        this.activity = activity;
        this.status = status;

    }

    public void clearAll(){
        list.clear();
        notifyDataSetChanged();
    }

    public void setCoachId(int coachId){
        this.coachId = coachId;


    }




    /**
     * Null input leaves the current items in place but still triggers a redraw.
     */
    public void addAll(List<CourseListBean.CourseDataInfo> courseListBeen) {
        if (courseListBeen != null) {
            list.clear();
            list.addAll(courseListBeen);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_course_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final CourseListBean.CourseDataInfo data = list.get(position);
        GlideImageLoader.loadImageDefault(activity, MyUtils.getThumbUrl(data.courseurl, 2), holder.img);
        holder.tv_title.setText(data.coursetitle);
        // status 0 formats pay_amount and any other status formats sale_amount, with trailing
        // zeros trimmed by subZeroAndDot.
        holder.tv_price.setText(activity.getString(R.string.money_with,MyUtils.subZeroAndDot(status==0?data.pay_amount:data.sale_amount)));
        // The text is set only for system courses that have a coursedate, and it shows
        // browsecount, not the date.
        if (data.issystem) {
            if (data.coursedate != null) {
                holder.tv_date.setText(activity.getString(R.string.course_joined_num,data.browsecount));
            }
        }
        // INVISIBLE keeps the view's space in the row; this also hides text a recycled holder may
        // still show.
        holder.tv_date.setVisibility(data.issystem && data.coursedate != null ? View.VISIBLE : View.INVISIBLE);
        // A positive chainId shows the chain race count; otherwise the length is cast to int, so
        // 12.8 becomes "12km | " plus the race name.
        if (data.chainId>0){
            holder.tv_location.setText(activity.getString(R.string.course_chain_num,data.chainRaceCount));
        }else {
            holder.tv_location.setText((int) data.length + "km | " + data.racename);
        }
        holder.tv_coupon.setVisibility(data.usecoupons ? View.VISIBLE : View.GONE);
        holder.tv_system.setVisibility(data.issystem ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent(activity, CourseDetailActivity.class);
                intent.putExtra("courseid", data.courseid);
                intent.putExtra("coachid", coachId);
                intent.putExtra("id", data.id);
                intent.putExtra("status", status);
                intent.putExtra("url", MyUtils.getThumbUrl(data.courseurl, 2));
                // Request code 5 lets the activity recognise the result; holder.img shares the
                // transition name with the detail screen.
                ActivityCompat.startActivityForResult(activity, intent, 5, ActivityOptionsCompat.makeSceneTransitionAnimation(activity,holder.img,activity.getString(R.string.transitionName_image)).toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_location)
        TextView tv_location;
        @BindView(R.id.tv_coupon)
        TextView tv_coupon;
        @BindView(R.id.tv_system)
        TextView tv_system;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

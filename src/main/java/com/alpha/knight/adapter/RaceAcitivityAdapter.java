/*
 * Supplies rows for an adapter-backed list of activities, each showing a thumbnail, a title and a
 * month-day start date. Callers append pages through addAll, which also refreshes the list.
 * getCount pads an odd size by one, getItem returns null for that extra position, and getView
 * draws it as a blank white row. Rows are inflated once and reused through a ViewHolder kept in
 * the view's tag.
 */
package com.alpha.knight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.bean.activity.ActivityListBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RaceAcitivityAdapter extends BaseAdapter {

    private Context act;
    /**
     * Only grows: addAll appends and nothing here removes entries. getList returns this same list,
     * so changes made through it show on the next refresh.
     */
    private List<ActivityListBean.ActivityInfo> list = new ArrayList<>();

    public RaceAcitivityAdapter(Context context) {
        this.act = context;
    }

    /**
     * A null argument still triggers a refresh, with the data unchanged.
     */
    public void addAll(List<ActivityListBean.ActivityInfo> newlist) {
        if (newlist != null) {
            this.list.addAll(newlist);
        }
        this.notifyDataSetChanged();
    }

    public List<ActivityListBean.ActivityInfo> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // An odd size reports one extra position past the end of the backing list, which is drawn
        // as a null placeholder. For example, 5 items report 6, with position 5 being null.
        int size = list.size();
        if (size % 2 == 0) {
            return size;
        }
        // pad to an even count with an empty placeholder item
        return size + 1;
    }

    @Override
    public ActivityListBean.ActivityInfo getItem(int position) {
        // Positions at or past the list size return null, which covers the padding slot added by
        // getCount.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int i = 0;
        for ( ; i < list.size(); i++) {

        }

        ViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so the view lookups run only when
        // a row is inflated.
        if (convertView == null) {
            convertView = LinearLayout.inflate(act, R.layout.item_race_activity, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        ActivityListBean.ActivityInfo activity = getItem(position);
        if (activity != null) {
            // The default drawable sits behind the image Glide loads and replaces the white
            // background a recycled placeholder row may have set.
            holder.img.setBackgroundResource(R.drawable.image_default);
            GlideImageLoader.loadImageDefault(act, MyUtils.getThumbUrl(activity.img), holder.img);
            holder.tv_title.setText(activity.activitytitle);
            if (!StringUtils.isEmpty(activity.startdate)) {
                // Only the text before the first 'T' of the timestamp is formatted.
                holder.tv_date.setText(DateUtil.getMD(activity.startdate.split("T")[0]));
            } else {
                holder.tv_date.setText("");
            }
        }else {
            // Placeholder row: every field is blanked so a reused row shows no earlier activity.
            holder.img.setBackgroundResource(R.color.white);
            holder.tv_title.setText("");
            holder.tv_date.setText("");
        }
        return convertView;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_date)
        TextView tv_date;

        /**
         * ButterKnife fills img, tv_title and tv_date from the row view here.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

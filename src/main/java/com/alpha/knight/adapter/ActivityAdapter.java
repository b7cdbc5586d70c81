/*
 * Shows activity entries in one of two row layouts, chosen by the item's view type: 1 for normal
 * rows and 2 for "off" rows. convert fills images and texts for the type, adds a type-specific tap
 * on the header or icon, and then wires a tap on the row container that opens
 * ActivityDetailActivity with request code 1. The adapter can be built from a fragment or from an
 * activity. With a fragment, activities are launched through the fragment so its own result
 * callback receives them.
 */
package com.alpha.knight.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.ActivityDetailActivity;
import com.alpha.knight.activity.RaceDetailCoverActivity;
import com.alpha.knight.bean.activity.ActivityListBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActivityAdapter extends BaseMultiItemQuickAdapter<ActivityListBean.ActivityInfo, BaseViewHolder> {
    /**
     * Null when the adapter is built from an activity; the click handlers check it to choose who
     * launches.
     */
    private BaseFragment fragment;
    private BaseActivity activity;

    public ActivityAdapter(BaseFragment fragment, List<ActivityListBean.ActivityInfo> activityList) {
        super(activityList);
        this.fragment = fragment;
        // The host activity is captured once here and then used for image loading, string lookups
        // and intents, so the fragment should be attached when the adapter is created.
        this.activity = (BaseActivity) fragment.getActivity();
        addItemType(1, R.layout.item_activity_normal);
        addItemType(2, R.layout.item_activity_off);
    }

    public ActivityAdapter(BaseActivity activity, List<ActivityListBean.ActivityInfo> activityList) {
        super(activityList);
        this.activity = activity;
        addItemType(1, R.layout.item_activity_normal);
        addItemType(2, R.layout.item_activity_off);
    }

    public void addAll(final List<ActivityListBean.ActivityInfo> activityList) {
        // A null or empty list is ignored and leaves the data unchanged.
        if (activityList != null && activityList.size() > 0) {
            addData(activityList);
        }
    }

    @Override
    public void remove(int position) {
        super.remove(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ActivityListBean.ActivityInfo item) {
        switch (helper.getItemViewType()) {
            case 1:
                // The header image uses item.headurl in type 1 rows, while type 2 rows load
                // item.iconurl into a different view.
                GlideImageLoader.loadImageDefault(activity, MyUtils.getThumbUrl(item.img, 3), (ImageView) helper.getView(R.id.image_big));
                GlideImageLoader.loadHeadDefault(activity, MyUtils.getThumbUrl(item.headurl), (ImageView) helper.getView(R.id.iv_header));
                // create_on is trimmed and its "T" separator is replaced by a space before
                // friendly_time formats it. For activitydate, only the part before "T" (the date)
                // goes to getMD, and the result fills the activity_time2 string.
                helper.setText(R.id.tv_title, item.activitytitle)
                        .setText(R.id.tv_time, DateUtil.friendly_time(item.create_on.trim().replace("T", " ")))
                        .setText(R.id.tv_date, activity.getString(R.string.activity_time2, DateUtil.getMD(item.activitydate.split("T")[0])))
                        .setText(R.id.tv_name, item.nickname);
                // Both coachid and userid are passed on, and jumpToFriedDetailOrCoachDetail picks
                // which detail screen to open.
                helper.getView(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断用户是否登录，否则跳转到登录页面
                        if (MyApplication.getInstance().isLoginAndJumpTologin(activity)) {
                            MyUtils.jumpToFriedDetailOrCoachDetail(activity, item.coachid, item.userid);
                        }
                    }
                });
                break;

            case 2:
                GlideImageLoader.loadImageDefault(activity, MyUtils.getThumbUrl(item.img, 3), (ImageView) helper.getView(R.id.image_big));
                GlideImageLoader.loadHeadDefault(activity, MyUtils.getThumbUrl(item.iconurl, 3), (ImageView) helper.getView(R.id.img_icon));
                // The distance text joins racename, the length (turned into a string and passed
                // through subZeroAndDot) and the suffix "km".
                helper.setText(R.id.tv_title, item.activitytitle).setText(R.id.tv_type, item.remark).setText(R.id.tv_distance, item.racename + MyUtils.subZeroAndDot(item.length + "") + "km")
                ;
                // The type tag is hidden when remark is null or empty.
                helper.setVisible(R.id.tv_type, !TextUtils.isEmpty(item.remark));
                if (!TextUtils.isEmpty(item.offactivitydate)) {
                    helper.setText(R.id.tv_time, item.offactivitydate);
                } else {
                    // The text is cleared explicitly because a recycled row would otherwise keep
                    // the previous item's time.
                    helper.setText(R.id.tv_time, "");
                }

                helper.getView(R.id.img_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the icon opens the race detail, passing raceid under the key
                        // "id".
                        Intent detailIntent = new Intent(activity, RaceDetailCoverActivity.class);
                        detailIntent.putExtra("id", item.raceid);
                        if (fragment != null) fragment.startActivity(detailIntent);
                        else activity.startActivity(detailIntent);
                    }
                });
                break;
        }

        // Set for both view types, so both row layouts must contain the ll container.
        helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivityDetailActivity.class);
                intent.putExtra("activityId", item.activityid);
                // Request code 1 is used; routing through the fragment when one exists delivers
                // the result to that fragment.
                if (fragment != null) fragment.startActivityForResult(intent, 1);
                else activity.startActivityForResult(intent, 1);

            }
        });
    }
}

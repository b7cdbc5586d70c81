/*
 * Wraps a list of activities with a status, a message and a count. Each ActivityInfo is a
 * MultiItemEntity from the BaseRecyclerViewAdapterHelper library, so a multi-item list adapter can
 * choose each row's layout from getItemType.
 */
package com.alpha.knight.bean.activity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 活动列表
 */

public class ActivityListBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public int count;
    public List<ActivityInfo> data;

    public static final int GetNewRaceActivityList = 0;//根据赛事id获取赛事活动
    public static final int GetMyActivityList = 1;// 获取已报名活动列表
    public static final int GetFirstHotActivity = 3; //获取最火活动赛事id

    public class ActivityInfo implements MultiItemEntity, Serializable {
        public static final int ACTIVITY_NORMAL = 1;//活动信息活动未离线
        public static final int ACTIVITY_OFF = 2;//活动信息活动离线

        public int activityid;
        public String img;
        public int typeid;
        public String activitytitle;
        public double length;
        public String remark;
        public int userid;
        public int coachid;
        public String activitydate;
        public String create_on;
        public int raceid;
        public String racename;
        public String startdate;
        public String nickname;
        public String headurl;
        public int isoff;// 是否离线  1 未离线  2 离线
        public String iconurl;

        // 离线字段
        public String offactivitydate;

        /**
         * Maps isoff to a view type. Only 2 yields ACTIVITY_OFF. The value 1, 0 (an unset int) or
         * any other value yields ACTIVITY_NORMAL. For example, isoff=2 returns 2, and isoff=0
         * returns 1.
         */
        @Override
        public int getItemType() {
            return isoff == ACTIVITY_OFF ? ACTIVITY_OFF : ACTIVITY_NORMAL;
        }
    }
}

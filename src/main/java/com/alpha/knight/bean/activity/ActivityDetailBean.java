/*
 * Holds an activity detail result: a status code, a message and one ActivityData payload.
 * ActivityData gathers the main ActivityInfo, related activities typed as
 * ActivityListBean.ActivityInfo, photos, coupons, the joined users plus one separate highjoin
 * user, and a list of ActivityDate entries. Each ActivityDate groups a date and week label with
 * its ActivityProject options, so detail data nests from activity to dates to bookable projects.
 */
package com.alpha.knight.bean.activity;

import com.alpha.knight.bean.CouponsInfo;
import com.alpha.knight.bean.PhotoInfo;
import com.alpha.knight.bean.user.LoginBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情
 */

public class ActivityDetailBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public ActivityData data;

    public class ActivityData implements Serializable {
        public ActivityInfo activityinfo;
        public List<ActivityListBean.ActivityInfo> activitylist;
        public ArrayList<PhotoInfo> activityphoto;
        public List<CouponsInfo> couponslist;
        public List<LoginBean.UserInfo> join;
        public LoginBean.UserInfo highjoin;

        /**
         * Per-date schedule. ExActivityBean reuses ActivityDate for its travel and summer items,
         * so any change to its fields also affects that class.
         */
        public List<ActivityDate> activityitem;
    }

    public class ActivityDate implements Serializable {
        public int styleid;
        public String date;
        public String week;

        /**
         * The options offered on this date. ActivityProject is both Serializable and Parcelable.
         */
        public List<ActivityProject> lstitem;
    }


    public class ActivityInfo implements Serializable {
        public int messagecount;
        public String headurl;
        public String nickname;

        public String gradename;
        public double price;
        public String score;

        public int activityid;
        public int userid;
        public int raceid;
        public String racename;
        public String activitytitle;
        public String activitytext;

        public String date;
        public String activitydate;
        public String activitycontent;

        public String raceaddress;
        public double latitude;
        public double longitude;

        public String iconurl;
        public String create_time;
        public int coachid;
        public boolean iscancel;
        public boolean isupload;
        public int orderid;
        public boolean saletype;
        public boolean ismembership;

        public boolean isauth;
        public boolean hasvip;
        public int persontotal;
        public int fillpersoncount;
        public int reducepersoncount;
        public int styleid;
        public double ticket;
        public double real_amount;
        public double payable_amount;
        public String ordercode;

        public boolean isout;// 是否出去玩
        /**
         * Uses the same 1/2 coding as ActivityListBean.ActivityInfo.isoff, whose getItemType maps
         * only 2 to the offline type.
         */
        public int isoff;// 是否离线  1 未离线  2 离线
    }
}

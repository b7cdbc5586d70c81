/*
 * Holds one course detail result: a status, a message and a CourseDetailInfo. That info combines
 * course text, location, prices, and buy, expiry and membership flags. It also holds the
 * purchasable CourseProject options, coupons, class records as CourseMineProject, and the races
 * the course is bound to. Each class record links a user and a coach through CourseContent, which
 * carries ids, contact details, a content text, a float score and an int time.
 */
package com.alpha.knight.bean.course;

import com.alpha.knight.bean.CouponsInfo;
import com.alpha.knight.bean.race.RaceInfo;

import java.io.Serializable;
import java.util.List;

public class CourseDetailBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public CourseDetailInfo data;

    public class CourseDetailInfo implements Serializable {
        public int id;
        public String coursetitle;
        public String courseurl;
        public String details;
        public String address;
        public boolean ismembership;
        public boolean hasvip;
        public boolean hasticket;
        public String starttime;
        public double longitude;
        public double latitude;
        public double score;
        public List<CourseProject> courseproject;
        public List<CouponsInfo> couponsinfo;
        public List<CourseMineProject> lstclass;// 上课记录
        public int totalcount;
        public int browsecount;
        public String validdate;
        public double ticketprice;
        public double sale_amount;
        public double pay_amount;
        public boolean canBuy;// 是否可以购买
        public boolean isexpired;
        /**
         * This course-level status is separate from the outer CourseDetailBean.status; both are
         * plain ints.
         */
        public int status;
        public int courseid;
        public int coachid;
        public boolean canSellOrPresent;
        public String iconurl;
        public int hr;// 课程赠送课时
        public int coursecount;// 总课时
        public int coachcount;
        public int raceid;
        public String racename;
        public int groupid;
        public String remark;

        /**
         * 绑定赛事
         */
        public List<RaceInfo> useableRaces;
    }

    public class CourseProject implements Serializable {
        public int projectid;
        public int hr;// 课时
        /**
         * membership_amount is a String while real_amount is a double, as in ActivityProject, so
         * arithmetic on it needs parsing first.
         */
        public String membership_amount;
        public double real_amount;
    }

    /**
     * 我的预约
     */
    public class CourseMineProject implements Serializable {
        public int id;
        public int orderid;
        public int status;
        public String setdate;
        public String appointdatetitle;
        public CourseContent user;
        public CourseContent coach;
        public boolean isfinish; // 是否完成上课
    }

    public class CourseContent implements Serializable {
        public int userid;
        public int coachid;
        public String headurl;
        public String nickname;
        public String mobile;
        public String content;
        public float score;
        public int time;
    }
}

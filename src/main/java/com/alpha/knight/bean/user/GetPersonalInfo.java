/*
 * Gathers one user's UserInfo with lists of courses for sale, VIP entries and two lists of seat
 * records, seatusers and crowdfundingUsers, which share the CrowdfundingUser type.
 */
package com.alpha.knight.bean.user;

import com.alpha.knight.bean.VipInfo;
import com.alpha.knight.bean.course.CourseListBean;

import java.io.Serializable;
import java.util.List;

public class GetPersonalInfo implements Serializable {

    /**
     * Each record ties a user id and a seat id to one horse's id, code, name, head image and two
     * brand numbers, with ismatch and running flags and a list of other users' UserInfo.
     */
    public class CrowdfundingUser implements Serializable {
        public List<LoginBean.UserInfo> otherSeatusers;
        public int id;

        public int userid;
        public int seatid;

        public int horse_brand_a;

        public int horse_brand_sell;

        public int horsecode;

        public String horseheadurl;

        public int horseid;

        public String horsename;

        public boolean ismatch;

        public boolean running;
    }

    private static final long serialVersionUID = -2034838654151599403L;
    public LoginBean.UserInfo data;
    public List<CourseListBean.CourseDataInfo> saleCourse;
    public List<VipInfo.VipData> vips;
    public List<CrowdfundingUser> seatusers;
    public List<CrowdfundingUser> crowdfundingUsers;


    public int status;
    public String message;

}

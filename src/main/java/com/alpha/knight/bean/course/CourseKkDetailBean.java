/*
 * Holds the detail of one listed course class. It covers the race link, title, images, start and
 * end times, contact number, price and ride price, and remaining count. It also holds location,
 * score, length, status, coach and course counts, ticket data and a list of CoachInfo coaches.
 * Unlike most sibling wrappers, it does not implement Serializable.
 */
package com.alpha.knight.bean.course;

import com.alpha.knight.bean.user.CoachInfo;

import java.util.ArrayList;

/**
 * 课课列表详显
 */

public class CourseKkDetailBean {

    public int status;
    public String message;
    public CourseKkDetailData data;

    public class CourseKkDetailData {

        public int courseid;
        public int raceid;
        public String racename;
        public String title;
        public String imgurl;

        public String content;

        public String iconurl;
        public String startTime;
        public String endTime;
        public String mobile;
        public double price;
        public double ridePrice;
        public int surCount;
        public double latitude;
        public double longitude;
        public String address;
        public double score;
        public double length;
        public int status;
        public int coachcount;
        public int coursecount;
        public double ticketprice;
        public boolean hasticket;

        public ArrayList<CoachInfo> coaches;

    }
}

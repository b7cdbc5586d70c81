/*
 * Carries a status, a message and a list of courses. Each CourseDataInfo holds the title, date,
 * race, image URL, browse count, location and price data. It also holds chain fields: a chain id,
 * a chainRaceCount and the chainRaces list itself.
 */
package com.alpha.knight.bean.course;

import com.alpha.knight.bean.race.RaceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表
 */

public class CourseListBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public ArrayList<CourseDataInfo> data;

    public class CourseDataInfo implements Serializable {
        public int id;
        public String coursetitle;
        public int status;
        public String coursedate;
        public String racename;
        public String courseurl;
        public boolean issystem;// true为公益课
        public int browsecount;
        public int courseid;
        public int raceid;
        public double length;
        public boolean usecoupons;
        /**
         * sale_amount is an int while pay_amount is a double, so sale values hold no fractional
         * part here.
         */
        public int sale_amount;
        public double pay_amount;
        public double latitude;
        public double longitude;
        public int chainId;
        public int chainRaceCount;// 赛事数量
        public List<RaceInfo> chainRaces;
    }
}

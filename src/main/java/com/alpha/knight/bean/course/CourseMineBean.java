/*
 * Carries a status, a message and the user's own course list. Its CourseDataInfo is a separate
 * type from CourseListBean.CourseDataInfo despite the shared name. It adds a coach id, a class
 * count, a ticket price, and finish and expiry flags.
 */
package com.alpha.knight.bean.course;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的课程列表
 */

public class CourseMineBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public ArrayList<CourseDataInfo> data;

    public class CourseDataInfo implements Serializable {
        public int id;
        public int courseid;
        public int coachid;
        public String coursetitle;
        public int classesCount;// 上课次数
        public int status;
        public String courseurl;
        public double ticketprice;
        public boolean hasticket;
        public boolean isfinish;// 是否结束了
        public boolean isexpired;
        public int raceid;
        public int chainId;
        public int chainRaceCount;// 赛事数量
    }
}

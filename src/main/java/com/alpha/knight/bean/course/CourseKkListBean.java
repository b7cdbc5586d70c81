/*
 * Carries a status, a message and a list of course classes. Each CourseKkData is a summary row:
 * id, image, title, race name, times, price, ride price, remaining count, length, status and its
 * coaches. CourseKkDetailBean holds the fuller record.
 */
package com.alpha.knight.bean.course;

import com.alpha.knight.bean.user.CoachInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课课列表
 */

public class CourseKkListBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public ArrayList<CourseKkData> data;

    public class CourseKkData implements Serializable {

        public int id;
        public String imgurl;
        public String title;
        public String raceName;
        public String startTime;
        public String endTime;
        public double price;
        public double ridePrice;
        public int surCount;
        public double length;
        public int status;

        public List<CoachInfo> coach;
    }
}

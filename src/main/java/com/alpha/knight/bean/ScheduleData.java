/*
 * Holds a schedule: closed and times as lists of Integers, usedTimes as AppointUser bookings, a
 * CoachInfo and a timelength.
 */
package com.alpha.knight.bean;

import com.alpha.knight.bean.user.CoachInfo;

import java.io.Serializable;
import java.util.List;

public class ScheduleData {
    public List<Integer> closed;
    public List<Integer> times;
    public List<AppointUser> usedTimes;
    public CoachInfo coachInfo;
    public int timelength;


    public class AppointUser implements Serializable {
        /**
         * timeid is a String while times holds Integers, so matching a booking to a slot needs a
         * conversion.
         */
        public String timeid;
        public int userid;
        public String headurl;
        public int usedType;
        public int orderProjectId;
    }
}

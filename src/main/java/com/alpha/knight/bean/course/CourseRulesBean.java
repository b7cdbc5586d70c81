/*
 * Course appointment rules: a status, a message and a time string. It also holds three date lists,
 * for appointable, disabled and enabled dates, and the coach's CoachInfo.
 */
package com.alpha.knight.bean.course;

import com.alpha.knight.bean.user.CoachInfo;

import java.util.ArrayList;

/**
 * 课程预约规则
 */

public class CourseRulesBean {
    public int status;
    public String message;
    public String time;
    public ArrayList<String> appointableDates;
    public ArrayList<String> disableDates;
    public ArrayList<String> enableDates;

    public CoachInfo coachInfo;
}

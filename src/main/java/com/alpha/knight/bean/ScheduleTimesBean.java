/*
 * Wraps a status, a message and one ScheduleData, and defines codes 1, 2 and 3 for course,
 * crowdfunding and seat schedules.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

public class ScheduleTimesBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public static final int ScheduleCourse = 1;
    public static final int ScheduleCrowfunding = 2;
    public static final int ScheduleSeat = 3;

    public String message;
    public ScheduleData data;
    public int status;
}

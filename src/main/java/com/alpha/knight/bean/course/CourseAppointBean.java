/*
 * Wraps a list of CoachInfo records for appointments, along with a status code and a message.
 */
package com.alpha.knight.bean.course;

import com.alpha.knight.bean.user.CoachInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 预约列表
 */

public class CourseAppointBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public ArrayList<CoachInfo> data;
}

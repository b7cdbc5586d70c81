/*
 * Wraps the coach list with a status and a message. Here the list field is named coach rather than
 * data.
 */
package com.alpha.knight.bean.course;

import com.alpha.knight.bean.user.CoachInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 教练列表
 */

public class CourseCoachBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public ArrayList<CoachInfo> coach;
}

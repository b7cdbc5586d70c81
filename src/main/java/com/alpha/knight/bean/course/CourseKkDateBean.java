/*
 * Carries a status, a message and the class dates as a list of plain strings.
 */
package com.alpha.knight.bean.course;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课课列表班级时间
 */

public class CourseKkDateBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public ArrayList<String> data;
}

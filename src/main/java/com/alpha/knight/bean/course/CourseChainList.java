/*
 * Wraps a list of RaceInfo entries for recommended races, along with a status code and a message.
 */
package com.alpha.knight.bean.course;

import com.alpha.knight.bean.race.RaceInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐赛事
 */

public class CourseChainList implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public ArrayList<RaceInfo> data;
}

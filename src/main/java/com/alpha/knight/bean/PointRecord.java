/*
 * Holds one points record with a race name, a km distance, points, a date, an hr value and a task.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

/**
 * 积分记录
 *
 */
public class PointRecord implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;

    /**
     * The int miles argument is stored in the float km field, and hr and task stay 0.0 and null.
     * toString prints km under the label miles, so passing 5 shows as miles=5.0.
     */
    public PointRecord(String raceName, int miles, int intergal, String date) {
        this.racename = raceName;
        this.km = miles;
        this.intergal = intergal;
        this.date = date;
    }

    public String date;

    public String racename;

    public float km;

    public int intergal;

    public float hr;

    public String task;

    @Override
    public String toString() {
        return "PointRecord{" +
                "raceName='" + racename + '\'' +
                ", miles=" + km +
                ", intergal=" + intergal +
                ", date='" + date + '\'' +
                '}';
    }
}

/*
 * Pairs a date string with a count in num.
 */
package com.alpha.knight.bean.project;

public class ProjectSelectDate {
    public String date;
    public int num;
}

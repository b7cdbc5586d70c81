/*
 * Holds a status, a mesage string, two double contribution totals, a details string and a
 * contributor count.
 */
package com.alpha.knight.bean;

public class ContributeInfo {

    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String mesage;
    public double uncontributehr;
    public double contributetotalhr;
    public String details;
    public int contributeperson;
}

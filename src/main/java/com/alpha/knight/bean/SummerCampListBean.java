/*
 * Holds a status, a message and a list of SummercampData entries. Each entry has race fields
 * (raceid, racename, iconurl, length), camp fields (summerid, summertitle, summerurl, start and
 * end dates) and two double amounts, ticket and payment_amount.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.List;

public class SummerCampListBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;

    public String message;
    public int status;
    public List<SummercampData> data;

    public class SummercampData implements Serializable {
        public String iconurl;
        public double ticket;
        public String racename;
        public String summertitle;
        public String startdate;
        public String summerurl;
        public double length;
        public int raceid;
        public String enddate;
        public double payment_amount;
        public int summerid;
    }
}

/*
 * Carries a status, a total integral and two lists. data groups IntegralInfo entries by month
 * through MounthBean, and rewardruls lists UserDate rules with limits, coins and finish flags.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralBean implements Serializable {
    public static final long serialVersionUID = -2034838654151599403L;

    public int status;
    /**
     * The field is spelled messsage with three s's, so any code reading this bean must use that
     * name rather than message.
     */
    public String messsage;
    public double integral;
    public List<MounthBean> data;
    public List<UserDate> rewardruls;

    public static class UserDate {
        public int type;
        public String details;
        public String name;
        public int limitcount;
        public boolean isfinish;
        public int coin;
        public String remark;
    }

    public static class MounthBean {
        public String month;
        public List<IntegralInfo> income;
    }

    public static class IntegralInfo {
        public int silversource;
        public String setdate;
        public double integral;
        public String title;
    }
}

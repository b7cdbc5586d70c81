/*
 * Models a silver-coin statement: a total coin count and a list of months, each holding the dated
 * income entries for that month.
 */
package com.alpha.knight.bean.pay_order;

import java.io.Serializable;
import java.util.List;

public class SilverBean implements Serializable {

    public static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public String messsage;
    public double silvertotalcoin;
    public List<MounthBean> data;

    public static class MounthBean{
        public String month;
        public List<SilverInfo> income;
    }

    public static class SilverInfo {
        public double silvercount;
        public String setdate;
        public String title;
    }
}

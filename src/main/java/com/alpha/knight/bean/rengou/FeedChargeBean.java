/*
 * Response holder for feed charging: data gives the feed balance, the monthly price, the total
 * months bought, and reset and validity times. buyItems lists purchasable options, each with a
 * month count, a price and a title.
 */
package com.alpha.knight.bean.rengou;

import java.io.Serializable;
import java.util.List;

public class FeedChargeBean implements Serializable{
    public static final long serialVersionUID = -2034838654151599403L;
    /**
     * Page constants with values 1 and 2, kept beside the response fields; no field of this class
     * stores them.
     */
    public static final int PAGE_RG = 1;
    public static final int PAGE_RY = 2;

    public String message;
    public String time;
    public int status;

    public DataBean data;

    public static class DataBean implements Serializable {

        public String validatetime;
        public String next_brand_resettime;
        public String time;
        public double feedbalance;
        public double feed_month_price;
        public int totalBuyMonthCount;
        public List<BuyItemsBean> buyItems;
        public static class BuyItemsBean implements Serializable {
            public int month;
            public double price;
            public String title;


        }
    }
}

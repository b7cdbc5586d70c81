/*
 * Carries a status, a message and a list of TravelData entries. Each entry is a travel id, title
 * and URL, with the trip's cost and the coupon deduction amount for that trip.
 */
package com.alpha.knight.bean.activity;

import java.io.Serializable;
import java.util.List;

/**
 * 全国活动--旅游(+暑期活动)
 */

public class TravelListBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public List<TravelData> data;

    public class TravelData implements Serializable {
        public int travelid;
        public String traveltitle;
        public String travelurl;
        public double ticket;// 优惠券抵旅行的抵扣券金额
        public double payment_amount;// 旅行费用
    }
}

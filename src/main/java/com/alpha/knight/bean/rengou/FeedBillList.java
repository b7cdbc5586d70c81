/*
 * Response holder for feed bills: bills holds BillData records, each tying seat, seat user, user
 * and horse ids to amounts, vote ids, month and date strings, two boolean flags and a feedbalance.
 */
package com.alpha.knight.bean.rengou;

import java.io.Serializable;
import java.util.List;

public class FeedBillList implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public String message;
    public int status;

    public List<BillData> bills;

    public class BillData implements Serializable{
        private static final long serialVersionUID = -2034838654151599423L;

        public int seatid;
        public int seatusersid;
        public int userid;
        public int horseid;
        public int status;
        public double amount;
        public int feedAmount;
        public int feed_vote;
        public int feed_vote_id;
        public int sportAmount;

        public String month;
        public String bill_date;
        public String start_time;

        public boolean description;
        public boolean isNext;

        public double feedbalance;

        /**
         * days reuses FeedBillDetail.BillDetails, so the per-day entries here have the same shape
         * as the feeds and details lists of the detail response.
         */
        public List<FeedBillDetail.BillDetails> days;
    }

}

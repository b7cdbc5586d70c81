/*
 * Response holder for a feed bill's detail, with feeds and details as two separate lists of the
 * same BillDetails type. FeedBillList reuses that type for each bill's days, and BillDetails
 * carries its own serialVersionUID, distinct from the outer class's.
 */
package com.alpha.knight.bean.rengou;

import java.io.Serializable;
import java.util.List;

public class FeedBillDetail implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public String message;
    public int status;

    public List<BillDetails> feeds;
    public List<BillDetails> details;

    public class BillDetails implements Serializable{
        private static final long serialVersionUID = -2034838654151599423L;

        public String date;
        public String feedstr;
        public double amount;
        public int feedAmount;
        public int sportAmount;

        public int price;
        public String time;
        public String description;
        public String title;
    }

}

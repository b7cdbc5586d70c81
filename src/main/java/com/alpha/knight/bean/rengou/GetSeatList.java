/*
 * Response holder for seat offers: seats lists SeatData records, and obj is an extra int beside
 * message and status.
 */
package com.alpha.knight.bean.rengou;

import java.io.Serializable;
import java.util.List;

public class GetSeatList implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;
    public String message;
    public int status;
    public int obj;

    public List<SeatData> seats;

    /**
     * Each seat has a deposit, a price, a min and max feed amount, a count and buyedcount, brand
     * ints, cover, title, imgs and description strings, a taste flag, a feedbalance, and
     * validatetime and next_brand_resettime strings. GetSeatDetail reuses this type for a single
     * seat.
     */
    public class SeatData implements Serializable {
        private static final long serialVersionUID = -2034838654151599423L;

        public int id;
        public double deposit;
        public double price;
        public double maxFeedamount;
        public double minFeedamount;
        public int count;
        public int buyedcount;
        public String owner_rights;
        public String validatetime;
        public int raceid;

        public int horse_brand;
        public int horse_brand_a;

        public String cover;
        public String title;
        public String imgs;
        public boolean taste;
        public String description;

        public double feedbalance;

        public String next_brand_resettime;
    }
}

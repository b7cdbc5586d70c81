/*
 * Response holder for a crowdfunding plan page, where data carries one target's totals together
 * with the plans on offer.
 */
package com.alpha.knight.bean.race;

import java.io.Serializable;
import java.util.List;

public class RaceCrowdfundingPlanBean implements Serializable{

    public static final long serialVersionUID = -2034838654151599403L;

    public String message;

    public int status;

    public DataBean data;

    /**
     * Holds the totals for one crowdfunding target (target and collected price, finish percentage
     * kept as text, remaining days, person count) plus its list of plans.
     */
    public static class DataBean {

        public double targetPrice;
        public double totalPrice;
        public String finishPercent;
        public int surDays;
        public int personcount;
        public List<PlanlistBean> planlist;

        /**
         * Each plan links back to its crowdfunding through crowdfundingid and has its own price,
         * deposit, limitcount and personcount, with hasDeposit kept as a separate boolean.
         */
        public static class PlanlistBean {
            public int id;
            public int crowdfundingid;
            public double planPrice;
            public double depositPrice;
            public String planContent;
            public int limitcount;
            public int personcount;
            public String planTitle;
            public String createon;
            public boolean hasDeposit;
        }
    }
}

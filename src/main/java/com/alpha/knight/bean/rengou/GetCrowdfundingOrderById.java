/*
 * Response holder for one crowdfunding order, where data brings together the OrderInfo, the
 * CrowdfundingInfo and orderList, the order's pieces.
 */
package com.alpha.knight.bean.rengou;

import com.alpha.knight.bean.crowdfunding.CrowdfundingInfo;
import com.alpha.knight.bean.pay_order.OrderInfo;

import java.io.Serializable;
import java.util.List;

public class GetCrowdfundingOrderById implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;

    public String message;
    public int status;

    public CrowdfundingOrderInfo data;

    public class CrowdfundingOrderInfo implements Serializable {
        private static final long serialVersionUID = -2034838654151599403L;

        public OrderInfo orderInfo;
        public List<CrowdfundingOrderPiece> orderList;
        public CrowdfundingInfo crowdfunding;

    }

    /**
     * Each piece has its own id, price and payed_time, and its step is given both as the int
     * stepStatus and as the text stepMsg.
     */
    public class CrowdfundingOrderPiece implements Serializable {
        private static final long serialVersionUID = -2034838654151599403L;

        public int id;

        public double price;
        public String stepMsg;
        public String payed_time;
        public int stepStatus;

    }
}

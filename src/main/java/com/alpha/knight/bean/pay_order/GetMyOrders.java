/*
 * Models the order-list response: a status, a message and a list of OrderInfo summaries, plus int
 * codes 0 to 3 for the list filters.
 */
package com.alpha.knight.bean.pay_order;

import java.io.Serializable;
import java.util.List;

public class GetMyOrders implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;
    public static final int TYPE_ALL = 0;//全部
    public static final int TYPE_UN_PAY = 1;//待付款
    public static final int TYPE_PAY_DONE = 2;//已付款
    public static final int TYPE_REFUND = 3;//退款

    public int status;
    public String message;
    public List<OrderInfo> data;
}

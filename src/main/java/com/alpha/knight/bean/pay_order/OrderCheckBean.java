/*
 * Holds the result of an order check: total and unit price, club discount, the available coupons
 * and ride-card coupons, and the member balance.
 */
package com.alpha.knight.bean.pay_order;

import com.alpha.knight.bean.CouponsInfo;
import com.alpha.knight.bean.race.RideCardCoupons;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderCheckBean implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;

    public boolean result;
    public String message;
    public String guid;
    public int status;
    public double totalprice;
    public double price;
    public double clubdiscount;
    public ArrayList<CouponsInfo> coupons;
    public RideCardCoupons rideCardCoupons;
    public double memberBalance;//会员余额

    /**
     * 传了规则计算出来的最大使用的会员余额
     */
    public double maxMemberBalanceAmount;
}

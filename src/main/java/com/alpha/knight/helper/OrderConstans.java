/*
 * Integer codes for the kinds of order, each labelled by its trailing comment. The values run from
 * 1 to 32 but skip 15 and 28, so a number mapped back to a type has no constant for those two.
 * Related kinds sit together: a purchase with its benefit or consumption entries, pay-on-behalf
 * orders for different cards, and several course orders. Charging orders appear at 6, 31 and 32,
 * where 31 and 32 split charging by platform and by group.
 */
package com.alpha.knight.helper;

public class OrderConstans {
    public final static int ORDER_APPONIT         = 1;     //小教练预约（教练，陪同，租车）
    public final static int ORDER_ACTIVITY        = 2;     //活动订单
    public final static int ORDER_MARKET          = 3;     //外卖订单
    public final static int ORDER_COURSE_TX       = 4;     //视频课程订单
    public final static int ORDER_VIP             = 5;     //行籍订单
    public final static int ORDER_CHARGE          = 6;     //充电订单
    public final static int ORDER_RG              = 7;     //热购
    public final static int ORDER_RG_SY           = 8;     //热购受益
    public final static int ORDER_RY              = 9;     //热拥
    public final static int ORDER_RY_SY           = 10;    //热拥受益
    public final static int ORDER_RG_SY_CHARGE    = 11;    //热购消费
    public final static int ORDER_RY_SY_CHARGE    = 12;    //热拥消费
    public final static int ORDER_RG_RENEW        = 13;    //热购续签
    public final static int ORDER_MP_PAY_FRIEND   = 14;    //好友代付订单
    public final static int ORDER_COURSE_SINGLE   = 16;    //精品课程
    public final static int ORDER_COURSE_OPEN     = 17;    //公开课程
    public final static int ORDER_TRAVEL          = 18;    //路线订单
    public final static int ORDER_SUMMER          = 19;    //集训营订单
    public final static int ORDER_RIDE_CARD_BUY   = 20;    //骑行卡购买
    public final static int ORDER_RIDE_CARD_USE   = 21;    //骑行卡使用
    public final static int ORDER_COURSE_SELL     = 22;    //课程购买
    public final static int ORDER_VIP_MEMBER      = 23;    //圈子vip
    public final static int ORDER_MP_PAY_RG       = 24;    //热购卡代付订单
    public final static int ORDER_MP_PAY_RY       = 25;    //热拥卡代付订单
    public final static int ORDER_COURSE_KAIKE    = 26;    //开课订单
    public final static int ORDER_CROWDFUNDING    = 27;    //定制行程订单
    public final static int ORDER_ASSOCIATION     = 29;    //协会购买订单
    public final static int ORDER_RESERVE_NEW     = 30;    //预定订单
    public final static int ORDER_CHARGE_PLATFORM = 31;    //充电订单--充电平台
    public final static int ORDER_CHARGE_RACE     = 32;    //充电订单--充电群
}

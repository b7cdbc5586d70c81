package com.alpha.knight.helper;

/**
 * 订单状态，对应服务器的 stepStatus：0 待付款，1 待使用，2 待评价，3 已完成，4 已取消，
 * 5 退款中，6 已退款；其他值为 OTHER。
 */
public enum OrderStateEnum {
    PAY(0), TOUSE(1), EVALUATE(2), FINISH(3), CANCEL(4), REFUNDING(5), REFUND_DONE(6), OTHER(-1);

    private final int stepStatus;

    OrderStateEnum(int stepStatus) {
        this.stepStatus = stepStatus;
    }

    public static OrderStateEnum valueOf(int stepStatus) {
        for (OrderStateEnum state : values()) {
            if (state.stepStatus == stepStatus) {
                return state;
            }
        }
        return OTHER;
    }
}

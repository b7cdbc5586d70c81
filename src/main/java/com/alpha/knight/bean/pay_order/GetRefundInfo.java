/*
 * Models a refund-info response. The payload is in result rather than data, and carries the refund
 * amount, the payable amount and a RefundConfig whose only field is a remark string.
 */
package com.alpha.knight.bean.pay_order;

import java.io.Serializable;

public class GetRefundInfo implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public String message;
    public int obj;
    public RefundInfo result;

    public class RefundInfo implements Serializable{
        private static final long serialVersionUID = -2034838654151599403L;
        public double refund_amount;
        public double payable_amount;
        public RefundConfig refundConfig;
    }

    public class RefundConfig implements Serializable{
        public String remark;
    }
}

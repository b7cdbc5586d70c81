/*
 * Models a payment response whose WxPayData payload carries the creation time, subject, body,
 * payment and order numbers, and a return url, all as strings.
 */
package com.alpha.knight.bean.pay_order;

import java.io.Serializable;

public class GetWxPayInfo implements Serializable {

    public int status;
    public String message;
    public WxPayData data;

    public class WxPayData implements Serializable{

        public String create_time;
        public String subject;
        public String body;
        public String pay_no;
        public String order_no;
        public String return_url;
    }
}

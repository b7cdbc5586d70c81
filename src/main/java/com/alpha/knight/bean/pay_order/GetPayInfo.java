/*
 * Holds a status, a message and a single string payload in data.
 */
package com.alpha.knight.bean.pay_order;

import java.io.Serializable;

public class GetPayInfo implements Serializable {

    public int status;
    public String message;
    public String data;
}

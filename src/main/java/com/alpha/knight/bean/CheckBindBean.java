/*
 * Holds a status and message plus the bound Alipay account and real name as flat string fields.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

public class CheckBindBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public String alipay_account;
    public String real_name;
}

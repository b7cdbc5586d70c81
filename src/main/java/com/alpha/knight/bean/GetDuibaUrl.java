/*
 * Holds only a status code and a url string, with no message field.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

/**
 * 兑吧url
 */
public class GetDuibaUrl implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String url;
}

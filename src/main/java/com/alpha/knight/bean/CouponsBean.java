/*
 * Holds a status, an obj value, a message and an ArrayList of CouponsInfo coupons.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优惠卷
 */
public class CouponsBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public int obj;
    public String message;
    public ArrayList<CouponsInfo> data;
}

/*
 * Pairs an integer status with a balance amount held as a double.
 */
package com.alpha.knight.bean.user;

public class BalanceBean {
    public int status;
    public double data;
}

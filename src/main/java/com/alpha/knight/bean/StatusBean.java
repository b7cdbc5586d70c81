package com.alpha.knight.bean;

/**
 * @describe 通用
 */

public class StatusBean {

    /**
     * Holds only status, for replies where no other field is read.
     */
    public int status;
}

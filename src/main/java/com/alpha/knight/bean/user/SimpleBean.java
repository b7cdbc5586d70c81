/*
 * Pairs an integer status with a single integer data value.
 */
package com.alpha.knight.bean.user;

import java.io.Serializable;

public class SimpleBean implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public int data;

}

/*
 * Holds a status with int counts of fans, praise and comments, plus two notice strings, offnotice
 * and comnotice.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

public class MsgNumBean implements Serializable {
    public static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public int fanscount;
    public int parisecount;
    public String offnotice;
    public String comnotice;
    public int commentcount;
}

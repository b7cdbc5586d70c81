/*
 * Holds type and typeid as ints, and an activityid kept as a String.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

public class NotifyCustomBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;

    public int type;
    public int typeid;
    public String activityid;
}

/*
 * Holds a status, a message and two separate CoachInfo lists, data and coachs, each of which stays
 * null unless it is set.
 */
package com.alpha.knight.bean.user;

import java.io.Serializable;
import java.util.ArrayList;

public class CoachListBean implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;
    public ArrayList<CoachInfo> data;
    public ArrayList<CoachInfo> coachs;
    public int status;
    public String message;

}

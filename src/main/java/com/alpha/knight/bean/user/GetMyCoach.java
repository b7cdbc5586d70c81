/*
 * Holds a status, a message and a list of CoachInfo entries.
 */
package com.alpha.knight.bean.user;

import java.io.Serializable;
import java.util.List;

public class GetMyCoach implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;
    public List<CoachInfo> data;
    public int status;
    public String message;

}

/*
 * Holds a status, a message, an integer obj and a list of score entries, each with a user name, a
 * float score, a remark and a time.
 */
package com.alpha.knight.bean.user;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCoachScore implements Serializable {
    public class ScoreInfo implements Serializable {
        public String username;
        public float score;
        public String remark;
        public String time;
    }

    private static final long serialVersionUID = -2034838654151599403L;
    public int obj;
    public ArrayList<ScoreInfo> data;
    public int status;
    public String message;

}

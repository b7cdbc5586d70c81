/*
 * Serves as a general result holder: a status code, a result flag, a message and an untyped data
 * object, plus optional fields such as order id, amount, activity id, reward points, password, url
 * and broadcast id. It also defines the integer type codes for liking and unliking different kinds
 * of content.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public boolean result;
    /**
     * data is declared as Object, so callers must check its runtime type and cast it themselves.
     */
    public Object data;
    public String message;
    public String orderid;
    public double amount;
    public int activityid;
    public int rewardPoint;
    public String password;
    public String url;
    public int broadid;
    //-----------------点赞相关type------------------//
    public static final int LIKE_COACH = 17;//点赞教练
    public static final int UNLIKE_COACH = 19;//取消点赞教练
    //activity
    public static final int LIKE_ACTIVITY_REPLY = 44;
    public static final int LIKE_TRADE = 43;
    //news
    public static final int LIKE_NEWS_COMMENT = 60;
    //trade
    public static final int LIKE_HORSE_COMMENT = 53;
    public static final int LIKE_HORSE_COMMENT_REPLY = 54;
    //trace
    public static final int LIKE_TRACE = 62;
    //boardcast
    public static final int LIKE_BOARDCAST = 64;
    public static final int LIKE_BOARDCAST_COMMENT = 65;
    //schedule
    public static final int LIKE_RACE_COMMENT = 66;
    public static final int LIKE_RACE_COMMENT_REPLY = 67;

}

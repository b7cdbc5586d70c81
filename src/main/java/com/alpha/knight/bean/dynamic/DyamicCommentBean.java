/*
 * Response wrapper for a comment action. The fields status, obj and message sit beside a nested
 * DataBean holding the comment's ids, counts, remark text, date and visibility.
 */
package com.alpha.knight.bean.dynamic;

import java.io.Serializable;

public class DyamicCommentBean implements Serializable {

    /**
     * 串行ID
     */
    public static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public int obj;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int id;
        public int userid;

        /**
         * 我或者服务方的Id
         */
        public int friendid;

        /**
         * 赛事ID
         */
        public int typeid;

        public int commentcount;
        public int dateid;
        public int type;
        public String remark;
        public String setdate;
        public boolean visiable;
        public int orderid;

        public int parisecount;
        public int commenttype;
        public int raceid;
        public int score1;

    }


}

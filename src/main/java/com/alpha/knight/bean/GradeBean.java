/*
 * Carries a status and message together with one Appconfiginfo block and a list of GradeInfo
 * entries, each with ids, a class code, a name and an int score.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GradeBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;

    public Appconfiginfo appconfiginfo;
    public ArrayList<GradeInfo> data;
    public String message;
    public int status;

    /**
     * Holds int fields hasorderlimit and noorderlimit next to double fields hasorder and noorder,
     * plus a details text and a type.
     */
    public class Appconfiginfo implements Serializable {
        public int id;
        public int hasorderlimit;
        public double hasorder;
        public int noorderlimit;
        public double noorder;
        public String details;
        public int type;
    }

    public class GradeInfo implements Serializable {
        public int id;
        public int sort_id;
        public String classcode;
        public String classname;
        public int classscore;
        public String remark;
        public String sign;
    }
}

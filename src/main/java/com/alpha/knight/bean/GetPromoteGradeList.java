/*
 * Holds a status, a message and a list of PromoteGradeInfo entries, each with up codes and names,
 * int integral amounts, a remark and a set time.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.List;

public class GetPromoteGradeList implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public String message;
    public List<PromoteGradeInfo> data;

    public class PromoteGradeInfo implements Serializable {
        public String upcode;
        public String upname;
        public int topintegral;
        public String remark;
        public int id;
        public String settime;
        public int getintegral;
    }
}

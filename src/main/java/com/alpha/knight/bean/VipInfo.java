/*
 * Holds a status, a message and a list of VipData entries. Each entry ties a user and race to a
 * VIP record with a type, a level, start and end date strings, a closed flag, an order id, and
 * race and VIP names, remarks and rules.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.List;

public class VipInfo implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public String message;
    public List<VipData> vips;

    public class VipData implements Serializable {
        public boolean closed;
        public String endDate;
        public int raceid;
        public int userid;
        public int VIPType;
        public String raceiconurl;
        public int level;
        public int operator;
        public int orderid;
        public String startDate;
        public String create_on;
        public String vipremark;
        public String viprules;
        public String racename;
        public String vipname;
    }
}

/*
 * Carries a status, message and list of brand records, each describing a brand's date range,
 * horse, owner, usage, sale, appointment and source details with its price. The only constructor
 * copies just the start and end dates from another record.
 */
package com.alpha.knight.bean.horse;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:品牌
 */

public class HorseBrandInfo implements Serializable{


    public static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public String message;
    public List<HorseBrandsBean> horseBrands;

    public class HorseBrandsBean implements Serializable {

        public int id;
        public int raceid;
        public String presentDate;
        public String startdate;
        public String enddate;
        public String title;
        public int horseid;
        public String horsename;
        public int userid;
        public int parentid;
        public int status = 0;
        public int operator;
        public int size;
        public int useOrder;
        public int usedid;
        public String usedname;
        /**
         * Starts true on every new record, copies included, whatever the source record held;
         * status likewise starts at 0.
         */
        public boolean isHead = true;
        public String usedtime;
        public String createtime;
        public String updatetime;
        public int orderid;
        public int contains;
        public String remark;
        public int brandFromType;
        public int brandFromId;
        public int targetUser;
        public int sellOrder;
        public int appointOrderid;
        public int appointmentid;
        public int sort;
        public boolean closed;
        public String sourceRemark;
        public int sourceUserid;
        public double price;
        public String appointdate;
        public int vipid;
        public String lockTime;
        public String smsNotifyDate;
        // copies only the date range
        public HorseBrandsBean(HorseBrandsBean horseBrandsBean){
            // Example: copying a record with both dates set and isHead false gives one with the
            // same two strings, isHead true, status 0, price 0.0 and every other field at its
            // default; a null argument throws NullPointerException here.
            this.startdate = horseBrandsBean.startdate;
            this.enddate = horseBrandsBean.enddate;
        }
    }

}

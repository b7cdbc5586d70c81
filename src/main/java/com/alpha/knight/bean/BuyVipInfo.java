/*
 * Holds a status and a list of VipsBean membership offers, each with price, validity, level, race
 * details, rules and a closed flag.
 */
package com.alpha.knight.bean;

import java.util.List;

public class BuyVipInfo {

    public int status;

    public List<VipsBean> vips;

    public static class VipsBean {
        public int id;
        public String name;
        public String remark;
        public double price;
        public int validity;
        public int raceid;
        public String rules;
        public String raceiconurl;
        public String racename;
        public boolean closed;
        public int level;
    }
}

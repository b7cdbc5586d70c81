/*
 * Holds a status, message, a list of HomePage items and a list of TravelBean groups. Each group
 * has a code, title, url, name and an lst of MainData entries, and each entry carries an id,
 * title, url, a system flag and two double amounts.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainPageBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public String message;
    public List<HomePage> information;
    public List<TravelBean> data;

    public class TravelBean {
        public String code;
        public String title;
        public String url;
        public String name;
        public ArrayList<MainData> lst;
    }

    public class MainData {

        public int id;
        public String title;
        public String url;
        public boolean issystem;
        public double ticket;//票券金额
        public double payment_amount;

    }

}

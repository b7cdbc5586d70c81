/*
 * Holds one VIP offer and a list of Charge options. The VIP has a title, image URL, a double
 * current_price and a remark; each Charge has an int silvercount, a float scale and a remark.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.List;

public class MarketInfo implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;

    public VIP vip;
    public List<Charge> recharge;

    public class VIP implements Serializable {
        private static final long serialVersionUID = -2034838654151599403L;

        /**
         * This id and the Charge id are Strings, unlike the int ids used elsewhere in these beans.
         */
        public String id;
        public String title;
        public String img_url;
        public double current_price;
        public String remark;

    }

    public class Charge implements Serializable {
        private static final long serialVersionUID = -2034838654151599403L;

        public String id;
        public int silvercount;
        public float scale;
        public String remark;
    }
}

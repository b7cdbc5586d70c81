/*
 * Models the response for one order looked up by id: a status and a message, plus an OrderData
 * payload. The payload groups the purchased project lines, the shared OrderInfo summary, race
 * details and several ItemTypeInfo blocks, one per category. Every nested class is a non-static
 * inner class, so an instance created in code needs an enclosing GetMyOrderById.
 */
package com.alpha.knight.bean.pay_order;

import com.alpha.knight.bean.race.RaceInfo;

import java.io.Serializable;
import java.util.List;

public class GetMyOrderById implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public String message;
    public OrderData data;
    public class OrderData implements Serializable{
        private static final long serialVersionUID = -2034838654151599403L;
        public List<Projects> projects;
        public OrderInfo orderInfo;
        public RaceInfo raceInfo;
        /**
         * The summer, activity, course, travel and crowdfunding blocks all reuse ItemTypeInfo, so
         * their contact, amount and address fields are read the same way for each category.
         */
        public ItemTypeInfo summerInfo;
        public ItemTypeInfo activityInfo;
        public ItemTypeInfo courseInfo;
        public ItemTypeInfo travelInfo;
        public ItemTypeInfo RaceCrowdfunding;
    }

    public class ItemTypeInfo implements Serializable{
        private static final long serialVersionUID = -2034838654151599403L;
        public int courseid;
        public String mobile;
        public String kfmobile;
        public int id;
        public double payment_amount;
        public String realname;
        public double ticket;
        public String weixinAccount;
        /**
         * The address is a separate nested object, so its realName, mobile and weixinAccount are
         * kept apart from the same-named fields on ItemTypeInfo itself.
         */
        public AddressBean address;

        public class AddressBean implements Serializable{
            public int id;
            public int userid;
            public String realName;
            public String mobile;
            public String area;
            public String street;
            public boolean isDefault;
            public String createon;
            public String weixinAccount;
        }
    }

    public class Projects implements Serializable{
        private static final long serialVersionUID = -2034838654151599403L;
        public String title;
        public String timeids;
        public double price;
        public int count;
    }

    public class OneStep implements Serializable{
        private static final long serialVersionUID = -2034838654151599403L;
        public double price;
        public String payment_time;
        public int payment_status;
    }

    public class SecondStep implements Serializable{
        private static final long serialVersionUID = -2034838654151599403L;
        public int status;
        public String confirm_time;
        public double price;
    }

    /**
     * time belongs to the outer response, next to status and message, not inside OrderData.
     */
    public String time;
}

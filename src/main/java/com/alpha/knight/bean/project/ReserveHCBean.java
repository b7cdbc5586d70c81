/*
 * Models the response for reserving projects. HCData holds the time ids and a list of projects;
 * each project has per-time prices and ProjectUser entries that each carry a timeid. The COACH and
 * HORSE codes decide which project types LocalProjectInfo treats as special.
 */
package com.alpha.knight.bean.project;

import java.util.ArrayList;
import java.util.List;

public class ReserveHCBean {

    public int status;
    public HCData data;
    public String message;

    public class HCData {
        public HCTimes times;
        public ArrayList<HCProjectInfo> projects;
    }

    public class HCTimes {
        /**
         * The ids are boxed Integers because a generic List cannot hold int.
         */
        public List<Integer> timeids;
    }

    public class TimePrice {
        public int timeid;
        public double price;
    }

    public class ProjectUser {
        public int id;
        public int userid;
        public String title;
        public String headurl;
        public int typeid;
        public int timeid;
    }

    public class HCProjectInfo {
        public int id;
        public int memberid;
        public int projectid;
        public String title;
        public String remark;
        public List<TimePrice> prices;
        public List<ProjectUser> usedTimes;
        public int raceid;
        public int projectType;
        public boolean canBuy;//是否可购买

        public String gradeName;
        public boolean close;
        public String noticeMsg;

        public boolean limitOneself;
        public float maxBalanceRate;
    }

    public static final int COACH = 2;
    public static final int HORSE = 3;

}

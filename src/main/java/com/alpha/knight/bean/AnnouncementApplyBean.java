/*
 * Holds a status, a message and a list of AsApplyInfo entries, each grouping its own list of
 * priced AsApplyYearInfo projects.
 */
package com.alpha.knight.bean;

import java.util.List;

public class AnnouncementApplyBean {

    public int status;
    public String message;
    public List<AsApplyInfo> datas;

    public static class AsApplyInfo {
        public int id;
        public String name;

        public List<AsApplyYearInfo> projects;

    }

    public static class AsApplyYearInfo {
        public int id;
        public String title;
        public int associationid;
        public double price;
    }
}

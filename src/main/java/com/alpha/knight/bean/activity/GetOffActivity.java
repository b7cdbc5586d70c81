/*
 * Carries offline activities for display: a status, a message, an int obj and a data object. Its
 * activity list gives each item a date, a title and its photo URLs.
 */
package com.alpha.knight.bean.activity;

import java.io.Serializable;
import java.util.List;

/**
 * 获取离线活动（离线活动显示）
 */

public class GetOffActivity implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public int obj;
    public OffActivityData data;

    public class OffActivityData implements Serializable {
        public List<OffActivityItem> activity;
    }

    public class OffActivityItem implements Serializable {
        public String date;
        public String activitytitle;
        public List<String> photourl;
    }
}

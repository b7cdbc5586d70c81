/*
 * Response holder for one race station's detail page: data holds the station record and
 * homepageinfo a list of HomePage entries.
 */
package com.alpha.knight.bean.race;

import com.alpha.knight.bean.CouponsInfo;
import com.alpha.knight.bean.HomePage;
import com.alpha.knight.bean.activity.ActivityListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RaceDetailBean implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;

    public String message;

    public int status;

    public RaceDetailInfo data;

    public List<HomePage> homepageinfo;//赛站简介和赛站赛程

    /**
     * Station record with an image, name, address, score, sign and announcement, plus several
     * availability flags. couponslist and activitylist reuse CouponsInfo and
     * ActivityListBean.ActivityInfo and are declared as ArrayList rather than List.
     */
    public class RaceDetailInfo implements Serializable {

        public int id;

        public String imgurl;

        public boolean hasseat;

        public boolean crowdfundingEnable;

        public boolean hasbuyseat;

        public String name;

        public String address;

        public String score;

        public boolean appointmentEnable;

        //公告时间暂定
        public String announcement_time = "2017-01-10T15:42:08";
        public String announcement;

        public String sign;

        public boolean seatEnable;
        public ArrayList<CouponsInfo> couponslist;
        public ArrayList<ActivityListBean.ActivityInfo> activitylist;
    }
}

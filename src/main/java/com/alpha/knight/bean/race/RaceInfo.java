/*
 * Describes one race station through availability flags, an id and counts, distance and
 * coordinates, text details, photos, coupons and tags. GetRaceList, RaceBean, RaceListBean and
 * CrowdfundingData all carry it.
 */
package com.alpha.knight.bean.race;

import com.alpha.knight.bean.CouponsInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * CrowdfundingData puts this object into a Parcel with writeSerializable, so the class must stay
 * Serializable. Any non-transient field added here must be serializable too, or that write fails.
 */
public class RaceInfo implements Serializable {

    public boolean hasactivity;
    public boolean hasappointment;
    //是否已开通票务
    public boolean hasseat;
    public boolean hasvip;
    public boolean hasbuyseat;
    public boolean hascourse;
    public boolean isauth;
    public boolean food;
    public boolean room;//住宿
    public boolean ride;//马

    public int id;
    public int coachCount;
    public int courseCount;

    public double distance;
    public double length;
    public double latitude;
    public double longitude;

    public String name;
    public String address;
    public String location;
    public String remark;

    public String starttime;
    public String score;
    public String sign;
    public String iconurl;
    public String mobile;
    public String announcement;
    public String area;
    public String raiders;
    public String racename;

    public List<String> photourl;

    public ArrayList<CouponsInfo> couponlist;

    public String[] tagList;
}

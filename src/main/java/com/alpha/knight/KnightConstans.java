package com.alpha.knight;

import android.os.Environment;

/**
 * App-wide constants. Every server address comes from the system property "knight.server"
 * (default: loopback); setUrl replaces the api and share hosts with the values of Login/getConfig.
 */
public class KnightConstans {

    private static final String server = System.getProperty("knight.server", "http://127.0.0.1:8960/");

    /** Base of the ApiData calls; set again by setUrl. */
    public static String url = server + "api/";
    /** Base of ConfigAPI (Login/getConfig). */
    public static String baseurl = server + "api/";
    /** Prefix of stored file paths (pictures, videos, apk). */
    public static String picUrl = server + "files/";
    /** Prefix of level badges, splash and gift images. */
    public static String gradeUrl = server + "files/";
    /** Prefix of every web page and share link below; set again by setUrl. */
    public static String shareurl = server + "share/";

    public static final int PAGE_SIZE = 20;
    /** Salt of the SMS-code request signature. */
    public static final String privateKey = "knight";

    // web pages, relative to shareurl
    public static final String vip_problem = "vip_problem.html";
    public static final String ride_card_problem = "ride_card_problem.html";
    public static final String pay_notify_url = "pay_notify.html";
    public static final String crowdfunding_problem = "crowdfunding_problem.html";
    public static final String disclaimer = "disclaimer.html";
    public static final String exchange_problem = "exchange_problem.html";
    public static final String help_url = "help.html";
    public static final String principle_url = "principle.html";
    public static final String safe_url = "safe.html";
    public static final String seatIntro_url = "seat_intro.html";
    public static final String use_notify_url = "use_notify.html";

    // share links, relative to shareurl; the callers append ids and query parameters
    public static final String share_dynamic = "dynamic?id=";
    public static final String share_race_url = "race?id=";
    public static final String share_xiwei_url = "seat?id=";
    public static final String share_horse_url = "horse?id=";
    public static final String share_raceHorse = "race_horse?id=";
    public static final String share_crowdfunding = "crowdfunding?id=";
    public static final String share_trace_score = "trace_score?id=";
    public static final String share_mapai = "mapai?userid=";
    public static final String share_activityoff_url = "activity_off?id=";
    public static final String share_course_sell = "course_sell?";
    public static final String share_ride_card = "ride_card?";
    public static final String shareSingleCourse = "course_single?id=";
    public static final String shareSerialCourse = "course_serial?id=";
    public static final String travel_share = "travel?id=";
    public static final String summer_share = "summer?id=";
    /** Full link (the caller appends only the crowdfunding id). */
    public static String share_horse_pre_url = shareurl + "horse_pre?id=";

    // broadcast actions
    public static final String ACTION_NOTIFY_MAIN_UPDATE = "com.alpha.knight.ACTION_NOTIFY_MAIN_UPDATE";
    public static final String ACTION_NOTIFY_MESSAGE_READ = "com.alpha.knight.ACTION_NOTIFY_MESSAGE_READ";
    public static final String ACTION_NOTIFY_REFRESH_FRIEND = "com.alpha.knight.ACTION_NOTIFY_REFRESH_FRIEND";
    public static final String ACTION_NOTIFY_REFRESH_HOSRE_DETAIL_AFTER = "com.alpha.knight.ACTION_NOTIFY_REFRESH_HOSRE_DETAIL_AFTER";

    // folders on external storage
    private static final String root = Environment.getExternalStorageDirectory() + "/knight/";
    public static final String cameraPath = root + "camera/";
    public static final String imageCameraPath = root + "crop/";
    public static final String savePath = root + "images/";
    /** No trailing "/": the caller adds "/knight<version>.apk". */
    public static final String savePathFile = root + "download";

    // Qupai upload task values
    public static final int shareType = 0;
    public static final String tags = "";
    public static final String description = "";

    public static void setUrl(String host, String shareHost) {
        url = host;
        shareurl = shareHost;
        share_horse_pre_url = shareurl + "horse_pre?id=";
    }
}

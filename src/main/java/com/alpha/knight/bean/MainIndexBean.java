/*
 * Holds a status, message, a ranking and one MainRaceInfo. The race info nests an ExtentionService
 * and a MyProjects object, and each of those is a set of boolean flags.
 */
package com.alpha.knight.bean;

/**
 * @describe 主界面
 */

public class MainIndexBean {

    public String message;
    public MainRaceInfo race;
    public int status;
    public int ranking;

    public class MainRaceInfo {
        public int id;
        public String name;
        public String area;
        public String city;
        /**
         * Both nested flag types are inner classes of MainIndexBean rather than of MainRaceInfo,
         * so outside code names them as MainIndexBean.ExtentionService and
         * MainIndexBean.MyProjects.
         */
        public ExtentionService extentionService;
        public String mobile;
        public String announcement;
        public String coverimg;
        public String vipvalue;
        public MyProjects myProjects;
        public int order;
        public double distance;
        public double longitude;
        public double latitude;
        public String iconurl;
    }

    public class ExtentionService {
        public boolean buyCourse;
        public boolean course;
        public boolean raceVip;
    }

    public class MyProjects {
        public boolean crowdfundings;
        public boolean seats;
        public boolean rideCards;
        public boolean courses;
    }
}

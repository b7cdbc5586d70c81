/*
 * Defines int codes for message kinds such as comments, replies, praise, new fans and notices. It
 * also holds a status, a message and a list of UserData entries, each with a type, sender details,
 * activity details, location and a comment count.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.List;

public class MsgLsitBean implements Serializable {
    /**
     * The 24 constants each take a distinct value from 1 to 24. They are listed alphabetically by
     * name, not by value: for example, JoinActivity is 1, ActivityMessage is 2 and
     * RideLogTopParise is 7.
     */
    public static final int ActivityMessage = 2;
    public static final int ActivityMessageParise = 6;
    public static final int BigDataCommentMessage = 24;
    public static final int BigDataCommentParise = 20;
    public static final int BigDataCommentReplyParise = 21;
    public static final int BroadCastCommentMessage = 23;
    public static final int BroadCastCommentParise = 13;
    public static final int BroadCastCommentReplyParise = 3;
    public static final int BroadCastParise = 12;
    public static final int HorseCommentMessage = 22;
    public static final int HorseCommentMessageParise = 4;
    public static final int HorseCommentParise = 14;
    public static final int HorseCommentReplyParise = 5;
    public static final int JoinActivity = 1;
    public static final int NewComNotice = 11;
    public static final int NewComment = 9;
    public static final int NewFans = 8;
    public static final int NewOffNotice = 10;
    public static final int RaceCommentMessage = 16;
    public static final int RaceCommentMessageParise = 18;
    public static final int RaceCommentMessageReply = 17;
    public static final int RaceCommentParise = 15;
    public static final int RaceCommnetMessageReplyParise = 19;
    public static final int RideLogTopParise = 7;
    public static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public String message;
    public List<UserData> data;

    /**
     * Each entry mixes user fields such as nickname, headurl, userid and isattention, activity
     * fields such as activityid, activitytitle and activitydate, and location fields. This class
     * does not fix which of them a given entry fills.
     */
    public static class UserData {
        public boolean isattention;
        public boolean horse_owner;
        public String createby;
        public String content;
        public String remark;
        public int id;
        public String headurl;
        public String addtime;
        public String nickname;
        public String activitydate;
        public int activityid;
        public String activitytitle;
        public int type;
        public String remarkname;
        public String title;
        public String text;
        public String address;
        public double length;//距离
        public double latitude, longitude;//纬度,经度
        public int commentcount;//评论数量
        public int typeid;
        public String imgurl;
        public int userid;
        public int coachid;
    }
}

/*
 * Response model for one post's detail view. data holds the post fields and pjinfo the list of
 * CommentInfo entries. The ride route reuses DynamicBean.RaceInfoBean, so any change to that class
 * also changes this payload.
 */
package com.alpha.knight.bean.dynamic;

import com.alpha.knight.bean.CommentInfo;
import com.alpha.knight.bean.PhotoInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 动态详情
 */
public class DynamicDetailBean implements Serializable {
    /**
     * 串行ID
     */
    public static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public String message;
    public DataBean data;
    public List<CommentInfo> pjinfo;

    public static class DataBean {

        /**
         * This is the same broadtype value that DynamicBean.DataBean maps to view types, but no
         * mapping is applied here.
         */
        public int broadtype;
        /** 赛事Id */
        public int typeid;
        public int broadid;
        public int userid;
        public boolean isattention, horse_owner, iscoach;

        public String nickname;
        public String activitytitle;
        public String headurl;
        public int coachid;
        public int length;
        public int grade;
        public String title;
        public String createon;
        public int parisecount;
        public int commentcount;
        public double latitude;
        public double longitude;
        public String url;

        public List<PhotoInfo> photos;
        public String gprs;
        public String honour;
        //骑行Map路线
        public DynamicBean.RaceInfoBean ridelog;
    }


}

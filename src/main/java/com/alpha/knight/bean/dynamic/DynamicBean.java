/*
 * Response model for a feed of posts. userinfo carries fan, post and follow counts, userlist the
 * listed users, and data the posts. Each post DataBean implements MultiItemEntity, so the imported
 * multi-item list adapter can choose a row layout through getItemType, which turns broadtype into
 * a view type.
 */
package com.alpha.knight.bean.dynamic;

import com.alpha.knight.bean.PhotoInfo;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 关注的动态～
 */
public class DynamicBean implements Serializable {
    /**
     * 串行ID
     */
    public static final long serialVersionUID = -2034838654151599403L;
    /**
     * 客户信息
     */
    public UserinfoBean userinfo;

    public String message;

    public int status;
    /**
     * 用户列表
     */
    public List<UserBean> userlist;

    /**
     * 动态列表
     */
    public List<DataBean> data;

    public static class UserBean {
        public int length, coachid;
        public String nickname;
        public int id, sex;
        public String headurl;

    }


    public static class UserinfoBean {
        /**
         * 粉丝数量 动态数量 关注数量
         */
        public int fanscount;
        public int dynamiccount;
        public int attentioncount;
    }

    /**
     * 关注的动态类型
     */
    public static class DataBean implements Serializable, MultiItemEntity {

        public String honour, title, nickname, headurl;
        public String remarkname;
        public int typeid, grade, length;

        public String activitytitle, createon;
        public boolean isparise, isattention, horse_owner;

        /**
         * 广播Id 广播类型
         */
        public int broadid, broadtype, parisecount, commentcount, userid;
        public double latitude, longitude;

        public String url, gprs;

        /**
         * 骑行相关信息
         */
        public RaceInfoBean ridelog;

        //服务方用户Id
        public int coachid;

        /**
         * 动态类型：广播类型 0、2 原样返回，4 对应 3，其余为 1
         */
        @Override
        public int getItemType() {
            // Only the values 0 to 3 can come out, so the adapter needs a layout registered for
            // each of them. An unlisted broadtype such as 3 or 7 falls back to 1 rather than
            // failing.
            switch (broadtype) {
                case 0:
                    return 0;
                case 2:
                    return 2;
                case 1:
                    return 1;
                case 4:
                    return 3;
            }
            return 1;
        }


        public List<PhotoInfo> photos;

    }

    /**
     * 骑行日志
     */
    public static class RaceInfoBean implements Serializable {
        /**
         * This class is Serializable, so holding it in ridelog does not stop a DataBean from being
         * serialized.
         */
        public int rideid;
        public double km;
        public double hr;
    }


}

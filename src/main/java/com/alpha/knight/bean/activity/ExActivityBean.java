/*
 * Holds the nationwide activity payload: separate travel and summer ExActivityInfo records, each
 * with its own list of ActivityDetailBean.ActivityDate items. Coupons, joined users and one
 * highjoin user sit beside them at the data level. Unlike most of its siblings, it is not
 * Serializable.
 */
package com.alpha.knight.bean.activity;

import com.alpha.knight.bean.CouponsInfo;
import com.alpha.knight.bean.user.LoginBean;

import java.util.List;

/**
 * 全国活动
 */
public class ExActivityBean {

    public int status;
    public String message;
    public ExActivityData data;

    /**
     * 全国活动数据
     */
    public class ExActivityData {

        public ExActivityInfo travelinfo;// 旅行
        public List<ActivityDetailBean.ActivityDate> travelitems;

        public ExActivityInfo summerinfo;// 暑期
        public List<ActivityDetailBean.ActivityDate> summeritems;


        public List<CouponsInfo> couponslist;
        public List<LoginBean.UserInfo> join;
        public LoginBean.UserInfo highjoin;
    }
}

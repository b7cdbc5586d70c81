/*
 * Wraps a status and message around one GradeInfo that describes the current grade, the next
 * grade's limits and a GradeInfoDetails breakdown. Nothing is computed here: progress is kept as
 * received, so a value of 30 against a 40 limit arrives already as 0.75.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

/**
 * 进阶兑换详情
 */
public class GetGradeDetails implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public GradeInfo data;

    /**
     * A non-static inner class, so each instance belongs to an enclosing GetGradeDetails object.
     */
    public class GradeInfo implements Serializable {
        //等级id
        public int gradeid;
        //等级名称
        public String gradename;
        //当前等级的极限公里数
        public double currenthr;
        //当前等级的积分
        public long currentintegral;
        //我的公里数除以当前等级达到的公里数限制
        //保留两位小数
        public double progress;
        //下一级等级id
        public int nextgradeid;
        //是否是最高等级
        public boolean isTopGrade;
        //假若升级,下一级上限公里
        public double nextgradehr;
        //假若升级,下一级积分
        public long nextgradeintegral;
        //假若升级,下一级银钱标记数量
        public int nextgradesmritinum;
        //假若升级,下一级名称
        public String nextgradename;
        //我的骑龄
        public int kage;
        //最高等级的公里数
        public double topgradehr;
        /**
         * Breakdown of the grade's sources and their points, kept in string fields.
         */
        public GradeInfoDetails details;
    }


    public class GradeInfoDetails implements Serializable {
        /**
         * Every detail value, counts included, is a String, so numeric use needs parsing first.
         */
        public String hr;
        //公里数积分
        public String hrintegral;
        //公里信息
        public String km;
        //公里积分
        public String kmintegral;
        //银钱数量
        public String silvercount;
        //银钱积分
        public String silverintegral;
    }
}

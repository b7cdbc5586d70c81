/*
 * Holds a status, an obj value, a message and a list of InheritBean entries, each giving a
 * nickname, a parent id, a silver count, a smriti id and a smriti count.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的继承
 */
public class GetMyInherit implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    //大于0 正常取得数据；为0，未取得数据
    public int obj;
    public String message;
    public List<InheritBean> data;

    public class InheritBean implements Serializable {
        private static final long serialVersionUID = -2034838654151599403L;
        //昵称
        public String nickname;
        //家族id
        public int parentid;
        //银币
        public int silvercount;
        //马迹id
        public int smritiid;
        //马迹数量
        public int smriticount;
    }
}

package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取我的骑奖
 */
public class GetMailsBean implements Serializable {
    /**
     * This class uses its own serialVersionUID, unlike the other beans, and Mail uses 2L.
     */
    private static final long serialVersionUID = -2088838654151519403L;
    public int status;
    //有值时是我的骑奖数量；没有的话，就没这个字段
    public int obj;
    public String message;
    public List<Mail> data;

    public class Mail implements Serializable {
        private static final long serialVersionUID = 2L;
        //是否通知
        public boolean isNotify;
        public int id;
        //标题
        public String title;
        //内容
        public String text;
        public int fromid;
        public int toid;
        //sended/operate/picked都用于标记: 1)是否可以领取，2）是否有效 ，3)使用 ，
        //操作此數字的邏輯詳見自己的需要，以下僅作邏輯參考
        //0為不可領取，同時不可使用
        //1為可領取，同時不可使用
        //2為不可領取，同時可使用
        //3...8不定義
        //9為不可領取，同時不可使用+有效
        //10為不可領取，同時可使用+有效
        //11...
        //enum
        //不可領取/未領取/已領取/未使用/已使用/有效/無效/1....2....2|8==10 10&0 =0
        public int sended;
        //逻辑详见 sended字段
        public int operate;
        //逻辑详见 sended字段
        public int picked;
        //类型 0:常规1：邀请码
        public int type;
        //图片
        public String img;
        public String sendtime;
        public String suject;
        //有效期
        public String validatetime;
    }

}

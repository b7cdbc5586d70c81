/*
 * Models the reservation list response: one AppointData per coach, each with its coach details and
 * the ReserveProjectInfo projects listed under that coach.
 */
package com.alpha.knight.bean.project;

import java.io.Serializable;
import java.util.ArrayList;

public class ReserveProjectBean implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public String message;
    public ArrayList<AppointData> datas;

    public class AppointData {
        public String membername;//教练名称
        public int memberid;//教练会员ID，
        public int memberSort;//教练序号
        public String otherRights;//教练其他权益;项目间用@五角星隔开，每行用$分隔
        public ArrayList<ReserveProjectInfo> projects;

        public boolean hasMember;//view的显示专属自己参数
        public boolean limitOneself;
    }
}

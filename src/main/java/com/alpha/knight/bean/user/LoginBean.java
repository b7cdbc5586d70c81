/*
 * Holds a status, a message, an isAdmin flag and one UserInfo carrying a user's profile, counts,
 * grade progress, balance and settings. UserInfo is also the element type of GetMyFriend's list,
 * whose comparator reads sortLetters through getSortLetters. The only way to change sortLetters is
 * setSortLetters.
 */
package com.alpha.knight.bean.user;

import java.io.Serializable;

public class LoginBean implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;

    /**
     * Creating one directly needs a LoginBean instance, because the class is not static. Every
     * field except sortLetters is public and is set without any checks.
     */
    public class UserInfo implements Serializable {
        public int joincount;
        public String qrc;
        public double km;
        public String coach;
        public double currenthr;
        public double hr;
        public double nextgradehr;
        public int ranking;
        public String sex;
        public int id;
        public String mobile;
        public String nextgradename;
        public String nickname;
        public String headPath;
        public String headurl;
        public int dynamiccount;
        public int attentioncount;
        public int fanscount;
        public String address;
        public double integral;
        public int grade;
        public String gradeName;
        public String remarkname;
        public String weight;
        public String height;
        public boolean fillcode;
        public String uuid;
        public String code;
        public String kage;
        public String personalsign;
        public int coachid;
        public String brithday; //出生年月日
        public String iscoverurl;
        public String honour;
        public double balance;
        public int feed_vote;
        public boolean horse_owner;
        public String weixinopenId;
        public boolean isupgrade;
        public int userid;
        public String register_text;
        public String register_smriti_text;
        public boolean topgrade;
        public boolean isattention;
        public int privacysettings;
        public double smriti;
        public int length;
        public boolean isMyRaceInited;
        public double hrProgress;
        public int count;
        /**
         * Initialized so that getSortLetters returns a non-null value before any setSortLetters
         * call; the friend comparator relies on this, because it calls equals and compareTo on the
         * result.
         */
        private String sortLetters = "";

        public String getSortLetters() {
            return sortLetters;

        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }

    public UserInfo data;
    public String message;
    public int status;
    public boolean isAdmin;
}

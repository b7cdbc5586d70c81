/*
 * Holds a status code, a message and a list of entries, each pairing an activity's id, title and
 * date with a user's id, head image and nickname, plus a title, image, creator and add time.
 */
package com.alpha.knight.bean.user;

import java.io.Serializable;
import java.util.List;

public class AtMeInfo implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;
    public List<AtMeInfoBean> data;
    public int status;
    public String message;

    public class  AtMeInfoBean implements Serializable {
        private static final long serialVersionUID = -2034838654151599403L;
        public int activityid;
        public String activitytitle;
        public String activitydate;
        public String headurl;
        public String nickename;
        public String title;
        public String addtime;
        public int userid;
        public String imgurl;
        public String createby;
    }
}

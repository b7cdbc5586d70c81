/*
 * Holds a status, a message and a list of UserInfo friends, and supplies a comparator that orders
 * those friends by their sort letters.
 */
package com.alpha.knight.bean.user;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class GetMyFriend implements Serializable {

    /**
     * Equal sort letters give 0, "↑" sorts first and "#" sorts last, and any other pair uses
     * String.compareTo, so "C" against "B" is positive. Creating it needs an enclosing GetMyFriend
     * instance, because the class is not static.
     */
    public class FriendInfoComparator implements Comparator<LoginBean.UserInfo> {
        @Override
        public int compare(LoginBean.UserInfo o1, LoginBean.UserInfo o2) {
             /**
            * "↑"开头的排在最前,"#"开头的排在最后
              */
            if (o1.getSortLetters().equals(o2.getSortLetters()))
                return 0;
            // Running this test first means "↑" against "#" returns -1, and the reversed pair
            // returns 1 from the next test, so the ordering stays consistent.
            if ((o1.getSortLetters().equals("↑")) || (o2.getSortLetters().equals("#")))
                return -1;
            if ((o1.getSortLetters().equals("#")) || (o2.getSortLetters().equals("↑")))
                return 1;
            else {
                /**
                 * 其他情况,按首字母自然排序
                 */
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }

        }

    }

    private static final long serialVersionUID = -2034838654151599403L;
    public List<LoginBean.UserInfo> data;
    public int status;
    public String message;

}

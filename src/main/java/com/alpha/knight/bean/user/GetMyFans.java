/*
 * Holds a status, a message and a list of fan entries, and supplies a comparator that orders those
 * entries by the string their getSortLetters returns.
 */
package com.alpha.knight.bean.user;

import com.alpha.knight.bean.dynamic.DynamicFansBean;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class GetMyFans implements Serializable {

    /**
     * Equal sort letters give 0, a "↑" entry comes before everything else, and a "#" entry comes
     * after everything else; any other pair uses String.compareTo, so "A" against "B" is negative.
     * As an inner class it needs a GetMyFans instance to be created.
     */
    public class FriendInfoComparator implements Comparator<DynamicFansBean.DataBean> {
        @Override
        public int compare(DynamicFansBean.DataBean o1, DynamicFansBean.DataBean o2) {
            /**
             * "↑"开头的排在最前,"#"开头的排在最后
             */
            if (o1.getSortLetters().equals(o2.getSortLetters()))
                return 0;
            // This test runs before the "#" test, so "↑" as o1 against "#" gives -1 here, and "#"
            // as o1 against "↑" gives 1 below, which keeps the two results opposite.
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
    public List<DynamicFansBean.DataBean> data;
    public int status;
    public String message;

}

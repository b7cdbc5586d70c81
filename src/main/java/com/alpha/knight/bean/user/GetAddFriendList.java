/*
 * Holds a status, a message and a list of friend-request items, each with an information id, the
 * friend's id, name and head image, the message contents, a set date and its own status.
 */
package com.alpha.knight.bean.user;

import java.io.Serializable;
import java.util.List;

public class GetAddFriendList implements Serializable {

    public class AddFriendListItem implements Serializable {
        private static final long serialVersionUID = -1L;

        public int informationid;
        public String friendname;
        public String contents;
        public int friendid;
        public String hearurl;
        public String setdate;
        public int status;
    }

    private static final long serialVersionUID = -2034838654151599403L;
    public List<AddFriendListItem> data;
    public int status;
    public String message;

}

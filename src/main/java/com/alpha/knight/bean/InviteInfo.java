/*
 * Holds a status, a message and one InviteFriendData with a friend's id, nickname and head image
 * URL.
 */
package com.alpha.knight.bean;

public class InviteInfo {

    public int status;
    public String message;
    public InviteFriendData data;

    public class InviteFriendData {
        public int friendid;
        public String friendnickname;
        public String friendheadurl;
    }
}

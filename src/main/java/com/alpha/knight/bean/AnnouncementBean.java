/*
 * Holds a status, a message and one AnnouncementInfo with its text, creation time string and race
 * id.
 */
package com.alpha.knight.bean;

public class AnnouncementBean {

    public AnnouncementInfo announcement;
    public int status;
    public String message;

    public static class AnnouncementInfo {
        public int id;

        public String announcement;

        public String createTime;

        public int raceid;
    }
}

/*
 * Holds one home page item: a title, content, image URL, link and share link, a type and typeid, a
 * date, and flags for VIP binding and login state.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

public class HomePage implements Serializable {
    public String url;
    public String content;
    public String title;
    public String imgurl;
    public String shareurl;
    public int type;
    public boolean isbindvip;
    public int typeid;

    public String date;

    public boolean islogin;
}

/*
 * Describes one news item and reports item type 1 when isup is true and 0 otherwise, so a
 * multi-item adapter can lay out those two kinds of item differently.
 */
package com.alpha.knight.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class NewsInfo implements MultiItemEntity, Serializable {
    public int id;
    public int mideatype;
    public String title;
    public int commentcount;
    public String imgurl;
    public String date;
    public String groupname;
    public boolean isup;

    @Override
    public int getItemType() {
        return isup ? 1 : 0;
    }
}

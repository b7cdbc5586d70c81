/*
 * Defines integer type codes for activity, comment, reply and broadcast messages, alongside a
 * status, a message string and a single CommentInfo payload, and is Serializable so instances can
 * pass through Java serialization.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

public class AddActivityMessage implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -2034838654151599403L;

    // 赛事
    public static final int TYPE_ACTIVITY = 0;
    // 马迹评论回复
    public static final int TYPE_REPLY_CONTENT_COMMENT = 1;
    // 赛事评论回复
    public static final int TYPE_NEWS_COMMENT_REPLY = 2;
    // 赛事资讯评论
    public static final int TYPE_REPLY_NEWS = 3;
    // 发布马迹评论
    public static final int TYPE_SEND_COMMENT = 4;
    // 回复马迹评论
    public static final int TYPE_HORSE_COMMENT_MESSAGE = 5;
    // 添加评论
    public static final int TYPE_ADD_COMMENT_MESSAGE = 6;
    // 发布广播
    public static final int TYPE_BROAD_CAST_MESSAGE = 7;
    public int status;
    public String message;
    public CommentInfo data;
}

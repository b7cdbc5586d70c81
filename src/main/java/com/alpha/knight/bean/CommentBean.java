/*
 * Holds a status, a tag, a message, a list of CommentInfo, an obj value and a totolcomment count,
 * and defines the int codes for the different comment lists.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {
    // 赛事碎屏列表
    public static final int GET_ACTIVITY_PAGING = 0;
    // 资讯首页评论列表（因为是两极结构：一极为主评论，二极为对主评论的回复；所以以此做区分）
    public static final int GET_ACTIVITY_COMMENT_LIST_2JI = 20;
    // 资讯评论回复
    public static final int GET_INFO_REPLYLIST = 3;
    // 资讯首页评论列表（因为是两极结构：一极为主评论，二极为对主评论的回复；所以以此做区分）
    public static final int GET_NEWS_COMMENT_LIST_2JI = 30;
    // 消息页面评论列表
    public static final int GET_COMMENTLIST = 4;
    // 马迹广播首页评论列表
    public static final int GET_MESSAGE_REPLYLIST = 5;
    // 马迹回复评论
    public static final int GET_REPLYLIST = 2;
    // 赛事赛程评论列表
    public static final int GET_DYNAMIC_COMMENTLIST = 6;
    // 马迹评论列表
    public static final int GET_HORSE_COMMESSAGELIST = 7;
    // 马迹回复评论
    public static final int GET_RACE_MESSAGELIST = 8;
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public int tag;
    public String message;
    public List<CommentInfo> data;
    public int obj;
    /**
     * A separate count from the size of data, so it need not equal data.size().
     */
    public int totolcomment;
}

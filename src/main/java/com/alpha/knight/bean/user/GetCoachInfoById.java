/*
 * Gathers one coach's CoachInfo with that coach's course list and a list of comments, each comment
 * giving the commenter's id, nickname and head image, the text, an integer score and a creation
 * time.
 */
package com.alpha.knight.bean.user;

import com.alpha.knight.bean.course.CourseListBean;

import java.io.Serializable;
import java.util.List;

public class GetCoachInfoById implements Serializable {

    public class CommentData implements Serializable {
        public int userid;
        public String content;
        public int score;
        public String nickname;
        public String headurl;
        public String createon;
    }

    private static final long serialVersionUID = -2034838654151599403L;
    public List<CourseListBean.CourseDataInfo> courseinfo;
    public List<CommentData> courseassess;
    public CoachInfo data;
    public int status;
    public String message;

}

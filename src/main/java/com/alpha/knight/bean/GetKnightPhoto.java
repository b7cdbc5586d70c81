/*
 * Holds a result flag, a status, a message and a list of KnightPhoto entries, each with an image
 * title and url, race and activity ids, width and height, a remark and an upload time.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取骑士相册
 */
public class GetKnightPhoto implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public boolean result;
    public int status;
    public String message;
    public List<KnightPhoto> data;

    public class KnightPhoto implements Serializable {
        public int id;
        public String imgtitle;
        public String imgurl;
        public int raceid;
        public int activityid;
        public int width;
        public int height;
        public String remark;
        public String uploadtime;
    }
}

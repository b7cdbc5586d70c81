/*
 * Holds a status, a message and a knightimg string, plus one StyleInfo in coverinfo and a list of
 * StyleInfo in data. The cover and the list entries therefore share the same fields.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.List;

public class KnightStyleBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;

    public String message;
    public int status;
    public StyleInfo coverinfo;
    public List<StyleInfo> data;
    public String knightimg;

    public class StyleInfo implements Serializable {
        public String date;
        public int id;
        public String covername;
        public String coverurl;
        public String content;
        public String name;
        public String remark;
        public String shareurl;
        public int raceid;
        public String url;
        public String typename;
        public String iconurl;
    }
}

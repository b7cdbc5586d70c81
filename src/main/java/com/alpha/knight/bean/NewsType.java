/*
 * Holds a status, a message and a list of NewsTypeInfo entries, each with an id, a type name, a
 * creation date string and an int createby.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.List;

public class NewsType implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public String message;
    public List<NewsTypeInfo> data;

    public class NewsTypeInfo implements Serializable {
        public int id;
        public String typename;
        public String createdate;
        public int createby;
    }
}

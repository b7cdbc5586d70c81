/*
 * Holds a status, a message and a list of NewsDetailInfo entries, each with only a subject string.
 */
package com.alpha.knight.bean;

import java.util.List;

public class NewsDetail {

    public int status;
    public String message;
    public List<NewsDetailInfo> data;

    public class NewsDetailInfo {
        public String subject;
    }
}

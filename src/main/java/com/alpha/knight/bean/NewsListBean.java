/*
 * Holds a status, a message and a list of NewsInfo items, whose isup flag decides each item's view
 * type.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.List;

public class NewsListBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public String message;
    public List<NewsInfo> data;
}

/*
 * Wraps a status and message around a single MarketInfo object.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

/**
 * 获取：套餐广场"赛事"数据接口
 */
public class GetMarketInfo implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public MarketInfo data;
}

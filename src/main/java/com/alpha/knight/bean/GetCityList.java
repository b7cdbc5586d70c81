/*
 * Holds a status, a message, a hot-city list and a full list of cities, both kept as plain
 * strings.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 查询城市列表
 */
public class GetCityList implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    //0无响应
    //1有响应
    public int status;
    public String message;
    //热门城市
    public List<String> hotcity;
    public List<String> data;
}

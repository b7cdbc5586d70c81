/*
 * Stores a city name, a sort key and an int type marker, exposed through plain getters and
 * setters.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

public class CityInfo implements Serializable {
    private String CityName;
    private String NameSort;
    private int type;//标识是否为已添加的城市

    public String getCityName() {
        return CityName;
    }

    public CityInfo(String cityName, String nameSort, int type) {
        CityName = cityName;
        // Upper-cases the sort key, so "a" is stored as "A"; a null nameSort throws
        // NullPointerException here.
        NameSort = nameSort.toUpperCase();
        this.type = type;
    }

    public CityInfo() {
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getNameSort() {
        return NameSort;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setNameSort(String nameSort) {
        // Stores the key as given, without the upper-casing the three-argument constructor
        // applies.
        NameSort = nameSort;
    }

    @Override
    public String toString() {
        return "CityInfo{" +
                "CityName='" + CityName + '\'' +
                ", NameSort='" + NameSort + '\'' +
                ", type=" + type +
                '}';
    }
}

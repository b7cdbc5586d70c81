/*
 * Response holder for a race list screen: data and races are both RaceInfo lists, lastrace names
 * one race by name and id, and isFirstInit is a plain flag.
 */
package com.alpha.knight.bean.race;

import java.io.Serializable;
import java.util.List;

public class RaceListBean implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;

    public String message;

    public int status;

    public List<RaceInfo> data;

    public boolean isFirstInit;

    public LastRace lastrace;

    public class LastRace implements Serializable {
        public String name;
        public int id;
    }

    //combobox
    public List<RaceInfo> races;
}

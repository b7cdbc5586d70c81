/*
 * Response holder for a list of races: a message, a status, an extra int obj and a list of
 * RaceInfo entries.
 */
package com.alpha.knight.bean.race;

import java.io.Serializable;
import java.util.List;

public class GetRaceList implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;

    public String message;
    public int status;
    public int obj;

    public List<RaceInfo> data;

}

/*
 * Wraps a status, a message and a list of PointRecord entries, and defines three int codes, 0, 1
 * and 2, named getPointDetail1 to getPointDetail3.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.List;

public class GetPointRecordList implements Serializable {
    public static final int getPointDetail1 = 0;

    public static final int getPointDetail2 = 1;

    public static final int getPointDetail3 = 2;

    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public List<PointRecord> data;
}

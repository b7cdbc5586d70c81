/*
 * Response holder that wraps a single RaceInfo in data, alongside message and status.
 */
package com.alpha.knight.bean.race;

import java.io.Serializable;

public class RaceBean implements Serializable{

    private static final long serialVersionUID = -2034838654151599403L;

    public String message;

    public int status;

    public RaceInfo data;
}

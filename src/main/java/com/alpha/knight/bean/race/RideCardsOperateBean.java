package com.alpha.knight.bean.race;

/**
 * Response holder for a ride-card operation, reporting a boolean result alongside status.
 */
public class RideCardsOperateBean {

    public String message;

    public int status;

    public boolean result;

}

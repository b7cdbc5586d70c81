/*
 * Reply for a trip list: status, message and the TripData rows in travels.
 */
package com.alpha.knight.bean.trip;

import java.util.ArrayList;

/**
 * 【旅行】列表
 */
public class TripBean {

	public int status;
	public String message;
	public ArrayList<TripData> travels;
	
}

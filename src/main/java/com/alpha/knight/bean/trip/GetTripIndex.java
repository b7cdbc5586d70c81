/*
 * Reply for the trip home page: status, message, one TripData in travel and a todayCount number.
 */
package com.alpha.knight.bean.trip;

/**
 * 【旅行】首页
 */
public class GetTripIndex {

	public int status;
	public String message;
	public TripData travel;
	public int todayCount;
	
}

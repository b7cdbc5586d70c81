/*
 * Reply for a page of traces: data holds the TraceInfo rows and user holds a TraceTotal summary of
 * a rider, next to status, message and obj.
 */
package com.alpha.knight.bean.trace;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 【轨迹】列表
 */
public class GetTraceList implements Serializable {

	private static final long serialVersionUID = -2034838654151599403L;


	public int status;
	public String message;
	public int obj;
	public ArrayList<TraceInfo> data;
	public TraceTotal user;

	/**
	 * Rider summary sent with the list: ride count, total km and hr, and whether the rider owns a
	 * horse or is a coach.
	 */
	public class TraceTotal implements Serializable {

		private static final long serialVersionUID = -2034838654151599403L;

		public String headurl;
		public String nickname;
		public boolean horseown;
		public int ridecount;
		public double km;
		public double hr;
		public boolean iscoach;
	}
}

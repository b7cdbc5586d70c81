/*
 * Reply with the score of one ride: data holds a TraceScore with distance, time, speeds, calories
 * and records, and pjinfo reuses GetTraceComment.TraceComment for the ride's comment.
 */
package com.alpha.knight.bean.trace;

import java.io.Serializable;

/**
 * 【轨迹】获取评分
 */
public class GetTraceScore implements Serializable {

	private static final long serialVersionUID = -2034838654151599403L;


	public int status;
	public String message;
	public int obj;
	public TraceScore data;
	/**
	 * Typed with the inner class of GetTraceComment, so a comment read here has the same fields as
	 * one from that reply.
	 */
	public GetTraceComment.TraceComment pjinfo;

	public class TraceScore implements Serializable {

		private static final long serialVersionUID = -2034838654151599403L;

		public int itemid;
		public double calorie;
		public double km;
		public double hr;
		public double high_speed;
		public double average_speed;
		public String records;
		public boolean iscomment;

		public String racename;
		public String title;
		public String ridedate;
		public long totallength;
	}

}

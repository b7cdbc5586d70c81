/*
 * Reply after uploading a ride record: the new rideLogId, the ride's km and hr, points earned, and
 * grade progress with current, next and top grade hours plus upgrade and top-grade flags.
 */
package com.alpha.knight.bean.trace;

import java.io.Serializable;

/**
 * 上传骑行记录
 */
public class TraceCommit implements Serializable {

	public int status;
	public String message;
	public int rideLogId;
	public float km;
	public float hr;
	public String nextgradename;
	public double nextgradehr;
	public double topgradehr;
	public int integral;
	public int rewardPoint;
	public String graddename;
	public double currentgradehr;
	public boolean istopgrade;
	public boolean isupgrade;
	public int ranking;

}

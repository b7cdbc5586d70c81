/*
 * Reply for a trace ranking: data holds the ranked TraceRankInfo rows, and userinfo holds one more
 * TraceRankInfo of the same shape, kept apart from the list.
 */
package com.alpha.knight.bean.trace;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 【轨迹】排行榜
 */
public class GetTraceRankList implements Serializable {

	private static final long serialVersionUID = -2034838654151599403L;


	public int status;
	public String message;
	public int obj;
	public ArrayList<TraceRankInfo> data;
	public TraceRankInfo userinfo;

}

/*
 * Reply carrying one trace comment: status, message and obj sit at the top level, and data points
 * to a TraceComment holding the title, author nickname and avatar, time, photo list and race name.
 */
package com.alpha.knight.bean.trace;

import com.alpha.knight.bean.PhotoInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 轨迹评价
 */
public class GetTraceComment implements Serializable {

	private static final long serialVersionUID = -2034838654151599403L;


	public int status;
	public String message;
	public int obj;

	/**
	 * Non-static inner class, so each instance belongs to an enclosing GetTraceComment;
	 * GetTraceScore also uses this type for its pjinfo field.
	 */
	public class TraceComment implements Serializable {

		private static final long serialVersionUID = -2034838654151599403L;

		public String title;
		public int id;
		public String itemname;
		public String headurl;
		public String nickname;
		public String addtime;
		public List<PhotoInfo> photos;
		public String racename;

	}

	public TraceComment data;
}

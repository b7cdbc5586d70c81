/*
 * One row of the trace ranking, with a rider's avatar, cover, name, ids, like counts and totals,
 * passed between Android components as a Parcelable. writeToParcel writes the thirteen instance
 * fields in declaration order, and the Parcel constructor, reached through CREATOR, reads them
 * back in the same order; serialVersionUID is static and is not written.
 */
package com.alpha.knight.bean.trace;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 【轨迹】排行榜详情
 */
public class TraceRankInfo implements Parcelable {

	private static final long serialVersionUID = -2034838654151599403L;


	public String headurl;
	public String coverurl;
	public String nickname;
	public int userid;
	public int coachid;

	public int week_parise;
	public int month_parise;
	public boolean isparise; // 是否已赞

	public double totalHr; // 总时间 秒
	public double TotalCalories; // 总卡路里 大卡
	public double TotalKm; // 总里程 Km
	public double High_Speed; // 历史最高速度 单位公里 公里/小时（对应 “Km/H”）
	public int sort; // 排名 上榜才有

	/**
	 * Fills only the five display fields; ids, like counts and totals stay at 0 and isparise at
	 * false, e.g. coachid is 0 after new TraceRankInfo(h, n, 7, c, 3).
	 */
	public TraceRankInfo(String headurl, String nickname, int userid, String coverurl, int sort) {
		this.headurl = headurl;
		this.nickname = nickname;
		this.userid = userid;
		this.coverurl = coverurl;
		this.sort = sort;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(headurl);
		dest.writeString(coverurl);
		dest.writeString(nickname);
		dest.writeInt(userid);
		dest.writeInt(coachid);
		dest.writeInt(week_parise);
		dest.writeInt(month_parise);
		// Stored as one byte, 1 or 0, and read back as true for any nonzero byte.
		dest.writeByte((byte) (isparise ? 1 : 0));
		dest.writeDouble(totalHr);
		dest.writeDouble(TotalCalories);
		dest.writeDouble(TotalKm);
		dest.writeDouble(High_Speed);
		dest.writeInt(sort);
	}

	/**
	 * Must mirror writeToParcel field for field; a new field has to be added at the same position
	 * in both, or every later value is read from the wrong place.
	 */
	protected TraceRankInfo(Parcel in) {
		headurl = in.readString();
		coverurl = in.readString();
		nickname = in.readString();
		userid = in.readInt();
		coachid = in.readInt();
		week_parise = in.readInt();
		month_parise = in.readInt();
		isparise = in.readByte() != 0;
		totalHr = in.readDouble();
		TotalCalories = in.readDouble();
		TotalKm = in.readDouble();
		High_Speed = in.readDouble();
		sort = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<TraceRankInfo> CREATOR = new Creator<TraceRankInfo>() {
		@Override
		public TraceRankInfo createFromParcel(Parcel in) {
			return new TraceRankInfo(in);
		}

		@Override
		public TraceRankInfo[] newArray(int size) {
			return new TraceRankInfo[size];
		}
	};
}

/*
 * One trip's details, from its title, dates and type to the race's name, phone and coordinates,
 * riding record and an extension object, passed between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order that differs from their declaration order, and
 * CREATOR rebuilds the object through the protected Parcel constructor, which reads in that same
 * order. The public no-argument constructor leaves every field at its default for code that fills
 * fields directly.
 */
package com.alpha.knight.bean.trip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 【旅行】详情
 */
public class TripData implements Parcelable {

	public int id;
	// 团队名称
	public String travelTitle;
	// 旅行开始时间
	public String startTime;
	// 旅行结束时间
	public String endTime;
	public int userid;
	// 旅行类型 0 1-2日 1 3-4日 2 5-8日 3 9-15日 4 团队合影 5 个人旅行 6 团队旅行 7 一般旅行
	public int travelType;
	// 马场id
	public int raceid;
	// 旅行备注
	public String remark;
	public int orderid;
	public int appointmentid;
	public int status;
	// 马场名称、联系方式
	public String racename;
	public String racemobile;
	public double racelongitude;
	public double racelatitude;
	// 每日骑行记录
	public int ridingrecode;
	public String ridingrecoderemark;
	public String address;
	public String iconurl;
	public String arrivetime;

	public boolean hasImages;

	/**
	 * Written last in the parcel as a nested Parcelable; a null value is written and read back as
	 * null.
	 */
	public TripExtentionData extentionRemarkObject;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.startTime);
		dest.writeString(this.endTime);
		dest.writeInt(this.userid);
		dest.writeInt(this.travelType);
		// travelTitle is written after travelType, and racemobile before racename below, unlike
		// the declaration order; the Parcel constructor repeats exactly this order.
		dest.writeString(this.travelTitle);
		dest.writeInt(this.raceid);
		dest.writeString(this.remark);
		dest.writeInt(this.orderid);
		dest.writeInt(this.appointmentid);
		dest.writeInt(this.status);
		dest.writeString(this.racemobile);
		dest.writeString(this.racename);
		dest.writeDouble(this.racelongitude);
		dest.writeDouble(this.racelatitude);
		dest.writeInt(this.ridingrecode);
		dest.writeString(this.ridingrecoderemark);
		dest.writeString(this.address);
		dest.writeString(this.iconurl);
		dest.writeString(this.arrivetime);
		// The boolean is stored as one byte, 1 for true and 0 for false.
		dest.writeByte(this.hasImages ? (byte) 1 : (byte) 0);
		dest.writeParcelable(this.extentionRemarkObject, flags);
	}

	public TripData() {
	}

	/**
	 * Reads each value at the position writeToParcel wrote it; moving one line here without the
	 * matching write shifts later reads, e.g. swapping the racemobile and racename reads would put
	 * each phone number into racename.
	 */
	protected TripData(Parcel in) {
		this.id = in.readInt();
		this.startTime = in.readString();
		this.endTime = in.readString();
		this.userid = in.readInt();
		this.travelType = in.readInt();
		this.travelTitle = in.readString();
		this.raceid = in.readInt();
		this.remark = in.readString();
		this.orderid = in.readInt();
		this.appointmentid = in.readInt();
		this.status = in.readInt();
		this.racemobile = in.readString();
		this.racename = in.readString();
		this.racelongitude = in.readDouble();
		this.racelatitude = in.readDouble();
		this.ridingrecode = in.readInt();
		this.ridingrecoderemark = in.readString();
		this.address = in.readString();
		this.iconurl = in.readString();
		this.arrivetime = in.readString();
		this.hasImages = in.readByte() != 0;
		// Uses the class loader of TripExtentionData so its CREATOR can be found; a null written
		// by writeParcelable reads back as null.
		this.extentionRemarkObject = in.readParcelable(TripExtentionData.class.getClassLoader());
	}

	public static final Parcelable.Creator<TripData> CREATOR = new Parcelable.Creator<TripData>() {
		@Override
		public TripData createFromParcel(Parcel source) {
			return new TripData(source);
		}

		@Override
		public TripData[] newArray(int size) {
			return new TripData[size];
		}
	};
}

/*
 * One trace row, passed between Android components as a Parcelable: writeToParcel flattens the
 * fields in a fixed order, and CREATOR rebuilds an object through the protected Parcel
 * constructor, which must read in that exact order. The nested RideComment does the same for a
 * photo list and comment title, and is written inside the parent's parcel as its last value.
 */
package com.alpha.knight.bean.trace;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 【轨迹】详情
 */
public class TraceInfo implements Parcelable {

	private static final long serialVersionUID = -2034838654151599403L;


	public String title;
	public int id;
	public float hr;
	public float km;
	public String createon;
	public boolean hasitem;
	public RideComment ridecomment;
	public int itemid;

	/**
	 * Reads the fields in the order writeToParcel writes them; itemid comes before ridecomment
	 * here even though the fields are declared the other way round, so both methods must change
	 * together.
	 */
	protected TraceInfo(Parcel in) {
		title = in.readString();
		id = in.readInt();
		hr = in.readFloat();
		km = in.readFloat();
		createon = in.readString();
		// A boolean travels as one byte: 1 for true, 0 for false, and any nonzero byte reads back
		// as true.
		hasitem = in.readByte() != 0;
		itemid = in.readInt();
		// The class loader of RideComment lets the parcel find its CREATOR; a null ridecomment
		// written by writeParcelable reads back as null.
		ridecomment = in.readParcelable(RideComment.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeInt(id);
		dest.writeFloat(hr);
		dest.writeFloat(km);
		dest.writeString(createon);
		dest.writeByte((byte) (hasitem ? 1 : 0));
		dest.writeInt(itemid);
		dest.writeParcelable(ridecomment, flags);
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	public static final Creator<TraceInfo> CREATOR = new Creator<TraceInfo>() {
		@Override
		public TraceInfo createFromParcel(Parcel in) {
			return new TraceInfo(in);
		}

		@Override
		public TraceInfo[] newArray(int size) {
			return new TraceInfo[size];
		}
	};

	public static class RideComment implements Parcelable {

		public List<String> photos;
		public String commenttitle;

		protected RideComment(Parcel in) {
			// createStringArrayList pairs with writeStringList, so a null photos list reads back
			// as null and an empty one as empty.
			photos = in.createStringArrayList();
			commenttitle = in.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeStringList(photos);
			dest.writeString(commenttitle);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<RideComment> CREATOR = new Creator<RideComment>() {
			@Override
			public RideComment createFromParcel(Parcel in) {
				return new RideComment(in);
			}

			@Override
			public RideComment[] newArray(int size) {
				return new RideComment[size];
			}
		};
	}
}

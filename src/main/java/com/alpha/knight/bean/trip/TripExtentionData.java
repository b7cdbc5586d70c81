/*
 * Extra trip text, coach names and times, carried inside the parcel of TripData: writeToParcel
 * writes coachnames then times, and the Parcel constructor, reached through CREATOR, reads them
 * back in that order.
 */
package com.alpha.knight.bean.trip;

import android.os.Parcel;
import android.os.Parcelable;

public class TripExtentionData implements Parcelable {

	public String coachnames;
	public String times;

	/**
	 * Leaves both strings null, for code that fills the fields directly.
	 */
	public TripExtentionData() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.coachnames);
		dest.writeString(this.times);
	}

	/**
	 * Must read in the same order writeToParcel writes, coachnames first, or the two strings swap.
	 */
	protected TripExtentionData(Parcel in) {
		this.coachnames = in.readString();
		this.times = in.readString();
	}

	public static final Parcelable.Creator<TripExtentionData> CREATOR = new Parcelable.Creator<TripExtentionData>() {
		@Override
		public TripExtentionData createFromParcel(Parcel source) {
			return new TripExtentionData(source);
		}

		@Override
		public TripExtentionData[] newArray(int size) {
			return new TripExtentionData[size];
		}
	};
}

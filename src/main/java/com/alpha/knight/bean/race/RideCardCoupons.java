/*
 * Parcelable summary of ride-card coupons, made of a count, a total amount and the cards
 * themselves, flattened so it can pass between Android components.
 */
package com.alpha.knight.bean.race;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RideCardCoupons implements Parcelable {

    public int rideCardCouponsCount;
    public double rideCardCouponsAmount;

    public ArrayList<RideCardInfo> rideCards;


    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back exactly.
     * writeTypedList records a null list as -1, which createTypedArrayList turns back into null.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rideCardCouponsCount);
        dest.writeDouble(this.rideCardCouponsAmount);
        dest.writeTypedList(this.rideCards);
    }

    public RideCardCoupons() {
    }

    protected RideCardCoupons(Parcel in) {
        this.rideCardCouponsCount = in.readInt();
        this.rideCardCouponsAmount = in.readDouble();
        // Each card is rebuilt through RideCardInfo.CREATOR, so that class's own write and read
        // order must match as well.
        this.rideCards = in.createTypedArrayList(RideCardInfo.CREATOR);
    }

    public static final Parcelable.Creator<RideCardCoupons> CREATOR =
            new Parcelable.Creator<RideCardCoupons>() {
        @Override public RideCardCoupons createFromParcel(Parcel source) {
            return new RideCardCoupons(source);
        }

        @Override public RideCardCoupons[] newArray(int size) {
            return new RideCardCoupons[size];
        }
    };
}

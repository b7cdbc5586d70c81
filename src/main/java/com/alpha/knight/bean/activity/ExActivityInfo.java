/*
 * Describes one nationwide travel or summer activity and moves it between Android components as a
 * Parcel. It covers titles, URLs, dates, address, pricing, coupon and membership flags, location
 * and head counts. writeToParcel and the protected Parcel constructor must handle the same fields,
 * with the same types, in the same sequence. CREATOR connects that constructor to the platform.
 * Each of the 26 fields is written and read back.
 */
package com.alpha.knight.bean.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExActivityInfo implements Parcelable {
    public int id;
    public int raceid;
    public String address;
    public String traveltitle;
    public String travelurl;
    public String traveContent;
    public String summerurl;
    public String summertitle;
    public String startdate;
    public String enddate;
    public boolean usecoupons;
    public double payment_amount;
    public boolean ismembership;
    public int browncount;
    public String feature;
    public String plans;
    public String expense;
    public String notes;
    public String mobile;
    public double longitude;
    public double latitude;
    public boolean salestype;
    public boolean hasvip;
    public int fillpersoncount;
    public int reducepersoncount;
    public double ticket;


    /**
     * Leaves every field at its Java default (0, false or null), for code that fills the fields
     * directly.
     */
    public ExActivityInfo() {

    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order; for example, address is written
        // tenth, right after enddate. A new field must go at the same position here and in the
        // Parcel constructor, or every later read picks up the wrong value.
        dest.writeInt(this.id);
        dest.writeInt(this.raceid);
        dest.writeString(this.traveltitle);
        dest.writeString(this.travelurl);
        dest.writeString(this.summerurl);
        dest.writeString(this.summertitle);
        dest.writeString(this.traveContent);
        dest.writeString(this.startdate);
        dest.writeString(this.enddate);
        dest.writeString(this.address);
        // Booleans are written as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.usecoupons ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.payment_amount);
        dest.writeByte(this.ismembership ? (byte) 1 : (byte) 0);
        dest.writeInt(this.browncount);
        dest.writeString(this.feature);
        dest.writeString(this.plans);
        dest.writeString(this.expense);
        dest.writeString(this.notes);
        dest.writeString(this.mobile);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeByte(this.salestype ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasvip ? (byte) 1 : (byte) 0);
        dest.writeInt(this.fillpersoncount);
        dest.writeInt(this.reducepersoncount);
        dest.writeDouble(this.ticket);
    }

    /**
     * Mirrors writeToParcel step by step. Reading a double where an int was written, or skipping
     * one field, corrupts every field after it.
     */
    protected ExActivityInfo(Parcel in) {
        this.id = in.readInt();
        this.raceid = in.readInt();
        this.traveltitle = in.readString();
        this.travelurl = in.readString();
        this.summerurl = in.readString();
        this.summertitle = in.readString();
        this.traveContent = in.readString();
        this.startdate = in.readString();
        this.enddate = in.readString();
        this.address = in.readString();
        // Any non-zero byte is read back as true, matching the 1/0 bytes written above.
        this.usecoupons = in.readByte() != 0;
        this.payment_amount = in.readDouble();
        this.ismembership = in.readByte() != 0;
        this.browncount = in.readInt();
        this.feature = in.readString();
        this.plans = in.readString();
        this.expense = in.readString();
        this.notes = in.readString();
        this.mobile = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.salestype = in.readByte() != 0;
        this.hasvip = in.readByte() != 0;
        this.fillpersoncount = in.readInt();
        this.reducepersoncount = in.readInt();
        this.ticket = in.readDouble();
    }

    /**
     * The platform uses this to rebuild instances and typed arrays. newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<ExActivityInfo> CREATOR = new Creator<ExActivityInfo>() {
        @Override
        public ExActivityInfo createFromParcel(Parcel source) {
            return new ExActivityInfo(source);
        }

        @Override
        public ExActivityInfo[] newArray(int size) {
            return new ExActivityInfo[size];
        }
    };
}

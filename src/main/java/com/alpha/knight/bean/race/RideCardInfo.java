/*
 * Describes one ride card: ids of race, users and order, money amounts, status and sort, date
 * strings and race display fields. It can be parcelled, sorted by sort and compared by id, so
 * lists and hash sets treat two cards with the same id as one card even when their other fields
 * differ.
 */
package com.alpha.knight.bean.race;

import android.os.Parcel;
import android.os.Parcelable;

public class RideCardInfo implements Parcelable,Comparable<RideCardInfo> {

    /**
     * Sorts ascending by sort: a card with sort 3 against one with sort 5 yields -2, so it comes
     * first. Collections.sort is stable, so cards with equal sort keep their existing order.
     */
    @Override public int compareTo(RideCardInfo another) {
          return this.sort - another.sort;
    }

    public int id;
    public int raceid;
    public int userid;
    public int sourceUserid;

    public int orderid;
    public int operator; //操作人
    public int targetUser; //目标人
    public double raceIncome;
    public boolean raceIncomePayed;

    public String title;

    public int status;
    public int sort;

    public double price; //面额

    public String startdate;
    public String enddate;

    public String createtime;
    public String updatetime;
    public String usedtime;

    public String racename;
    public String raceiconurl;
    public String remark;
    public String appointdate;

    public int getStatus() {
        return status;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The write order differs from the declaration order: operator, status and targetUser come
     * after the date strings, and orderid comes last. The Parcel constructor must read in exactly
     * this order, so a new field has to be added at the same position in both.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.raceid);
        dest.writeInt(this.userid);
        dest.writeInt(this.sourceUserid);
        dest.writeString(this.title);
        dest.writeString(this.startdate);
        dest.writeString(this.enddate);
        dest.writeString(this.createtime);
        dest.writeString(this.updatetime);
        dest.writeString(this.usedtime);
        dest.writeInt(this.operator);
        dest.writeInt(this.status);
        dest.writeInt(this.targetUser);
        dest.writeString(this.remark);
        dest.writeInt(this.sort);
        dest.writeDouble(this.raceIncome);
        dest.writeDouble(this.price);
        // The boolean travels as a byte, 1 for true and 0 for false, and is read back as true for
        // any nonzero byte.
        dest.writeByte(this.raceIncomePayed ? (byte) 1 : (byte) 0);
        dest.writeString(this.racename);
        dest.writeString(this.raceiconurl);
        dest.writeString(this.appointdate);
        dest.writeInt(this.orderid);
    }

    public RideCardInfo() {
    }

    protected RideCardInfo(Parcel in) {
        this.id = in.readInt();
        this.raceid = in.readInt();
        this.userid = in.readInt();
        this.sourceUserid = in.readInt();
        this.title = in.readString();
        this.startdate = in.readString();
        this.enddate = in.readString();
        this.createtime = in.readString();
        this.updatetime = in.readString();
        this.usedtime = in.readString();
        this.operator = in.readInt();
        this.status = in.readInt();
        this.targetUser = in.readInt();
        this.remark = in.readString();
        this.sort = in.readInt();
        this.raceIncome = in.readDouble();
        this.price = in.readDouble();
        this.raceIncomePayed = in.readByte() != 0;
        this.racename = in.readString();
        this.raceiconurl = in.readString();
        this.appointdate = in.readString();
        this.orderid = in.readInt();
    }

    public static final Parcelable.Creator<RideCardInfo> CREATOR =
            new Parcelable.Creator<RideCardInfo>() {
                @Override public RideCardInfo createFromParcel(Parcel source) {
                    return new RideCardInfo(source);
                }

                @Override public RideCardInfo[] newArray(int size) {
                    return new RideCardInfo[size];
                }
            };

    /**
     * Equality looks only at id, so two cards with id 7 but different status or price are equal.
     * Ordering uses sort instead, so a card can compare as 0 to another card it is not equal to.
     */
    @Override public boolean equals(Object obj) {
        RideCardInfo info = (RideCardInfo) obj;
        return this.id == info.id;
    }

    /**
     * Returning id keeps hashCode consistent with equals, since equal ids give equal hashes.
     */
    @Override public int hashCode() {
        return this.id;
    }
}

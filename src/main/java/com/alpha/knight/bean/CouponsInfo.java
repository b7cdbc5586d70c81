/*
 * Describes one coupon that can travel either as a Parcelable between Android components or
 * through Java serialization. For parceling, writeToParcel and the Parcel constructor handle the
 * same fields in the same order, and CREATOR links Android's unparceling to that constructor.
 * Dates stay as strings, and nothing is computed here.
 */
package com.alpha.knight.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Implements both interfaces, so a new field must be added by hand to both parcel methods, while
 * Java serialization picks up non-transient fields on its own.
 */
public class CouponsInfo implements Parcelable, Serializable {
    public int id;
    public int raceid;
    public int couponsid;
    public String couponsname;
    public String couponsremark;
    public String typename;
    public String sdate;
    public String enddate;
    public int sale;
    public String unit;
    public int couponstype;
    public String racename;
    public String remark;
    //isrec(是否推荐) 字段标识是否 推荐券
    public boolean isrec;
    public int type;//1:产品优惠券2:会员专属优惠券


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.raceid);
        dest.writeInt(this.couponsid);
        dest.writeString(this.couponsname);
        dest.writeString(this.couponsremark);
        dest.writeString(this.typename);
        dest.writeString(this.sdate);
        dest.writeString(this.enddate);
        dest.writeInt(this.sale);
        dest.writeString(this.unit);
        dest.writeInt(this.couponstype);
        dest.writeString(this.racename);
        dest.writeString(this.remark);
        // isrec is stored as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.isrec ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
    }

    public CouponsInfo() {
    }

    /**
     * Reads in the exact order written above; a mismatch would shift every later field, for
     * example reading type's int where isrec's byte belongs.
     */
    protected CouponsInfo(Parcel in) {
        this.id = in.readInt();
        this.raceid = in.readInt();
        this.couponsid = in.readInt();
        this.couponsname = in.readString();
        this.couponsremark = in.readString();
        this.typename = in.readString();
        this.sdate = in.readString();
        this.enddate = in.readString();
        this.sale = in.readInt();
        this.unit = in.readString();
        this.couponstype = in.readInt();
        this.racename = in.readString();
        this.remark = in.readString();
        this.isrec = in.readByte() != 0;
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<CouponsInfo> CREATOR = new Parcelable.Creator<CouponsInfo>() {
        @Override
        public CouponsInfo createFromParcel(Parcel source) {
            return new CouponsInfo(source);
        }

        @Override
        public CouponsInfo[] newArray(int size) {
            return new CouponsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}

/*
 * Carries one address record between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the same fields in the same order and with the same types, because a
 * Parcel is read back sequentially, with no field names to match on.
 */
package com.alpha.knight.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressInfo implements Parcelable {
    public int id;
    public int userid;
    public String weixinAccount;
    public String mobile;
    public String realName;
    public String area;
    public String street;
    public boolean isDefault;
    public String createon;

    public AddressInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.userid);
        dest.writeString(this.weixinAccount);
        dest.writeString(this.mobile);
        dest.writeString(this.realName);
        dest.writeString(this.area);
        dest.writeString(this.street);
        // The boolean is stored as one byte, 1 for true and 0 for false; the constructor treats
        // any non-zero byte as true.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeString(this.createon);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a new field must be added at the same
     * position in both methods, or every later field is read from the wrong bytes.
     */
    protected AddressInfo(Parcel in) {
        this.id = in.readInt();
        this.userid = in.readInt();
        this.weixinAccount = in.readString();
        this.mobile = in.readString();
        this.realName = in.readString();
        this.area = in.readString();
        this.street = in.readString();
        this.isDefault = in.readByte() != 0;
        this.createon = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when unparceling.
     */
    public static final Parcelable.Creator<AddressInfo> CREATOR = new Parcelable.Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel source) {
            return new AddressInfo(source);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };
}

/*
 * A reservable project offered under a coach. It carries its price, its real price and the
 * selected count, and it is Parcelable so it can pass between Android components.
 */
package com.alpha.knight.bean.project;

import android.os.Parcel;
import android.os.Parcelable;

public class ReserveProjectInfo implements Parcelable {

    public int id;
    public int memberid;
    public String membername;
    public int projectid;
    public String otherRights;
    public int projectType;
    public String title;
    public double price;
    public String detailurl;
    public boolean canBuy;
    public boolean close;

    public int selectNum;//已经选择的个数

    public double realPrice;

    public boolean limitOneself;//项目专属
    public float maxBalanceRate;

    /**
     * Needed to build instances in code, because declaring the Parcel constructor removes the
     * default one.
     */
    public ReserveProjectInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout starts with close as a byte and ends with detailurl, not in declaration
        // order. The constructor must mirror this sequence exactly, and a new field goes at the
        // same position in both methods.
        dest.writeByte(this.close ? (byte) 1 : (byte) 0);
        dest.writeInt(this.projectid);
        dest.writeString(this.otherRights);
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.memberid);
        dest.writeString(this.membername);
        dest.writeDouble(this.price);
        dest.writeDouble(this.realPrice);
        dest.writeInt(this.projectType);
        dest.writeFloat(this.maxBalanceRate);
        dest.writeInt(this.selectNum);
        dest.writeByte(this.limitOneself ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canBuy ? (byte) 1 : (byte) 0);
        dest.writeString(this.detailurl);
    }

    /**
     * For example, the first byte read becomes close, the next int becomes projectid, and then
     * comes the otherRights string. Changing the order or a type here without the same change in
     * writeToParcel misreads every later field.
     */
    protected ReserveProjectInfo(Parcel in) {
        this.close = in.readByte() != 0;
        this.projectid = in.readInt();
        this.otherRights = in.readString();
        this.id = in.readInt();
        this.title = in.readString();
        this.memberid = in.readInt();
        this.membername = in.readString();
        this.price = in.readDouble();
        this.realPrice = in.readDouble();
        this.projectType = in.readInt();
        this.maxBalanceRate = in.readFloat();
        this.selectNum = in.readInt();
        this.limitOneself = in.readByte() != 0;
        this.canBuy = in.readByte() != 0;
        this.detailurl = in.readString();
    }

    public static final Parcelable.Creator<ReserveProjectInfo> CREATOR = new Parcelable.Creator<ReserveProjectInfo>() {
        @Override
        public ReserveProjectInfo createFromParcel(Parcel source) {
            return new ReserveProjectInfo(source);
        }

        @Override
        public ReserveProjectInfo[] newArray(int size) {
            return new ReserveProjectInfo[size];
        }
    };
}

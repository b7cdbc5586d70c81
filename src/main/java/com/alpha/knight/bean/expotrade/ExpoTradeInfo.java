/*
 * Holds one listing's fields, such as seller, title, price, specs, dates and collection and
 * comment counts, and moves them across Android components through Parcel. writeToParcel writes a
 * fixed sequence of values. The protected Parcel constructor, called through CREATOR, reads them
 * back in the same sequence. Booleans travel as single bytes, and several numeric-looking values
 * such as price and height are kept as strings.
 */
package com.alpha.knight.bean.expotrade;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpoTradeInfo implements Parcelable {

    public int coachid;
    public int varieties_id, typeId, status, id;
    public int user_id;

    public String user_name, specialty, head_url, varieties;
    public boolean isCollections;
    public String title;
    public String cover_path;

    public String publishDate;
    public String content;
    public String price;
    public int sex;
    public String height;

    public String cardId;
    public String winLog;
    public String address;
    public String contact;

    public String officialApprove;
    public String birthDay;


    public String collectionCount;

    public int commentCount;
    public boolean hasViedo;


    public ExpoTradeInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence differs from the order in which fields are declared; for example, id
     * comes first and status near the end. Only this method and the Parcel constructor must agree,
     * and the order of declarations in the class does not matter.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.varieties_id);
        dest.writeInt(this.user_id);
        dest.writeString(this.user_name);

        dest.writeString(this.title);
        dest.writeString(this.cover_path);
        dest.writeInt(this.typeId);
        dest.writeString(this.content);

        dest.writeString(this.price);
        dest.writeInt(this.sex);
        dest.writeString(this.height);
        dest.writeString(this.cardId);
        dest.writeString(this.winLog);

        dest.writeString(this.address);
        dest.writeString(this.contact);
        dest.writeString(this.specialty);
        dest.writeString(this.officialApprove);
        dest.writeString(this.birthDay);

        dest.writeString(this.collectionCount);
        dest.writeInt(this.commentCount);
        // A boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.hasViedo ? (byte) 1 : (byte) 0);
        dest.writeString(this.publishDate);
        dest.writeInt(this.status);
        dest.writeString(this.head_url);
        dest.writeString(this.varieties);
        dest.writeByte(this.isCollections ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel step for step. price, height and collectionCount are written as
     * strings, so they must be read with readString, not readInt or readDouble, or every later
     * value shifts.
     */
    protected ExpoTradeInfo(Parcel in) {
        this.id = in.readInt();
        this.varieties_id = in.readInt();
        this.user_id = in.readInt();
        this.user_name = in.readString();

        this.title = in.readString();
        this.cover_path = in.readString();
        this.typeId = in.readInt();
        this.content = in.readString();

        this.price = in.readString();
        this.sex = in.readInt();
        this.height = in.readString();
        this.cardId = in.readString();
        this.winLog = in.readString();

        this.address = in.readString();
        this.contact = in.readString();
        this.specialty = in.readString();
        this.officialApprove = in.readString();
        this.birthDay = in.readString();

        this.collectionCount = in.readString();
        this.commentCount = in.readInt();
        // Any non-zero byte reads as true, so a written 1 restores true and a written 0 restores
        // false.
        this.hasViedo = in.readByte() != 0;
        this.publishDate = in.readString();
        this.status = in.readInt();
        this.head_url = in.readString();
        this.varieties = in.readString();
        this.isCollections = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild an instance, and newArray when an array of
     * listings is unparcelled.
     */
    public static final Creator<ExpoTradeInfo> CREATOR = new Creator<ExpoTradeInfo>() {
        @Override
        public ExpoTradeInfo createFromParcel(Parcel source) {
            return new ExpoTradeInfo(source);
        }

        @Override
        public ExpoTradeInfo[] newArray(int size) {
            return new ExpoTradeInfo[size];
        }
    };
}

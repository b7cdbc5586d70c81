/*
 * Carries one coach's profile, counts and contact fields, and can be flattened into an Android
 * Parcel and rebuilt from one. writeToParcel and the protected Parcel constructor must handle the
 * same fields in the same order and with the same types. Android calls that constructor through
 * CREATOR. Fields that writeToParcel skips, such as the counts, userid, remarkname, isattention
 * and isSelectCoach, come back at their defaults (0, null, false) after a parcel round trip.
 */
package com.alpha.knight.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Coach profile passed between Android components through a Parcel. It is Serializable too,
 * because the Serializable horse details hold it.
 */
public class CoachInfo implements Parcelable, Serializable {

    public int id;
    public String nickname;
    public int groupid;
    public String headurl;
    public String grade;
    public int radeage;
    public String ownrace;
    public String teachrace;
    public int attentioncount;
    public int fanscount;
    public int dynamiccount;
    public int controlcount;
    public int explainedcount;
    public int uncontrolcount;
    public int unexplainedcount;
    public int teachcount;
    public int unteachcount;
    public int sex;
    public int age;
    public String praisecount;
    public String sign;
    public boolean isattention;
    public boolean isParise;
    public int userid;
    public double appointmentPrice;
    public float score;
    public String remarkname;
    public  String weixinaccount;
    public  String mobile;
    public boolean isSelectCoach;

    /**
     * Needed alongside the Parcel constructor, because declaring that constructor removes the
     * implicit no-argument one.
     */
    public CoachInfo() {

    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.id);
        out.writeString(this.nickname);
        out.writeInt(this.sex);
        out.writeInt(this.age);
        out.writeInt(this.groupid);
        out.writeString(this.headurl);
        out.writeString(this.grade);
        out.writeInt(this.radeage);
        out.writeString(this.ownrace);
        out.writeString(this.teachrace);
        out.writeString(this.praisecount);
        out.writeString(this.sign);
        out.writeDouble(this.appointmentPrice);
        out.writeString(this.mobile);
        // isParise travels as a single byte, 1 for true and 0 for false, and the constructor maps
        // any non-zero byte back to true.
        out.writeByte(this.isParise ? (byte) 1 : (byte) 0);
        out.writeFloat(this.score);
        out.writeString(this.weixinaccount);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; swapping two reads of the same
     * type, such as sex and age, would put each value silently into the other field.
     */
    protected CoachInfo(Parcel in) {
        this.id = in.readInt();
        this.nickname = in.readString();
        this.sex = in.readInt();
        this.age = in.readInt();
        this.groupid = in.readInt();
        this.headurl = in.readString();
        this.grade = in.readString();
        this.radeage = in.readInt();
        this.ownrace = in.readString();
        this.teachrace = in.readString();
        this.praisecount = in.readString();
        this.sign = in.readString();
        this.appointmentPrice = in.readDouble();
        this.mobile = in.readString();
        this.isParise = in.readByte() != 0;
        this.score = in.readFloat();
        this.weixinaccount = in.readString();

    }

    /**
     * Android finds this static field by name when unparceling; newArray sizes the typed array
     * used for parcelable arrays.
     */
    public static final Creator<CoachInfo> CREATOR = new Creator<CoachInfo>() {
        @Override
        public CoachInfo createFromParcel(Parcel source) {
            return new CoachInfo(source);
        }

        @Override
        public CoachInfo[] newArray(int size) {
            return new CoachInfo[size];
        }
    };
}

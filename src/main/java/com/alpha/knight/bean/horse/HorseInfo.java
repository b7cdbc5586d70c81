/*
 * Holds one horse's profile (identity, race, coach, attributes, feeding, seats, rewards, income,
 * longitude and latitude, tags) and can travel through an Android Parcel as well as through Java
 * serialization. writeToParcel and the parcel constructor form a fixed-order list: each value is
 * written and read at the same position, with booleans packed as single bytes. CREATOR rebuilds
 * instances from a parcel, and the public no-argument constructor leaves every field at its
 * default.
 */
package com.alpha.knight.bean.horse;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Parcelable, and Serializable too, because the Serializable horse details hold it.
 */
public class HorseInfo implements Parcelable, Serializable {
	public int id;
	public int groupid;
	public String horsecode;
	public boolean iscollect;
	public String headurl;
	public String horsename;
	public int coachid;
	public String coachname;
	public int sex;
	public int raceid;
	public String racename;
	public int grade;
	public int rewardcount;
	public double silvercount;
	public int hungry;
	public int status;
	public boolean running;
	public String feedstr;
	public String score;
	public String remark;
	public String habit;
	public double feedamount;
    public int seatcount;
    public int seatorder;
	public double appointmentPrice;
	public int parisecount;
	public boolean ismatch;
	public String varieties;
    public double minPayFeedamount;
    /**
     * varid and varieties_id are separate fields; only varid is parceled, so varieties_id reads
     * back as 0 after a parcel round trip.
     */
    public int varid;
    public int varieties_id;
    public double longitude;
    public double latitude;
    public int sign;
    public int shape;
    public int iq;
    public int control;
    public int temperament;
    public int reward;
    public String feedsTitle;
    public String feedsDescription;
    public double income;
    public String horse_owner_rights;
    public String tags;
    /**
     * Leaves every field at its Java default (0, false or null) for code that fills the public
     * fields directly.
     */
    public HorseInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.raceid);
        dest.writeString(this.horsename);
        dest.writeInt(this.reward);
        dest.writeInt(this.shape);
        dest.writeInt(this.iq);
        dest.writeInt(this.control);
        dest.writeInt(this.temperament);
        dest.writeDouble(this.appointmentPrice);
        dest.writeString(this.headurl);
        // Booleans go out as 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.iscollect ? (byte) 1 : (byte) 0);
        dest.writeString(this.racename);
        dest.writeInt(this.hungry);
        dest.writeDouble(this.silvercount);
        dest.writeInt(this.sex);
        dest.writeInt(this.groupid);
        dest.writeString(this.habit);
        dest.writeString(this.score);
        dest.writeString(this.horsecode);
        dest.writeString(this.remark);
        dest.writeString(this.feedstr);
        dest.writeString(this.horse_owner_rights);
        dest.writeDouble(this.feedamount);
        dest.writeDouble(this.minPayFeedamount);
        dest.writeString(this.coachname);
        dest.writeInt(this.coachid);
        dest.writeByte(this.running?(byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeInt(this.seatcount);
        dest.writeInt(this.seatorder);
        dest.writeInt(this.grade);
        dest.writeInt(this.parisecount);
        dest.writeInt(this.rewardcount);
        dest.writeString(this.feedsTitle);
        dest.writeString(this.feedsDescription);
        dest.writeDouble(this.income);
        dest.writeInt(this.sign);
        dest.writeInt(this.varid);
        dest.writeString(this.varieties);
        dest.writeString(this.tags);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeByte(this.ismatch?(byte) 1 : (byte) 0);

    }

    /**
     * Mirrors writeToParcel value for value; reading an int where a double was written, or
     * skipping one value, misreads all later fields instead of failing at that point.
     */
    protected HorseInfo(Parcel in) {
        this.id = in.readInt();
        this.raceid = in.readInt();
        this.horsename = in.readString();
        this.reward = in.readInt();
        this.shape = in.readInt();
        this.iq = in.readInt();
        this.control = in.readInt();
        this.temperament = in.readInt();
        this.appointmentPrice = in.readDouble();
        this.headurl = in.readString();
        this.iscollect = in.readByte() != 0;
        this.racename = in.readString();
        this.hungry = in.readInt();
        this.silvercount = in.readDouble();
        this.sex = in.readInt();
        this.groupid = in.readInt();
        this.habit = in.readString();
        this.score = in.readString();
        this.horsecode = in.readString();
        this.remark = in.readString();
        this.feedstr = in.readString();
        this.horse_owner_rights = in.readString();
        this.feedamount = in.readDouble();
        this.minPayFeedamount = in.readDouble();
        this.coachname = in.readString();
        this.coachid = in.readInt();
        this.running = in.readByte()!= 0;
        this.status = in.readInt();
        this.seatcount = in.readInt();
        this.seatorder = in.readInt();
        this.grade = in.readInt();
        this.parisecount = in.readInt();
        this.rewardcount = in.readInt();
        this.feedsTitle = in.readString();
        this.feedsDescription = in.readString();
        this.income = in.readDouble();
        this.sign = in.readInt();
        this.varid = in.readInt();
        this.varieties = in.readString();
        this.tags = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.ismatch = in.readByte() != 0;
    }

    /**
     * Android finds this static field by the name CREATOR when unparceling; newArray returns an
     * array of the given size filled with nulls.
     */
    public static final Creator<HorseInfo> CREATOR = new Creator<HorseInfo>() {
        @Override
        public HorseInfo createFromParcel(Parcel in) {
            return new HorseInfo(in);
        }

        @Override
        public HorseInfo[] newArray(int size) {
            return new HorseInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

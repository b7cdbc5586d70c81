/*
 * Holds one reward entry with user id, user name, time, head image URL, a double silvercount and a
 * coach id. It crosses Android component boundaries as a Parcelable rebuilt through CREATOR.
 */
package com.alpha.knight.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @describe 骑乘打赏列表中的详细信息内容
 */

public class RewardInfo implements Parcelable {
    public int id;
    public int userid;
    public String username;
    public String addtime;
    public String headurl;
    public double silvercount;
    public int coachid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (int id, int userid, three strings, a double, an int) must match
        // the reads in the Parcel constructor exactly; a mismatch shifts every later field.
        dest.writeInt(this.id);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.addtime);
        dest.writeString(this.headurl);
        dest.writeDouble(this.silvercount);
        dest.writeInt(this.coachid);
    }

    public RewardInfo() {
    }

    /**
     * Strings written as null above come back as null from readString.
     */
    protected RewardInfo(Parcel in) {
        this.id = in.readInt();
        this.userid = in.readInt();
        this.username = in.readString();
        this.addtime = in.readString();
        this.headurl = in.readString();
        this.silvercount = in.readDouble();
        this.coachid = in.readInt();
    }

    public static final Parcelable.Creator<RewardInfo> CREATOR = new Parcelable.Creator<RewardInfo>() {
        @Override
        public RewardInfo createFromParcel(Parcel source) {
            return new RewardInfo(source);
        }

        @Override
        public RewardInfo[] newArray(int size) {
            return new RewardInfo[size];
        }
    };
}

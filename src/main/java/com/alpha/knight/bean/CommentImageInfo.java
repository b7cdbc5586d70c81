/*
 * Carries one comment with its author details, counters, flags and a list of PhotoInfo images
 * between Android components as a Parcelable. writeToParcel writes each field in a fixed order,
 * and the Parcel constructor reads them back in that same order; CREATOR hands each incoming
 * parcel to that constructor. The photo list is nested through PhotoInfo.CREATOR, so PhotoInfo
 * must itself be Parcelable.
 */
package com.alpha.knight.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommentImageInfo implements Parcelable {
    public int id;
    public String title;
    public String addtime;
    public String score;
    public int userid;
    public int coachid;
    public int parisecount;
    public int commentcount;
    public int grade;
    public boolean iscoach;
    public boolean horse_owner;
    public String nickname;
    public String headurl;
    //图片
    public ArrayList<PhotoInfo> photos;
    public boolean isparise;//是否表扬过
    public String honour;
    public String remark;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.addtime);
        dest.writeString(this.score);
        dest.writeInt(this.userid);
        dest.writeInt(this.coachid);
        dest.writeInt(this.parisecount);
        dest.writeInt(this.commentcount);
        dest.writeInt(this.grade);
        // Each boolean becomes one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.iscoach ? (byte) 1 : (byte) 0);
        dest.writeByte(this.horse_owner ? (byte) 1 : (byte) 0);
        dest.writeString(this.nickname);
        dest.writeString(this.headurl);
        // writeTypedList writes a length prefix and then each PhotoInfo; a null list is written as
        // a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.photos);
        dest.writeByte(this.isparise ? (byte) 1 : (byte) 0);
        dest.writeString(this.honour);
        dest.writeString(this.remark);
    }

    public CommentImageInfo() {
    }

    /**
     * Any change to field order or type here must be mirrored in writeToParcel, otherwise later
     * fields are read from the wrong bytes.
     */
    protected CommentImageInfo(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.addtime = in.readString();
        this.score = in.readString();
        this.userid = in.readInt();
        this.coachid = in.readInt();
        this.parisecount = in.readInt();
        this.commentcount = in.readInt();
        this.grade = in.readInt();
        this.iscoach = in.readByte() != 0;
        this.horse_owner = in.readByte() != 0;
        this.nickname = in.readString();
        this.headurl = in.readString();
        this.photos = in.createTypedArrayList(PhotoInfo.CREATOR);
        this.isparise = in.readByte() != 0;
        this.honour = in.readString();
        this.remark = in.readString();
    }

    public static final Parcelable.Creator<CommentImageInfo> CREATOR = new Parcelable.Creator<CommentImageInfo>() {
        @Override
        public CommentImageInfo createFromParcel(Parcel source) {
            return new CommentImageInfo(source);
        }

        @Override
        public CommentImageInfo[] newArray(int size) {
            return new CommentImageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}

/*
 * Holds one crowdfunding project's fields as public values and moves them between Android
 * components through Parcel. writeToParcel writes the fields in a fixed sequence. The Parcel
 * constructor, which CREATOR calls, reads them back in that same sequence. The two lists must
 * therefore be edited together.
 */
package com.alpha.knight.bean.crowdfunding;

import android.os.Parcel;
import android.os.Parcelable;

public class CrowdfoundingInfo implements Parcelable {

    public int id;

    /**
     * 项目标题
     */
    public String CrowdfundingTitle;

    /**
     * 项目描述
     */
    public String CrowdfundingDetails;

    /**
     * 项目介绍
     */
    public String CrowdfundingContent;

    /**
     * 项目地址
     */
    public String url;

    /**
     * 目标总价
     */
    public double targetPrice;

    /**
     * 现有总价
     */
    public double totalPrice;

    /**
     * 支持人数
     */
    public int personcount;

    /**
     * 赛事id
     */
    public int raceid;
    public String racename;
    /**
     * 图标地址
     */
    public String iconurl;

    /**
     * 还有多少天结束
     */
    public int surday;

    public int length;

    public String imgurl;
    public String mideaurl;
    public String mobile;
    public int surdays;

    public CrowdfoundingInfo() {
    }


    /**
     * Zero means this object reports no special contents, such as a file descriptor, to the Parcel
     * machinery.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 17 values in declaration order: ints, strings and doubles. A null String is recorded
     * with a null marker, and readString returns it as null again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.CrowdfundingTitle);
        dest.writeString(this.CrowdfundingDetails);
        dest.writeString(this.CrowdfundingContent);
        dest.writeString(this.url);
        dest.writeDouble(this.targetPrice);
        dest.writeDouble(this.totalPrice);
        dest.writeInt(this.personcount);
        dest.writeInt(this.raceid);
        dest.writeString(this.racename);
        dest.writeString(this.iconurl);
        dest.writeInt(this.surday);
        dest.writeInt(this.length);
        dest.writeString(this.imgurl);
        dest.writeString(this.mideaurl);
        dest.writeString(this.mobile);
        dest.writeInt(this.surdays);
    }

    /**
     * Reads in exactly the writeToParcel order. A Parcel stores no field names, so adding or
     * moving a field on one side only shifts every later value, for example a double read where an
     * int was written.
     */
    protected CrowdfoundingInfo(Parcel in) {
        this.id = in.readInt();
        this.CrowdfundingTitle = in.readString();
        this.CrowdfundingDetails = in.readString();
        this.CrowdfundingContent = in.readString();
        this.url = in.readString();
        this.targetPrice = in.readDouble();
        this.totalPrice = in.readDouble();
        this.personcount = in.readInt();
        this.raceid = in.readInt();
        this.racename = in.readString();
        this.iconurl = in.readString();
        this.surday = in.readInt();
        this.length = in.readInt();
        this.imgurl = in.readString();
        this.mideaurl = in.readString();
        this.mobile = in.readString();
        this.surdays = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate a typed array when an
     * array of these objects is unparcelled.
     */
    public static final Creator<CrowdfoundingInfo> CREATOR = new Creator<CrowdfoundingInfo>() {
        @Override
        public CrowdfoundingInfo createFromParcel(Parcel source) {
            return new CrowdfoundingInfo(source);
        }

        @Override
        public CrowdfoundingInfo[] newArray(int size) {
            return new CrowdfoundingInfo[size];
        }
    };
}

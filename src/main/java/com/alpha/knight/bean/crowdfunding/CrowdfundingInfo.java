/*
 * Holds order-related data for a crowdfunding project as public fields: the chosen plan, contact
 * values, a nested AddressInfo, a price and step values. It moves these across Android components
 * through Parcel. writeToParcel and the Parcel constructor must list the fields in the same
 * sequence. CREATOR is the entry point Android uses to reach that constructor.
 */
package com.alpha.knight.bean.crowdfunding;

import android.os.Parcel;
import android.os.Parcelable;

import com.alpha.knight.bean.AddressInfo;

public class CrowdfundingInfo implements Parcelable {

    public int id;

    public int orderid;
    /**
     * 众筹订单id
     */
    public int CrowdfundingOrderId;

    /**
     * 众筹id
     */
    public int CrowdfundingId;
    /**
     * 项目标题
     */
    public String CrowdfundingTitle;

    /**
     * 项目描述
     */
    public String CrowdfundingDetails;

    /**
     * 支持的活动套餐名
     */
    public String planTitle;

    public String imgurl;
    public String mideaurl;

    /**
     * 手机号码
     */
    public String mobile;


    /**
     * 赛事id
     */
    public int raceid;
    public String racename;

    /**
     * 支持时间
     */
    public String payed_time;


    /**
     * 图标地址
     */
    public String iconurl;

    public String realname;

    /**
     * 客服电话
     */
    public String kfmobile;

    /**
     * 地址
     */
    public AddressInfo addressinfo;

    /**
     * 微信号
     */
    public String weixinAccount;

    /**
     * 当前项目到哪一步
     */
    public String stepMsg;

    /**
     * 状态信息
     */
    public String statusMsg;

    public double price;

    public int step;
    public int stepStatus;

    public CrowdfundingInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 23 values. Strings and ints are mixed with one Parcelable and one double, so the type
     * of each slot matters as much as its position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.orderid);
        dest.writeInt(this.CrowdfundingOrderId);
        dest.writeInt(this.CrowdfundingId);
        dest.writeString(this.CrowdfundingTitle);
        dest.writeString(this.CrowdfundingDetails);
        dest.writeString(this.planTitle);
        dest.writeString(this.imgurl);
        dest.writeString(this.mideaurl);
        dest.writeString(this.mobile);
        dest.writeInt(this.raceid);
        dest.writeString(this.racename);
        dest.writeString(this.payed_time);
        dest.writeString(this.iconurl);
        dest.writeString(this.realname);
        dest.writeString(this.kfmobile);
        // writeParcelable records the object's class name before its contents, so addressinfo may
        // be null here. Whatever is stored there must itself be a Parcelable. The flags are passed
        // through unchanged.
        dest.writeParcelable(this.addressinfo, flags);
        dest.writeString(this.weixinAccount);
        dest.writeString(this.stepMsg);
        dest.writeString(this.statusMsg);
        dest.writeDouble(this.price);
        dest.writeInt(this.step);
        dest.writeInt(this.stepStatus);
    }

    /**
     * Mirrors writeToParcel step for step. If one side is reordered, every later read picks up the
     * wrong bytes; for example, price could be read from string data.
     */
    protected CrowdfundingInfo(Parcel in) {
        this.id = in.readInt();
        this.orderid = in.readInt();
        this.CrowdfundingOrderId = in.readInt();
        this.CrowdfundingId = in.readInt();
        this.CrowdfundingTitle = in.readString();
        this.CrowdfundingDetails = in.readString();
        this.planTitle = in.readString();
        this.imgurl = in.readString();
        this.mideaurl = in.readString();
        this.mobile = in.readString();
        this.raceid = in.readInt();
        this.racename = in.readString();
        this.payed_time = in.readString();
        this.iconurl = in.readString();
        this.realname = in.readString();
        this.kfmobile = in.readString();
        // AddressInfo's class loader lets the Parcel resolve the class name that writeParcelable
        // stored. A null written there comes back as null.
        this.addressinfo = in.readParcelable(AddressInfo.class.getClassLoader());
        this.weixinAccount = in.readString();
        this.stepMsg = in.readString();
        this.statusMsg = in.readString();
        this.price = in.readDouble();
        this.step = in.readInt();
        this.stepStatus = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild an instance, and newArray when an array of these
     * objects is unparcelled.
     */
    public static final Creator<CrowdfundingInfo> CREATOR = new Creator<CrowdfundingInfo>() {
        @Override
        public CrowdfundingInfo createFromParcel(Parcel source) {
            return new CrowdfundingInfo(source);
        }

        @Override
        public CrowdfundingInfo[] newArray(int size) {
            return new CrowdfundingInfo[size];
        }
    };
}

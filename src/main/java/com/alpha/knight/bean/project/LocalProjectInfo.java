/*
 * A project line chosen for purchase, made Parcelable so it can pass between components;
 * ProjectPostBean carries a list of these. getSpecialProject marks the coach and horse types,
 * using the constants defined on ReserveHCBean.
 */
package com.alpha.knight.bean.project;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalProjectInfo implements Parcelable {

    public int id;//项目id
    public int memberid;//会员id
    public int projectType;//类型：1:普通车次  2:私教骑行 3:场地骑行

    public double projectPrice;//项目价格

    public int count;//购买数量
    public double realprice;//单个项目实际价格
    public String times;//选择时间
    public String title;

    public boolean limitOneself;//是否专属自己使用
    public float maxBalanceRate;

    /**
     * True only when projectType is 2 or 3 (ReserveHCBean.COACH or HORSE). For example, a type-1
     * project returns false.
     */
    public boolean getSpecialProject() {
        return projectType == ReserveHCBean.COACH || projectType == ReserveHCBean.HORSE;
    }

    /**
     * Needed because the Parcel constructor is the only other constructor.
     */
    public LocalProjectInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.memberid);
        dest.writeInt(this.projectType);
        dest.writeInt(this.count);
        dest.writeDouble(this.realprice);
        dest.writeDouble(this.projectPrice);
        dest.writeString(this.times);
        dest.writeString(this.title);
        dest.writeByte(this.limitOneself ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.maxBalanceRate);
    }

    protected LocalProjectInfo(Parcel in) {
        this.id = in.readInt();
        this.memberid = in.readInt();
        this.projectType = in.readInt();
        this.count = in.readInt();
        this.realprice = in.readDouble();
        this.projectPrice = in.readDouble();
        this.times = in.readString();
        this.title = in.readString();
        this.limitOneself = in.readByte() != 0;
        this.maxBalanceRate = in.readFloat();
    }

    public static final Parcelable.Creator<LocalProjectInfo> CREATOR = new Parcelable.Creator<LocalProjectInfo>() {
        @Override
        public LocalProjectInfo createFromParcel(Parcel source) {
            return new LocalProjectInfo(source);
        }

        @Override
        public LocalProjectInfo[] newArray(int size) {
            return new LocalProjectInfo[size];
        }
    };

}

/*
 * Carries one crowdfunding entry and flattens it into an Android Parcel: its prices, times, split
 * and order counts, the users involved, and the linked race and horse. writeToParcel and the
 * Parcel constructor must stay in lockstep, because each value is read back in the exact order and
 * with the matching type it was written, and one mismatch shifts every later read. The nested
 * objects use three mechanisms: Java serialization for race, Parcelable for horse, and writeList
 * for the two user lists.
 */
package com.alpha.knight.bean.rengou;

import android.os.Parcel;
import android.os.Parcelable;

import com.alpha.knight.bean.horse.HorseInfo;
import com.alpha.knight.bean.race.RaceInfo;
import com.alpha.knight.bean.user.LoginBean;

import java.util.ArrayList;
import java.util.List;

public class CrowdfundingData implements Parcelable {
    public int id;
    public double deposit;
    public double buyout_price;
    public double totle_price;

    public String finish_time;
    public String start_time;
    public String description;
    public long leftTime;

    public int horse_brand_a;

    public int horseid;
    public double per_price;
    public double per_month_price;
    public int raceid;
    public int split_count;
    public int order_count;
    public int status;
    public String title;

    public List<LoginBean.UserInfo> payed_users;
    public List<LoginBean.UserInfo> horse_owners;

    public RaceInfo race;
    public HorseInfo horse;
    public List<String> horsephoto;

    @Override public int describeContents() {
        return 0;
    }

    /**
     * leftTime goes first even though it is declared later, so the constructor also reads it
     * first. Moving it on one side alone corrupts every field that follows.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.leftTime);
        dest.writeInt(this.id);
        dest.writeDouble(this.deposit);
        dest.writeDouble(this.buyout_price);
        dest.writeDouble(this.totle_price);
        dest.writeString(this.finish_time);
        dest.writeString(this.start_time);
        dest.writeString(this.description);
        dest.writeInt(this.horse_brand_a);
        dest.writeInt(this.horseid);
        dest.writeDouble(this.per_price);
        dest.writeDouble(this.per_month_price);
        dest.writeInt(this.raceid);
        dest.writeInt(this.split_count);
        dest.writeInt(this.order_count);
        dest.writeInt(this.status);
        dest.writeString(this.title);
        // writeList writes each element through writeValue, so UserInfo must be a type the Parcel
        // can write. A null list is recorded as -1, and the reader then adds nothing to the new
        // empty ArrayList it starts from, so null arrives as an empty list.
        dest.writeList(this.payed_users);
        dest.writeList(this.horse_owners);
        // race is written with Java serialization, which relies on RaceInfo implementing
        // Serializable and costs more than a Parcelable write.
        dest.writeSerializable(this.race);
        // horse is written together with its class name, so null is allowed, and the reader needs
        // HorseInfo's class loader to rebuild it.
        dest.writeParcelable(this.horse, flags);
        // A null photo list is written as -1 and comes back as null from createStringArrayList.
        dest.writeStringList(this.horsephoto);
    }

    public CrowdfundingData() {
    }

    protected CrowdfundingData(Parcel in) {
        this.leftTime = in.readLong();
        this.id = in.readInt();
        this.deposit = in.readDouble();
        this.buyout_price = in.readDouble();
        this.totle_price = in.readDouble();
        this.finish_time = in.readString();
        this.start_time = in.readString();
        this.description = in.readString();
        this.horse_brand_a = in.readInt();
        this.horseid = in.readInt();
        this.per_price = in.readDouble();
        this.per_month_price = in.readDouble();
        this.raceid = in.readInt();
        this.split_count = in.readInt();
        this.order_count = in.readInt();
        this.status = in.readInt();
        this.title = in.readString();
        // A fresh list is created before readList fills it, because readList appends into the list
        // it is given.
        this.payed_users = new ArrayList<LoginBean.UserInfo>();
        in.readList(this.payed_users, LoginBean.UserInfo.class.getClassLoader());
        this.horse_owners = new ArrayList<LoginBean.UserInfo>();
        in.readList(this.horse_owners, LoginBean.UserInfo.class.getClassLoader());
        this.race = (RaceInfo) in.readSerializable();
        this.horse = in.readParcelable(HorseInfo.class.getClassLoader());
        this.horsephoto = in.createStringArrayList();
    }

    public static final Parcelable.Creator<CrowdfundingData> CREATOR =
            new Parcelable.Creator<CrowdfundingData>() {
                @Override public CrowdfundingData createFromParcel(Parcel source) {
                    return new CrowdfundingData(source);
                }

                @Override public CrowdfundingData[] newArray(int size) {
                    return new CrowdfundingData[size];
                }
            };
}

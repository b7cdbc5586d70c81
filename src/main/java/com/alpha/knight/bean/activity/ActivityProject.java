/*
 * A selectable activity project with an id, title, price, membership amount, choice flag and
 * style. It can travel by Java serialization or as an Android Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR is how the platform rebuilds instances.
 */
package com.alpha.knight.bean.activity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ActivityProject implements Serializable, Parcelable {

    public int id;
    public String title;
    public double price;
    public String membership_amount;
    public boolean ischoice;
    public int style;

    public ActivityProject() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeDouble(this.price);
        dest.writeString(this.membership_amount);
        // ischoice is written as one byte, 1 for true and 0 for false. The Parcel constructor
        // reads any non-zero byte as true.
        dest.writeByte(this.ischoice ? (byte) 1 : (byte) 0);
        dest.writeInt(this.style);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reordering only one side
     * shifts every later value.
     */
    protected ActivityProject(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.price = in.readDouble();
        this.membership_amount = in.readString();
        this.ischoice = in.readByte() != 0;
        this.style = in.readInt();
    }

    public static final Parcelable.Creator<ActivityProject> CREATOR = new Parcelable.Creator<ActivityProject>() {
        @Override
        public ActivityProject createFromParcel(Parcel source) {
            return new ActivityProject(source);
        }

        @Override
        public ActivityProject[] newArray(int size) {
            return new ActivityProject[size];
        }
    };
}

/*
 * Models a status, message and time plus a list of held-horse entries, each pairing seat, race and
 * brand counts with a nested horse summary. Only the innermost HorseBean implements Parcelable, so
 * it alone can be written to an Android Parcel; the two outer classes just carry public fields.
 */
package com.alpha.knight.bean.horse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetAllMyHorses {

    public int status;
    public String message;
    public String time;
    public List<HorsesBean> horses;

    public static class HorsesBean {

        public int seatid;
        public int status;
        public String validatetime;
        public int raceid;
        public int id;
        public HorseBean horse;
        public String next_brand_resettime;
        public int horse_brand_all;
        public int horse_brand_selling;

        /**
         * Shares its simple name with the top-level HorseBean in this package, so code outside
         * this class must use the nested name to reach this one.
         */
        public static class HorseBean implements Parcelable {

            public int id;
            public String name;
            public boolean ismatch;
            public boolean running;
            public String headurl;
            public String racename;
            // not written to or read from the parcel
            public int status;
            public HorseBean() {
            }
            /**
             * Reads the six parceled fields in exactly the order writeToParcel writes them; a
             * change to either order must be mirrored in the other, or later values are read from
             * the wrong positions.
             */
            protected HorseBean(Parcel in) {
                this.id = in.readInt();
                this.name = in.readString();
                this.ismatch = in.readByte() != 0;
                this.running = in.readByte() != 0;
                this.headurl = in.readString();
                this.racename = in.readString();
            }

            /**
             * Android finds this static field by the name CREATOR when rebuilding the object;
             * newArray returns an array of nulls.
             */
            public static final Creator<HorseBean> CREATOR = new Creator<HorseBean>() {
                @Override
                public HorseBean createFromParcel(Parcel in) {
                    return new HorseBean(in);
                }

                @Override
                public HorseBean[] newArray(int size) {
                    return new HorseBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.name);
                dest.writeByte(this.ismatch ? (byte) 1 : (byte) 0);
                dest.writeByte(this.running ? (byte) 1 : (byte) 0);
                dest.writeString(this.headurl);
                dest.writeString(this.racename);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}

/*
 * A booking time slot for a course: user and coach ids, a head image URL, the appointment date
 * title and id, a section start and length, and a last appointment time. It is only Parcelable, so
 * it moves between Android components as a Parcel. CREATOR is how the platform rebuilds it.
 */
package com.alpha.knight.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程
 */
public class CourseProjectTime implements Parcelable {
    public String headurl;
    public int userid;
    public int coachid;
    public String appointdatetitle;
    public int appointdateid;
    public int sectionStart;
    public int sectionLength;
    public int lastappointtime;

    /**
     * Leaves the ints at 0 and the strings null, for callers that set the fields directly.
     */
    public CourseProjectTime() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor: headurl, userid, coachid, title, date id, section start,
     * section length, last appoint time.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.headurl);
        dest.writeInt(this.userid);
        dest.writeInt(this.coachid);
        dest.writeString(this.appointdatetitle);
        dest.writeInt(this.appointdateid);
        dest.writeInt(this.sectionStart);
        dest.writeInt(this.sectionLength);
        dest.writeInt(this.lastappointtime);
    }

    /**
     * Reads the eight values back in write order. A new field must be added at the same position
     * in both methods.
     */
    protected CourseProjectTime(Parcel in) {
        this.headurl = in.readString();
        this.userid = in.readInt();
        this.coachid = in.readInt();
        this.appointdatetitle = in.readString();
        this.appointdateid = in.readInt();
        this.sectionStart = in.readInt();
        this.sectionLength = in.readInt();
        this.lastappointtime = in.readInt();
    }

    /**
     * newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<CourseProjectTime> CREATOR = new Parcelable.Creator<CourseProjectTime>() {
        @Override
        public CourseProjectTime createFromParcel(Parcel source) {
            return new CourseProjectTime(source);
        }

        @Override
        public CourseProjectTime[] newArray(int size) {
            return new CourseProjectTime[size];
        }
    };
}

/*
 * Holds a photo's id, image URL, two file path strings, width and height. It can be passed as a
 * Serializable or as a Parcelable rebuilt through CREATOR.
 */
package com.alpha.knight.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PhotoInfo implements Parcelable, Serializable {

    public int id;
    public String imgurl;
    public String file_path;
    public String filePath;
    public int width;
    public int height;

    public PhotoInfo() {
    }

    /**
     * Reads in the same order that writeToParcel writes: id, imgurl, file_path, filePath, width,
     * height. Adding or reordering a field in one place but not the other misaligns every later
     * value.
     */
    protected PhotoInfo(Parcel in) {
        id = in.readInt();
        imgurl = in.readString();
        file_path = in.readString();
        filePath = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel in) {
            return new PhotoInfo(in);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(imgurl);
        dest.writeString(file_path);
        dest.writeString(filePath);
        dest.writeInt(width);
        dest.writeInt(height);
    }

}

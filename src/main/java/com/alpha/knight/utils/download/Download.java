package com.alpha.knight.utils.download;

import android.os.Parcel;
import android.os.Parcelable;

/** 下载进度，随广播发给 MainActivity */
public class Download implements Parcelable {

    private int progress;
    private long currentFileSize;
    private long totalFileSize;
    /** 下载完成时为版本名 */
    public String filePath;

    public Download() {
    }

    protected Download(Parcel in) {
        progress = in.readInt();
        currentFileSize = in.readLong();
        totalFileSize = in.readLong();
        filePath = in.readString();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(long currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progress);
        dest.writeLong(currentFileSize);
        dest.writeLong(totalFileSize);
        dest.writeString(filePath);
    }

    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };
}

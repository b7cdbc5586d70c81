/*
 * Represents a comment that can hold its own replies, and carries it between Android components as
 * a Parcelable. writeToParcel writes the fields in one fixed order, ending with replyList, and the
 * Parcel constructor reads them back in that exact order before rebuilding the replies through the
 * same CREATOR, so a whole reply tree travels in one parcel. Several values appear under two
 * names, such as userid and user_id or headurl and head_url, and each one is parceled separately.
 */
package com.alpha.knight.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommentInfo implements Parcelable {
    public int id;
    public int userid;
    public int activityid;
    public String content;
    public boolean isparise;
    public String setdate;
    public int parisecount;
    public int coachid;
    public int replycount;
    public String nickname;
    public String headurl;
    public int typeid;
    public String remark;
    public int commentcount;
    public String addtime;
    public int user_id;
    public int commenttype;
    // 被回复的评论内容相关
    public String replycontent;
    public boolean is_like;
    public String user_name;
    public int liked;
    public String head_url;
    public String add_time;
    // 子评论的数量
    public int children_count;

    public boolean isInside;
    public int parentId; // isInside== true parentId就是回复评论时的 parentid
    // 此评论的内部回复展示列表
    public ArrayList<CommentInfo> replyList;
    public String honour;

    /**
     * Prints only coachid, userid and nickname, so two different comments by the same user print
     * alike.
     */
    @Override
    public String toString() {
        return "CommentInfo{" +
                "coachid=" + coachid +
                ", userid=" + userid +
                ", nickname='" + nickname + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.userid);
        dest.writeInt(this.activityid);
        dest.writeString(this.content);
        // Booleans are written as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.isparise ? (byte) 1 : (byte) 0);
        dest.writeString(this.setdate);
        dest.writeInt(this.parisecount);
        dest.writeInt(this.coachid);
        dest.writeInt(this.replycount);
        dest.writeString(this.nickname);
        dest.writeString(this.headurl);
        dest.writeInt(this.typeid);
        dest.writeString(this.remark);
        // The write order differs from the order the fields are declared in; only its match with
        // the constructor's read order matters.
        dest.writeString(this.replycontent);
        dest.writeString(this.head_url);
        dest.writeString(this.add_time);
        dest.writeInt(this.children_count);
        dest.writeInt(this.liked);
        dest.writeString(this.user_name);
        dest.writeByte(this.is_like ? (byte) 1 : (byte) 0);
        dest.writeInt(this.user_id);
        dest.writeInt(this.commenttype);
        dest.writeInt(this.commentcount);
        dest.writeString(this.addtime);
        dest.writeByte(this.isInside ? (byte) 1 : (byte) 0);
        dest.writeInt(this.parentId);
        dest.writeString(this.honour);
        // replyList goes last, and each nested CommentInfo is written by this same method, so deep
        // reply chains make the parcel grow recursively.
        dest.writeTypedList(this.replyList);
    }

    public CommentInfo() {
    }

    /**
     * Every read must stay at the same position as its write in writeToParcel; one shifted field
     * corrupts all the fields after it.
     */
    protected CommentInfo(Parcel in) {
        this.id = in.readInt();
        this.userid = in.readInt();
        this.activityid = in.readInt();
        this.content = in.readString();
        this.isparise = in.readByte() != 0;
        this.setdate = in.readString();
        this.parisecount = in.readInt();
        this.coachid = in.readInt();
        this.replycount = in.readInt();
        this.nickname = in.readString();
        this.headurl = in.readString();
        this.typeid = in.readInt();
        this.remark = in.readString();
        this.replycontent = in.readString();
        this.head_url = in.readString();
        this.add_time = in.readString();
        this.children_count = in.readInt();
        this.liked = in.readInt();
        this.user_name = in.readString();
        this.is_like = in.readByte() != 0;
        this.user_id = in.readInt();
        this.commenttype = in.readInt();
        this.commentcount = in.readInt();
        this.addtime = in.readString();
        this.isInside = in.readByte() != 0;
        this.parentId = in.readInt();
        this.honour = in.readString();
        // Rebuilds nested replies with this class's own CREATOR; a list written as null comes back
        // as null, and an empty one comes back as an empty list.
        this.replyList = in.createTypedArrayList(CREATOR);
    }

    /**
     * Used both by Android for top-level unparceling and by the constructor above for each nested
     * reply.
     */
    public static final Parcelable.Creator<CommentInfo> CREATOR = new Parcelable.Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel source) {
            return new CommentInfo(source);
        }

        @Override
        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}

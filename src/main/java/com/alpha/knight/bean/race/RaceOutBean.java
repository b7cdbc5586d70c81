/*
 * Response holder for a race outing: data holds one place's id, image, name, address, two phone
 * numbers, coordinates and photo urls, and edudetail holds a list of CommentInfo entries.
 */
package com.alpha.knight.bean.race;

import com.alpha.knight.bean.CommentInfo;

import java.io.Serializable;
import java.util.List;

public class RaceOutBean implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;

    public String message;

    public int status;

    public RaceOutInfo data;

    public List<CommentInfo> edudetail;

    public class RaceOutInfo implements Serializable {

        public int id;
        public String imgurl;
        public String name;
        public String address;
        public String appointmobile;
        public String mobile;
        public double longitude;
        public double latitude;
        public List<String> photourl;
    }
}

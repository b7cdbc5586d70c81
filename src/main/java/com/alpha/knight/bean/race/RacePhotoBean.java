/*
 * Response holder for race photos with a boolean result beside status. Each RacePhoto links to a
 * race by raceid and holds an image url, an upload time, a parisecount value, a remark and an int
 * isshow.
 */
package com.alpha.knight.bean.race;

import java.io.Serializable;
import java.util.List;

public class RacePhotoBean implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;

    public String message;

    public int status;

    public boolean result;

    public List<RacePhoto> data;

    public class RacePhoto implements Serializable {

        public int raceid;
        public int id;
        public String imgurl;
        public String uploadtime;
        public int parisecount;
        public String remark;
        public int isshow;

    }
}

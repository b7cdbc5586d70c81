/*
 * Holds a status, a message, a result flag, an integer obj and a PersonalPhoto that holds one
 * cover Photo and a list of Photos. Each Photo carries its id, image URL, remark, upload time,
 * owner id, order id and cover flag.
 */
package com.alpha.knight.bean.user;

import java.io.Serializable;
import java.util.List;

public class PersonalPhotoBean implements Serializable{


    public class PersonalPhoto implements Serializable {
        public Photo coverPhoto;
        public List<Photo> list;
    }

    public class Photo implements Serializable {
        public int id;
        public String imgurl;
        public String remark;
        public String uploadtime;
        public int userid;
        public int orderid;
        public boolean iscover;

    }

    private static final long serialVersionUID = -2034838654151599403L;

    public PersonalPhoto data;
    public boolean result;
    public int obj;
    public int status;
    public String message;

}

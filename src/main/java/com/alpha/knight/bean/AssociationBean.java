/*
 * Holds a status, a message and a list of AssociationInfo entries, each with a cover url, media
 * type and url.
 */
package com.alpha.knight.bean;

import java.util.List;

public class AssociationBean {
    public int status;
    public String message;
    public List<AssociationInfo> datas;

    public class AssociationInfo {
        public int id;
        public String coverurl;
        public int mediaType;
        public String url;
    }
}

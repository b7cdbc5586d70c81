/*
 * Combines one association's details, a list of NewsInfo media entries and an AssociationInfoMine
 * record under one status and message.
 */
package com.alpha.knight.bean;

import java.util.List;

public class AssociationInfoBean {
    public int status;
    public String message;
    public AssociationInfo associationInfo;
    public List<NewsInfo> mediaInfos;
    /**
     * Reuses the nested type declared in AssociationInfoMineBean rather than declaring its own.
     */
    public AssociationInfoMineBean.AssociationInfoMine associationInfoMine;

    public static class AssociationInfo {
        public int id;
        public String name;
        public String icon;
        public String homeurl;
        public String images;
        public String decription;
        public String coverurl;
        public int mediaType;
    }
}

/*
 * Wraps a status code and message around one DataBean address record; DataBean has the same fields
 * as AddressInfo but is Serializable instead of Parcelable.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {
        public int id;
        public int userid;
        public String weixinAccount;
        public String mobile;
        public String realName;
        public String area;
        public String street;
        public boolean isDefault;
        public String createon;
    }
}

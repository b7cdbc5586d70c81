/*
 * Holds a status, a message and an UpdateInfo whose only field is the last update date, kept as a
 * string.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

/**
 * 检查最新更新
 */
public class GetLastUpdate implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    //0无响应
    //1有响应
    public int status;
    public String message;
    public UpdateInfo data;

    public class UpdateInfo implements Serializable {
        private static final long serialVersionUID = -2034838654151599403L;
        public String lastdate;
    }
}

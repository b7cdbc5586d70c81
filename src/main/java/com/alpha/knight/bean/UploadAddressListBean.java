/*
 * Holds a status, a boolean result, a message, and int counts addCount and delCount.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

public class UploadAddressListBean implements Serializable {

    private static final long serialVersionUID = -2034838654151599999L;

    public int status;
    public boolean result;
    public String message;
    public int addCount;
    public int delCount;
}

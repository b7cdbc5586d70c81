/*
 * Holds a status, a message and a plain String array as its data.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

/**
 * 获取登录页面图片
 */
public class GetLoginPicture implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public String[] data;
}

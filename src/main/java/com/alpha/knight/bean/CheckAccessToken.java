/*
 * Holds a status, a message, an obj code telling which kind of error occurred and a CheckItem
 * whose isRegistered flag carries the answer.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

/**
 * 检查第三方登陆是否被注册过
 */
public class CheckAccessToken implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    /**
     * 0   是登录错误
     * 1   是注册错误
     */
    public int obj;
    public CheckItem data;

    public class CheckItem implements Serializable {
        private static final long serialVersionUID = -2034838654151599403L;
        // 是否被注册过
        public boolean isRegistered;
    }
}

/*
 * Wraps a status and message around an AuthCodInfo holding an auth code and its validity time,
 * both kept as strings.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

public class AuthCodeBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public AuthCodInfo data;

    public class AuthCodInfo {
        public String auth_code;
        public String auth_validate_time;
    }
}

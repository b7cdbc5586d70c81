/*
 * Holds a status and a message. The nested data class has per-record sign-in fields plus a static
 * sign_count that every instance shares and that Java serialization skips.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

public class SigninBean implements Serializable {
    public static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public String message;

    public static class data {
        public int id;
        public String sign_time;
        public int userid;
        public int createby;
        public String createon;

        public static int sign_count;
    }
}

/*
 * Holds a status, a message and one ConfigIndfo with an image string and a timestamp string.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

public class SplashPicBean implements Serializable {

    public String message;
    public ConfigIndfo data;
    public int status;

    public class ConfigIndfo implements Serializable {
        public String image;
        public String timestamp;
    }
}

/*
 * Holds a status, a message and one ApkInfo with an int version_code, an app_path, a version name,
 * an update log and a minVersion kept as a String.
 */
package com.alpha.knight.bean;

public class UPdateAPK {

    public String message;
    public ApkInfo data;
    public int status;

    public class ApkInfo {
        public int version_code;
        public String app_path;
        public String version_name;
        public String updateLog;
        public String minVersion;
    }
}

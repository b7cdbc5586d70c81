/*
 * Holds a status and a Configs block with a host string and a share host string.
 */
package com.alpha.knight.bean;

public class ServiceConfig {

    public Configs configs;
    public int status;

    public class Configs {
        public String host;
        public String shareHost;
    }
}

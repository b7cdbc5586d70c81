/*
 * Holds a status, a message and one BankInfo record; BankInfo carries its own status field,
 * separate from the outer one.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

public class BankBean implements Serializable {
    public int status;
    public String message;
    public BankInfo data;

    public static class BankInfo {
        public String account;
        public String mobile;
        public String bank;
        public String company;
        public int status;
        public String kfmobile;
    }
}

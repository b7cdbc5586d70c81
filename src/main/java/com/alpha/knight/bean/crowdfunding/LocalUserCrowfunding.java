/*
 * Groups a name, a mobile number and a wxCount value, all set through the single constructor and
 * kept as public fields.
 */
package com.alpha.knight.bean.crowdfunding;

/**
 * 本地用户信息
 */
public class LocalUserCrowfunding {
    public String name;
    public String mobile;
    public String wxCount;

    public LocalUserCrowfunding(String name, String mobile, String wxCount) {
        this.name = name;
        this.mobile = mobile;
        this.wxCount = wxCount;
    }
}

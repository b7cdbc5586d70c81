/*
 * Response wrapper pairing one project in data with a status code and message.
 */
package com.alpha.knight.bean.crowdfunding;

public class CrowdfoundingdetailBean {

    public CrowdfoundingInfo data;
    public int status;
    public String message;

}

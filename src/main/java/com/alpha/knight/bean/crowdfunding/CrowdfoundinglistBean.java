/*
 * Response wrapper carrying a list of projects with a status code and message.
 */
package com.alpha.knight.bean.crowdfunding;

import java.util.List;

public class CrowdfoundinglistBean {

    public List<CrowdfoundingInfo> data;
    public int status;
    public String message;

}

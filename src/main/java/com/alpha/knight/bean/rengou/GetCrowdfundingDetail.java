/*
 * Response holder for one crowdfunding's detail: the CrowdfundingData itself, the related
 * OrderInfo and CoachInfo, a rule text and a time string.
 */
package com.alpha.knight.bean.rengou;

import com.alpha.knight.bean.pay_order.OrderInfo;
import com.alpha.knight.bean.user.CoachInfo;

import java.io.Serializable;

public class GetCrowdfundingDetail implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public String message;
    public int status;

    public String time;
    public String crowdfunding_rule;

    public CrowdfundingData crowdfunding;

    public OrderInfo order;

    public CoachInfo coachInfo;

}

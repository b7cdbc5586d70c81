/*
 * Response holder listing CrowdfundingInfo entries in data, with message and status.
 */
package com.alpha.knight.bean.rengou;

import com.alpha.knight.bean.crowdfunding.CrowdfundingInfo;

import java.io.Serializable;
import java.util.List;

public class GetCrowdfundingOrders implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;

    public String message;
    public int status;

    public List<CrowdfundingInfo> data;

}

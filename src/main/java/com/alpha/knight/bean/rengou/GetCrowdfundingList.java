/*
 * Response holder for a list of crowdfundings, where time has a fixed default string that stays
 * until a value is assigned.
 */
package com.alpha.knight.bean.rengou;

import java.io.Serializable;
import java.util.List;

public class GetCrowdfundingList implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public String message;
    public int status;
    public String time = "2016-02-26T16:55:04";
    public List<CrowdfundingData> crowdfundings;
}

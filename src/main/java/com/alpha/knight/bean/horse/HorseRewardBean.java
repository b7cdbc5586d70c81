/*
 * Pairs a status and message with a list of RewardInfo items; Java serialization also needs each
 * RewardInfo to be Serializable.
 */
package com.alpha.knight.bean.horse;

import com.alpha.knight.bean.RewardInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class HorseRewardBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
	public int status;
	public String message;
    public ArrayList<RewardInfo> data;

}

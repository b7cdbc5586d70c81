/*
 * Pairs a status and message with a list of HorseMatchInfo records.
 */
package com.alpha.knight.bean.horse;

import java.util.List;

public class HorseMatchListBean {
	public int status;
	public String message;
    public List<HorseMatchInfo> data;

}

/*
 * Records one match result for a horse: ids for the match, horse and race, with names, date and
 * ranking as strings and the reward as a double.
 */
package com.alpha.knight.bean.horse;

import java.io.Serializable;

public class HorseMatchInfo implements Serializable {
	private static final long serialVersionUID = -2034838654151599403L;
	public int id;
    public int horseId;
	public int raceId;
	public String matchName;
	public String matchSubName;
	public String matchDate;
	public String matchRanking;
	public double matchReward;
}

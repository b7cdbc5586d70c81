/*
 * Gathers one horse's detail in a single object: its HorseInfo, income and total income, match and
 * news lists, race, two seat records, coach, owner state, brand counts, photo strings and owner
 * users. Every field is public and set directly; the class has no behaviour.
 */
package com.alpha.knight.bean.horse;

import com.alpha.knight.bean.NewsInfo;
import com.alpha.knight.bean.race.RaceInfo;
import com.alpha.knight.bean.rengou.GetSeatList;
import com.alpha.knight.bean.user.CoachInfo;
import com.alpha.knight.bean.user.LoginBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization succeeds only while every non-null object held here, including the NewsInfo,
 * RaceInfo, SeatData, CoachInfo and UserInfo values, is itself Serializable.
 */
public class GetMyHorseDetail implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
	public int status;
	public String message;
    public String time;
    public HorseInfo horse;
    public double income;
    public double totalIncome;
    public ArrayList<HorseMatchInfo> horsematch;
    public ArrayList<NewsInfo> horsenews;
    public RaceInfo race;
    public GetSeatList.SeatData seatinfo;
    public GetSeatList.SeatData seatuser;
    public CoachInfo coachInfo;
    public OwnerInfo ownerinfo;
    public HorseBrands horseBrands;
    public int obj;
    public List<String> horsephoto;
   public List<LoginBean.UserInfo> horse_owners;
   /**
    * Inner rather than static, so an OwnerInfo, like a HorseBrands, needs an enclosing
    * GetMyHorseDetail instance.
    */
   public class OwnerInfo implements Serializable{
       public int id;
       public int crowdfundingid;
       public int horseid;
       public int userid;
       public int raceid;
       public int horse_brand_a;
       public String next_brand_resettime;
       public double feed_month_price;
       public double feedbalance;
       public int running_vote_id;
       public int running_vote;
       public String running_vote_nextTime;
       public int feed_vote_id;
       public int feed_vote;
       public int horse_brand_sell;

   }
	public class HorseBrands implements Serializable{
        public int usable;
        public int selling;
    }
}

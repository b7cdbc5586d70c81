/*
 * Wraps a status, message and time around one HorseData payload holding a horse's info, match,
 * news and reward lists, photo strings and crowdfunding users. It is a different type from the
 * nested HorseBean in GetAllMyHorses, which shares this simple name.
 */
package com.alpha.knight.bean.horse;

import com.alpha.knight.bean.NewsInfo;
import com.alpha.knight.bean.user.LoginBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HorseBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
	public int status;
	public String message;
    public String time;
    public HorseData data;
	public class HorseData implements Serializable{
        public HorseInfo horseinfo;
        public ArrayList<HorseMatchInfo> horsematch;
        public ArrayList<NewsInfo> horsenews;
        public ArrayList<RewardItem> rewardinfo;
        public List<String> horsephoto;
        public ArrayList<LoginBean.UserInfo> crowdfundingusers;

	}
	
	public class RewardItem implements Serializable{
	    public String url;
        public int silvercount;
        public String remark;
	}
}

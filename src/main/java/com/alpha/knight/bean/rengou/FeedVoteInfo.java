/*
 * Response holder for feed voting: feeds and selectedFeeds are both FeedVoteData lists, votes
 * lists users, and an int value and a voteInstruction text come with them.
 */
package com.alpha.knight.bean.rengou;

import com.alpha.knight.bean.user.LoginBean;

import java.io.Serializable;
import java.util.List;

public class FeedVoteInfo implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;

    public String message;
    public int status;
    public List<FeedVoteData> feeds;
    public List<FeedVoteData> selectedFeeds;
    public List<LoginBean.UserInfo> votes;
    public int value;
    public String voteInstruction;

    /**
     * Each vote item carries ids, a type, a single items string, a price and total price, upgrade
     * and level ints, a mustselect flag and an isTitle flag.
     */
    public class FeedVoteData implements Serializable {
        public int raceid;
        public String title;
        public int type;
        public String items;
        public String description;
        public int options_value;
        public boolean mustselect;
        public int id;
        public int status;
        public double price;
        public double totalPrice;
        public int upgrade;
        public int level;
        public boolean isTitle;
    }
}

/*
 * Pairs a status and message with a list of NewsInfo items.
 */
package com.alpha.knight.bean.horse;

import com.alpha.knight.bean.NewsInfo;

import java.util.List;

public class HorseMatchNewsListBean {
	public int status;
	public String message;
	public List<NewsInfo> data;
}

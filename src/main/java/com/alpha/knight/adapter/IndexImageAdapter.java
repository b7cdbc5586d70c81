/*
 * Binds each home-screen gallery entry to an item_index_image row through BaseQuickAdapter, which
 * calls convert once per item with its ImageInfo to fill the name, update time, distance and Glide
 * thumbnail.
 */
package com.alpha.knight.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.bean.IndexImageBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页图库
 * 
 */
public class IndexImageAdapter extends BaseQuickAdapter<IndexImageBean.ImageInfo,BaseViewHolder>{
	private Context mContext;

	public IndexImageAdapter(Context context,List<IndexImageBean.ImageInfo> data) {
		super(R.layout.item_index_image, data);
		this.mContext = context;
	}
	
	@Override
	protected void convert(BaseViewHolder holder, IndexImageBean.ImageInfo info) {
		// Every "T" in lastRaceImageUploadTime becomes a space before DateUtil.friendly_time sees
		// it. The distance is rounded with Math.rint, so 12.6 shows as 13 and a tie like 12.5 goes
		// to the even 12.
		holder
        .setText(R.id.tv_name, info.name)
        .setText(R.id.tv_time, mContext.getString(R.string.udpate_by,DateUtil.friendly_time(info.lastRaceImageUploadTime.replace("T", " "))))
        .setText(R.id.tv_distance, mContext.getString(R.string.race_distance, String.valueOf((int) Math.rint(info.distance))));
		GlideImageLoader.loadImageDefault(mContext, MyUtils.getThumbUrl(info.raceImageUrl, 2), (ImageView) holder.getView(R.id.img));
	}

}

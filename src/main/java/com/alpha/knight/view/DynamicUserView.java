/*
 * Compound view that inflates dynamic_user_view into itself and fills in the user's avatar, sex
 * icon and distance text through its setters.
 */
package com.alpha.knight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.utils.MyUtils;

public class DynamicUserView extends RelativeLayout {

	ImageView mIvUserImg;
	ImageView mIvUserSex;
	TextView mTvUserDistance;
	Context mContext;

	public DynamicUserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Passing this as root attaches the inflated children to this layout, which lets the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.dynamic_user_view, this);
		mIvUserImg = (ImageView) findViewById(R.id.iv_user_img);
		mIvUserSex = (ImageView) findViewById(R.id.iv_user_sex);
		mTvUserDistance = (TextView) findViewById(R.id.tv_user_distance);
	}
	
	public void setIvUserImg(String imgUrl) {
		// The URL is first turned into its thumbnail form by MyUtils.getThumbUrl, then loaded
		// through GlideImageLoader.loadHeadDefault.
		GlideImageLoader.loadHeadDefault(mContext, MyUtils
				.getThumbUrl(imgUrl), mIvUserImg);
	}
	
	public void setIvUserSex(int sex) {
		// Only 1 selects the men icon. Any other value, including 0, shows the women icon.
		mIvUserSex.setImageResource(sex == 1 ? R.drawable.img_men : R.drawable.img_women);
	}
	
	public void setTvUserDistance(String distance) {
		mTvUserDistance.setText(distance);
	}

}

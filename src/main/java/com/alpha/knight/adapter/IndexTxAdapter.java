/*
 * Shows each home-screen association entry as an item_index_navigation row holding only its cover
 * image. BaseQuickAdapter calls convert once per entry, which loads the thumbnail from coverurl
 * through Glide.
 */
package com.alpha.knight.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.bean.AssociationBean;
import com.alpha.knight.utils.MyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页赛事导航
 * 
 */
public class IndexTxAdapter extends BaseQuickAdapter<AssociationBean.AssociationInfo,BaseViewHolder>{
	private Context mContext;

	public IndexTxAdapter(Context context,List<AssociationBean.AssociationInfo> data) {
		super(R.layout.item_index_navigation, data);
		this.mContext = context;
	}
	
	@Override
	protected void convert(BaseViewHolder holder, AssociationBean.AssociationInfo info) {
		// No text is bound; getThumbUrl receives the same argument 2 as the other home-screen
		// adapters.
		GlideImageLoader.loadImageDefault(mContext, MyUtils.getThumbUrl(info.coverurl, 2), (ImageView) holder.getView(R.id.img));
	}

}

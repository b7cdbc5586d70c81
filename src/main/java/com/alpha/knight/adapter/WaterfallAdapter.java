/*
 * Shows knight photos in a list, one image per item, loading each photo's thumbnail URL into a
 * RatioImageView through the app's Glide loader.
 */
package com.alpha.knight.adapter;

import android.content.Context;

import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.bean.GetKnightPhoto;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.RatioImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WaterfallAdapter extends BaseQuickAdapter<GetKnightPhoto.KnightPhoto,BaseViewHolder> {
    private Context mCotext;
    public WaterfallAdapter(Context context){
        super(R.layout.item_knight_photo);
        this.mCotext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetKnightPhoto.KnightPhoto item) {
        RatioImageView iv = helper.getView(R.id.iv);
        // The photo's original width and height are passed to the view before the thumbnail load
        // starts.
        iv.setOriginalSize(item.width,item.height);
        GlideImageLoader.loadImageDefault(mCotext, MyUtils.getThumbUrl(item.imgurl),iv);
    }
}

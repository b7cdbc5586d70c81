/*
 * Supplies images for a cover-flow view from a list of URLs. Each item is an ImageView sized to
 * width by three quarters of width, cropped to fill, and tagged with its URL. Item ids are simply
 * positions.
 */
package com.alpha.knight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.view.FancyCoverFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public class CoverFlowAdapter extends FancyCoverFlowAdapter {
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list itself, so later changes to that list
     * show on the next getCount.
     */
    List<String> picUrls = new ArrayList<>();

    private int width;

    public CoverFlowAdapter(Context mContext, int width, List<String> picUrls) {
        this.mContext = mContext;
        this.picUrls = picUrls;
        this.width = width;
    }

    @Override
    public int getCount() {
        return picUrls.size();
    }

    @Override
    public Object getItem(int i) {
        return picUrls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
        // Views are reused when offered, so the root of item_coverflow must be an ImageView.
        ImageView customView = (ImageView) reuseableView;

        if (customView == null) {
            customView = (ImageView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coverflow, viewGroup, false);
        }

        GlideImageLoader.loadImageDefault(mContext, picUrls.get(i), customView);
        // The height is width * 3 / 4 in integer division: a width of 400 gives 300, and 401 gives
        // 1203 / 4 = 300.
        Gallery.LayoutParams param = new Gallery.LayoutParams(width, width * 3 / 4);
        customView.setLayoutParams(param);
        customView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The URL is stored as the view's tag, so listeners can read which picture a view holds.
        customView.setTag(picUrls.get(i));
        return customView;
    }
}

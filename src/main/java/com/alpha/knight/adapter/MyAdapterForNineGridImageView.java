/*
 * Supplies photos to a NineGridImageView and opens a full-screen viewer when one is tapped.
 * onDisplayImage fills each cell with a gray background and a thumbnail. A tap rebuilds URL and id
 * lists from photoListUrl and starts PhotoViewActivity with a scale-up animation from the tapped
 * cell.
 */
package com.alpha.knight.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.widget.ImageView;

import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.activity.PhotoViewActivity;
import com.alpha.knight.bean.PhotoInfo;
import com.alpha.knight.utils.MyUtils;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片适配器
 */
public class MyAdapterForNineGridImageView extends NineGridImageViewAdapter<PhotoInfo> {
    /**
     * The viewer is built from this list, not from the list the grid passes to onItemImageClick.
     */
    List<PhotoInfo> photoListUrl;
    /**
     * Reused for every tap and cleared first, so repeated taps do not pile up entries.
     */
    private ArrayList<String> listPics = new ArrayList<String>();
    private ArrayList<Integer> listId = new ArrayList<Integer>();
    NineGridImageView nineGridImageView;
    Activity activity;

    public MyAdapterForNineGridImageView(List<PhotoInfo> photoListUrl, Activity activity, NineGridImageView nineGridImageView) {
        this.photoListUrl = photoListUrl;
        this.nineGridImageView = nineGridImageView;
        this.activity = activity;
    }

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, PhotoInfo photoInfo) {
        // The gray background shows in the cell until Glide fills in the image.
        imageView.setBackgroundResource(R.color.gray_dust);
        GlideImageLoader.loadImageDefault(context, MyUtils.getThumbUrl(photoInfo.imgurl), imageView);
    }

    @Override
    protected ImageView generateImageView(Context context) {
        return super.generateImageView(context);
    }

    @Override
    protected void onItemImageClick(Context context, int index, List<PhotoInfo> list) {
        showBigPic(context, index);
    }

    //点击小图看大图
    private void showBigPic(Context context, int index) {
        listPics.clear();
        listId.clear();
        Intent intent = new Intent(context, PhotoViewActivity.class);
        for (PhotoInfo pics : photoListUrl) {
            // Size argument 3 is used for the viewer, while cells use the one-argument thumbnail.
            listPics.add(MyUtils.getThumbUrl(pics.imgurl, 3));
            listId.add(pics.id);
        }
        intent.putStringArrayListExtra("urls", listPics);
        intent.putIntegerArrayListExtra("ids", listId);
        // position tells the viewer which of the passed urls to show first.
        intent.putExtra("page", 4);
        intent.putExtra("position", index);
        // The grid must have a child at index; the new screen scales up from that child's centre,
        // starting at zero width and height.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(nineGridImageView.getChildAt(index),
                nineGridImageView.getChildAt(index).getWidth() / 2, nineGridImageView.getChildAt(index).getHeight() / 2, 0, 0);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

}

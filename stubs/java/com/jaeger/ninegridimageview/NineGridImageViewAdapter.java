/** Stand-in for NineGridImageView (com.jaeger.ninegridimageview): tells the grid how to make, fill and open its pictures. */
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public abstract class NineGridImageViewAdapter<T> {

    /** Loads one picture into its cell. */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /** Makes the view of one cell; pictures are cropped to fill it. */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /** A cell was tapped. */
    protected void onItemImageClick(Context context, int index, List<T> list) {
    }
}

package com.alpha.knight;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Image loading through Glide 3.
 */
public final class GlideImageLoader {

    private GlideImageLoader() {
    }

    public static void loadImageDefault(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.image_default).error(R.drawable.image_default)
                .into(imageView);
    }

    /** Loads a drawable resource of the app. */
    public static void loadImageDefault(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadImageDefault(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).placeholder(R.drawable.image_default).error(R.drawable.image_default)
                .into(imageView);
    }

    /** Avatar, cropped to fill the view. */
    public static void loadHeadDefault(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().placeholder(R.drawable.image_default)
                .error(R.drawable.image_default).into(imageView);
    }

    /** Avatar cut to a circle. */
    public static void loadCircleHeadDefault(final Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(R.drawable.image_default)
                .error(R.drawable.image_default).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circle.setCircular(true);
                view.setImageDrawable(circle);
            }
        });
    }

    public static void loadImageWithAll(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }

    public static void loadImageWithError(Context context, String url, ImageView imageView, int errorRes) {
        Glide.with(context).load(url).error(errorRes).into(imageView);
    }

    public static void loadImageWithTarget(Context context, String url, SimpleTarget<GlideDrawable> target) {
        Glide.with(context).load(url).into(target);
    }
}

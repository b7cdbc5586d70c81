/*
 * Wraps one Glide bitmap load as an RxJava OnSubscribe, so Observable.create can turn an image URL
 * into an Observable<Bitmap>. Each subscription starts its own load into a SimpleTarget, which
 * forwards either the bitmap or the failure to that subscriber.
 */
package com.alpha.knight.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public final class GlideOnSubscribe implements Observable.OnSubscribe<Bitmap> {
    final Activity activity;
    final String url;

    public GlideOnSubscribe(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void call(final Subscriber<? super Bitmap> subscriber) {
        // Emits at most one bitmap and then completes, or emits one error, and skips both if the
        // subscriber has already unsubscribed. A null exception from Glide is replaced by one that
        // names the URL.
        SimpleTarget target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap result, GlideAnimation<? super Bitmap> p2) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e != null ? e : new Exception("Image load failed: " + url));
                }
            }
        };

        // Glide.with(activity) ties this request to that activity's lifecycle.
        Glide.with(activity)
                .load(url)
                .asBitmap()
                .into(target);

        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
            }
        });
    }
}

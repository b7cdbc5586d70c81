package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng's share request (com.umeng.socialize.ShareAction): the platforms' share
 * services are not available here, so the content goes to Android's own share chooser.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Opens the chooser; reports onResult once it is open, onError if no app can take the content. */
    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        UMImage picture = image != null ? image : web != null ? web.getThumbImage() : null;
        StringBuilder body = new StringBuilder();
        if (web != null) {
            append(body, web.getTitle());
            append(body, web.getDescription());
        }
        append(body, text);
        if (web != null) {
            append(body, web.toUrl());
        }
        Uri stream = picture != null ? picture.asStream() : null;
        if (stream != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, stream);
            send.setClipData(ClipData.newRawUri("", stream));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
            if (picture != null && web == null) {
                append(body, picture.getUrl());
            }
        }
        if (web != null && !TextUtils.isEmpty(web.getTitle())) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            if (activity.getPackageManager().queryIntentActivities(send, 0).isEmpty()) {
                throw new ActivityNotFoundException("没有可以分享的应用");
            }
            activity.startActivity(Intent.createChooser(send, "分享"));
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, e);
            }
            return;
        }
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    private static void append(StringBuilder body, String part) {
        if (!TextUtils.isEmpty(part) && body.indexOf(part) < 0) {
            body.append(body.length() > 0 ? "\n" : "").append(part);
        }
    }
}

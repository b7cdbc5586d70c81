package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for Umeng's share picture (com.umeng.socialize.media.UMImage): a web address, a local
 * file path or a Bitmap. Local pictures are handed on as a content address.
 */
public class UMImage {

    private final Context context;
    private String url;
    private File file;
    private Bitmap bitmap;

    public UMImage(Context context, String image) {
        this.context = context.getApplicationContext();
        if (image != null) {
            File local = new File(image.startsWith("file://") ? image.substring(7) : image);
            if (local.isFile()) {
                file = local;
            } else {
                url = image;
            }
        }
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context.getApplicationContext();
        this.bitmap = bitmap;
    }

    /** The web address of the picture, or null for a local one. */
    public String getUrl() {
        return url;
    }

    /** The content address (through the app's FileProvider) of a local picture, or null. */
    public Uri asStream() {
        try {
            File target = file;
            if (bitmap != null) {
                File dir = new File(context.getCacheDir(), "share");
                dir.mkdirs();
                target = new File(dir, "share.png");
                OutputStream out = new FileOutputStream(target);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }
            return target == null ? null
                    : FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", target);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}

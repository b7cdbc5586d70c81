package com.alpha.knight.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public final class ThumbnailQuery {

    private ThumbnailQuery() {
    }

    /** 图片在媒体库中的缩略图路径，没有返回 null */
    public static String queryImageThumbnailByPath(Context context, String path) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        if (cursor == null) {
            return null;
        }
        long id;
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            id = cursor.getLong(0);
        } finally {
            cursor.close();
        }
        Cursor thumb = MediaStore.Images.Thumbnails.queryMiniThumbnail(resolver, id,
                MediaStore.Images.Thumbnails.MINI_KIND, new String[]{MediaStore.Images.Thumbnails.DATA});
        if (thumb == null) {
            return null;
        }
        try {
            return thumb.moveToFirst() ? thumb.getString(0) : null;
        } finally {
            thumb.close();
        }
    }
}

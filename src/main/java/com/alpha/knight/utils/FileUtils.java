package com.alpha.knight.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    private FileUtils() {
    }

    /** 应用缓存下的 dynamic 目录（行程记录等） */
    public static File getDynamicCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "dynamic");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getFileFromDynamicCacheDir(Context context, String name) {
        return new File(getDynamicCacheDir(context), name);
    }

    /** 内部和外部缓存的总大小 */
    public static String getCacheSize(Context context) {
        return StringUtils.getDataSize(getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir()));
    }

    /** 清除内部和外部缓存 */
    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            deleteContents(file);
        }
        file.delete();
    }

    public static void saveFile(byte[] data, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /** content:// 图片地址对应的文件路径，查不到返回 null */
    public static String getFilePathFromContentUri(Uri uri, ContentResolver resolver) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
